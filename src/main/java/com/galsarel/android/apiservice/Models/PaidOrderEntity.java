/*
 * Holds two float amounts that are stored and returned unchanged, with no scaling or rounding, and
 * read as 0.0f when unset. Unlike RechargeTypeBean.getAmount, getAmount here does not divide by
 * 100.
 */
package com.galsarel.android.apiservice.Models;

public class PaidOrderEntity {
    /**
     "amount", //总预付款金额
     "member_amount" //单价
     */
    private float amount;
    private float  member_amount;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getMember_amount() {
        return member_amount;
    }

    public void setMember_amount(float member_amount) {
        this.member_amount = member_amount;
    }

    @Override
    public String toString() {
        return "PaidOrderEntity{" +
                "amount=" + amount +
                ", member_amount=" + member_amount +
                '}';
    }
}
