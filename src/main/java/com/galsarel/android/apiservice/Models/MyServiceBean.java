/*
 * Carries one order row as six text fields for a list display. Each getter returns an empty string
 * when its field is null, so views can bind the values without null checks. The setters store
 * whatever they are given, null included.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One order of IOrders.getList. order_type is "1", "2" or "3".
 */
public class MyServiceBean {

    private String order_no;
    /**
     * Kept as text, so compare it with the string values, not with numbers. The getter gives ""
     * when the field is unset, which matches none of the three types.
     */
    private String order_type;
    private String expert_name;
    private String expert_icon;
    private String amount;
    private String add_time;

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_type() {
        return order_type == null ? "" : order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getExpert_name() {
        return expert_name == null ? "" : expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getExpert_icon() {
        return expert_icon == null ? "" : expert_icon;
    }

    public void setExpert_icon(String expert_icon) {
        this.expert_icon = expert_icon;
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
