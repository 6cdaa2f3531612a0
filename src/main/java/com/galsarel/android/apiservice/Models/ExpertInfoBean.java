/*
 * Holds one expert's summary entry: id, icon, name, company and cities as strings, level_id and
 * two counters as ints, and price and score as floats. Only getExpert_id replaces null with "";
 * the other String getters return the stored value, null included. The numeric fields read 0 when
 * unset.
 */
package com.galsarel.android.apiservice.Models;

public class ExpertInfoBean {

    private String expert_id;
    private String icon;
    private String realname;
    private String company;
    private String citys;
    private int level_id;
    private float price;
    private int collect_num;
    private int order_num;
    /**
     * price and score are floats, so decimal values are stored as binary approximations; for
     * example, 0.1f is not exactly 0.1.
     */
    private float score;
    private int is_collect;

    public String getExpert_id() {
        return expert_id == null ? "" : expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    /**
     * Unlike getExpert_id, this returns null when no icon was set. getRealname, getCompany and
     * getCitys behave the same way, so callers need their own null check.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCitys() {
        return citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public int getLevel_id() {
        return level_id;
    }

    public void setLevel_id(int level_id) {
        this.level_id = level_id;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * expert_id is printed without quotes, unlike the other strings, so an id of 42 shows as
     * expert_id=42 rather than expert_id='42'.
     */
    @Override
    public String toString() {
        return "ExpertInfoBean{" +
                "expert_id=" + expert_id +
                ", icon='" + icon + '\'' +
                ", realname='" + realname + '\'' +
                ", company='" + company + '\'' +
                ", citys='" + citys + '\'' +
                ", level_id=" + level_id +
                ", price=" + price +
                ", collect_num=" + collect_num +
                ", order_num=" + order_num +
                ", score=" + score +
                ", is_collect=" + is_collect +
                '}';
    }
}
