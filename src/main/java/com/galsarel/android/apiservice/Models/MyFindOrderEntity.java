/*
 * Holds one posted find-people order: its name, time added, reward and auth text. The text getters
 * return an empty string when a field is null.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One find-people order the member posted (IMemberAuth.getProfileSearchPeople); amount is the
 * reward in points.
 */
public class MyFindOrderEntity {

    private String name;
    private String add_time;
    /**
     * A primitive double, so a missing reward reads as 0.0 rather than an empty string, and an
     * absent value cannot be told from a zero one.
     */
    private double amount;
    private String authDesc;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdd_time() {
        return add_time == null ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAuthDesc() {
        return authDesc == null ? "" : authDesc;
    }

    public void setAuthDesc(String authDesc) {
        this.authDesc = authDesc;
    }
}
