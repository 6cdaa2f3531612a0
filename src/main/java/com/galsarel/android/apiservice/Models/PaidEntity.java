/*
 * Holds one find-people request as a flat set of fields for a list or detail view. Ten of the
 * fields are text and read as an empty string when unset. amount alone is a primitive double that
 * defaults to 0.0. The setters store values as given, null included.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One find-people request of IMemberAuth.getSearchPeopleList. amount is the reward in points;
 * income is the yearly income in units of ten thousand, as text.
 */
public class PaidEntity {

    private String id;
    private String name;
    private String company;
    private String add_time;
    /**
     * A primitive, so a missing reward reads as 0.0 and cannot be told apart from a real zero.
     */
    private double amount;
    /**
     * Kept as text, so no unit conversion happens here. Parse it first, then multiply by ten
     * thousand; for example "50" stands for 500,000. An unset value reads as "".
     */
    private String income;
    private String p_industry_desc;
    private String industry_desc;
    private String manage_desc;
    /**
     * Kept as text beside manage_desc, and nothing here checks that the two agree.
     */
    private String manage_level;
    private String other;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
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

    public String getIncome() {
        return income == null ? "" : income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getP_industry_desc() {
        return p_industry_desc == null ? "" : p_industry_desc;
    }

    public void setP_industry_desc(String p_industry_desc) {
        this.p_industry_desc = p_industry_desc;
    }

    public String getIndustry_desc() {
        return industry_desc == null ? "" : industry_desc;
    }

    public void setIndustry_desc(String industry_desc) {
        this.industry_desc = industry_desc;
    }

    public String getManage_desc() {
        return manage_desc == null ? "" : manage_desc;
    }

    public void setManage_desc(String manage_desc) {
        this.manage_desc = manage_desc;
    }

    public String getManage_level() {
        return manage_level == null ? "" : manage_level;
    }

    public void setManage_level(String manage_level) {
        this.manage_level = manage_level;
    }

    public String getOther() {
        return other == null ? "" : other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
