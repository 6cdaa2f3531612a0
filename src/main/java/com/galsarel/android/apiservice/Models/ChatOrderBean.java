/*
 * Carries the order number, expert id and amount of one chat order, all as strings, and each
 * getter turns a missing value into an empty string.
 */
package com.galsarel.android.apiservice.Models;

/**
 * A chat order created by IExperts.createDirectChatOrder or IWorkPlace.createChatOrder.
 */
public class ChatOrderBean {

    private String order_no;
    private String expert_id;
    private String amount;

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getExpert_id() {
        return expert_id == null ? "" : expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing value shows as null here, unlike in the getters.
        return "ChatOrderBean{" +
                "order_no='" + order_no + '\'' +
                ", expert_id='" + expert_id + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
