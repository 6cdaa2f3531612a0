/*
 * Holds one studio row: six text fields, an int flag and a price. The text getters return an empty
 * string for a null field. legal_person and price are primitives that default to 0 and 0.0.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One studio of IWorkPlace.getList. industry is a comma-separated list; legal_person is 1 for a
 * legal person.
 */
public class SearchWorkPlaceEntity {

    private String expertId;
    private String member_id;
    private String realname;
    private String company;
    private String icon;
    /**
     * Split on commas to get single entries; for example, "a,b" gives two. An unset value reads as
     * "", and splitting that yields one empty entry, not zero entries.
     */
    private String industry;
    /**
     * Compare with 1. When unset, the value defaults to 0, which is not 1.
     */
    private int legal_person;
    private double price;

    public String getExpertId() {
        return expertId == null ? "" : expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public String getMember_id() {
        return member_id == null ? "" : member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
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

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIndustry() {
        return industry == null ? "" : industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public int getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(int legal_person) {
        this.legal_person = legal_person;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
