/*
 * Carries one bought-order row as text: its order number, status, amount and time. Every getter
 * returns an empty string for a null field.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One bought order of IOrders.getBuyList; status is the state number the request filters on.
 */
public class OrderRecordBean {

    private String order_no;
    /**
     * status is text, so a filter on it compares strings. An unset status reads as an empty
     * string.
     */
    private String status;
    private String amount;
    private String add_time;

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAdd_time() {
        return add_time == null ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
