/*
 * Holds the string values to be sent when saving an authentication: industry and lunci selections
 * as id strings, a minimum and maximum valuation, a manage_level_id, an industry description, a
 * fan count and a company. Unlike most models here, every getter returns the raw field, so unset
 * values come back as null. Nothing ties min_valuation to max_valuation or checks that any value
 * is numeric, so any validation has to happen before the setters are called.
 */
package com.galsarel.android.apiservice.Models;

public class SaveAuthBean {


    /**
     * industry_ids
     * lunci_ids
     * min_valuation
     * max_valuation		最大估值
     * manage_level_id      管理员工人数
     * industry_desc		行业
     * fans_num	 //粉丝数
     * company	 //注册公司
     */

    private String industry_ids;
    /**
     * Stored as one string, so any joining or splitting of several ids is up to the caller.
     */
    private String lunci_ids;
    private String min_valuation;
    /**
     * Both valuations are strings, so comparing them as text puts "9" after "10"; parse them to
     * numbers before comparing.
     */
    private String max_valuation;
    private String manage_level_id;
    private String industry_desc;
    /**
     * Also a string, so an empty or non-numeric count passes through unchanged.
     */
    private String fans_num;

    private String company;

    public String getCompany() {
        // Returns null when unset, not "".
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getManage_level_id() {
        return manage_level_id;
    }

    public void setManage_level_id(String manage_level_id) {
        this.manage_level_id = manage_level_id;
    }

    public String getMax_valuation() {
        return max_valuation;
    }

    public void setMax_valuation(String max_valuation) {
        this.max_valuation = max_valuation;
    }

    public String getMin_valuation() {
        return min_valuation;
    }

    public void setMin_valuation(String min_valuation) {
        this.min_valuation = min_valuation;
    }

    public String getIndustry_desc() {
        return industry_desc;
    }

    public void setIndustry_desc(String industry_desc) {
        this.industry_desc = industry_desc;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getIndustry_ids() {
        return industry_ids;
    }

    public void setIndustry_ids(String industry_ids) {
        this.industry_ids = industry_ids;
    }

    public String getLunci_ids() {
        return lunci_ids;
    }

    public void setLunci_ids(String lunci_ids) {
        this.lunci_ids = lunci_ids;
    }
}
