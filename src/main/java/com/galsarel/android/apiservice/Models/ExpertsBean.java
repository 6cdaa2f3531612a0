/*
 * Holds the id, name, company, area and icon of one expert, all as strings. Every getter returns
 * an empty string for a missing field, so callers can show or compare values without null checks.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One expert of IExperts.getExpertList.
 */
public class ExpertsBean {

    private String expert_id;
    private String realname;
    private String company;
    private String area_name;
    private String icon;

    public String getExpert_id() {
        return expert_id == null ? "" : expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public String getRealname() {
        return realname == null ? "" : realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getArea_name() {
        return area_name == null ? "" : area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * An empty string here means the reply gave no icon.
     */
    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
