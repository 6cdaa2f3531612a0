/*
 * Describes one recharge option with an id, an integer balance and a float amount.
 */
package com.galsarel.android.apiservice.Models;

public class RechargeTypeBean {

    /**
     "rule_id", //充值规则id
     "balance", //积分
     "amount";  //￥
     */

    private int rule_id;
    private int balance;
    private float amount;

    public int getRule_id() {
        return rule_id;
    }

    public void setRule_id(int rule_id) {
        this.rule_id = rule_id;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * Divides the stored value by 100, while setAmount and toString use the raw value. For
     * example, after setAmount(1990), getAmount returns 19.9 and toString shows amount=1990.0.
     * Feeding the getter's result back into the setter shrinks the value by a factor of 100 on
     * each round trip.
     */
    public float getAmount() {
        return amount/100f;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "RechargeTypeBean{" +
                "rule_id=" + rule_id +
                ", balance=" + balance +
                ", amount=" + amount +
                '}';
    }
}
