package com.galsarel.android.apiservice.Models;

/**
 * An order created by IBalance (recharge, withdrawal).
 */
public class RechargeOrderBean {

    private String order_no;

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
