/*
 * Holds a numeric level id with its amount and unit as strings; the string getters turn a missing
 * value into an empty string.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One level of IMemberAuth.getLevelList with its guide price: amount per level_unit.
 */
public class LevelBean {

    private int level_id;
    private String amount;
    private String level_unit;

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    /**
     * The amount stays text, so any arithmetic on it must parse it first.
     */
    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLevel_unit() {
        return level_unit == null ? "" : level_unit;
    }

    public void setLevel_unit(String level_unit) {
        this.level_unit = level_unit;
    }
}
