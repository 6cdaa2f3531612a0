/*
 * Holds two float amounts, amount and member_amount, with plain accessors; both read 0.0 when
 * unset.
 */
package com.galsarel.android.apiservice.Models;

public class FindPeopleOrderEntity {


    /**
     * amount : 1000.00
     * member_amount : 50.00
     */

    private float amount;
    private float member_amount;

    /**
     * A float holds the sample value 1000.00 exactly, but it cannot represent every two-decimal
     * amount; 0.1, for example, is stored only approximately.
     */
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
        return "FindPeopleOrderEntity{" +
                "amount=" + amount +
                ", member_amount=" + member_amount +
                '}';
    }
}
