/*
 * Holds one expert of a search list as six text fields, a price and a selection flag. The text
 * getters turn null into an empty string, while price and select are primitives that default to
 * 0.0 and false. select changes only through setSelect, so a list can mark rows without touching
 * the other fields.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One expert of IExperts.getList. member_id is "0" when the expert has no member account to chat
 * with. select is kept on the client only.
 */
public class SearchBean {

    private String expert_id;
    /**
     * Test for "0" before opening a chat. An unset value reads as "", which is not equal to "0",
     * so check for it separately.
     */
    private String member_id;
    private String realname;
    private String avatar;
    private String citys;
    private String nameAbbr;
    private double price;
    /**
     * Defaults to false on each new object.
     */
    private boolean select;

    public String getExpert_id() {
        return expert_id == null ? "" : expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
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

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCitys() {
        return citys == null ? "" : citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public String getNameAbbr() {
        return nameAbbr == null ? "" : nameAbbr;
    }

    public void setNameAbbr(String nameAbbr) {
        this.nameAbbr = nameAbbr;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
