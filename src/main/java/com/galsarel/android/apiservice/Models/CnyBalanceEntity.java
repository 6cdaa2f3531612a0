/*
 * Holds three amounts as floats, stored as received and divided by 100 when read.
 */
package com.galsarel.android.apiservice.Models;

public class CnyBalanceEntity {

    private float cash_balance;
    private float commission;
    private float cash_balance_frozen;

    /**
     * Example: a stored 12345 reads as 123.45; passing that result back to the setter would make
     * the next read 1.2345.
     */
    public float getCash_balance() {
        return (float)cash_balance/100.0f;
    }

    public void setCash_balance(float cash_balance) {
        this.cash_balance = cash_balance;
    }

    public float getCommission() {
        return (float)commission/100.0f;
    }

    public void setCommission(float commission) {
        this.commission = commission;
    }

    public float getCash_balance_frozen() {
        return (float)cash_balance_frozen/100.0f;
    }

    public void setCash_balance_frozen(float cash_balance_frozen) {
        this.cash_balance_frozen = cash_balance_frozen;
    }

    /**
     * Shows the stored, unscaled numbers, so its values are 100 times the getter results.
     */
    @Override
    public String toString() {
        return "CnyBalanceEntity{" +
                "cash_balance=" + cash_balance +
                ", commission=" + commission +
                ", cash_balance_frozen=" + cash_balance_frozen +
                '}';
    }
}
