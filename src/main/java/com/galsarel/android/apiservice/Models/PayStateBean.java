/*
 * Holds one int with plain accessors; an unset value reads as 0.
 */
package com.galsarel.android.apiservice.Models;

public class PayStateBean {

    /**
     "is_pay":支付状态
     */
    private int is_pay;

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }
}
