/*
 * Data holder for an authentication profile: company, management level, lunci, industries,
 * valuation, income, introductions and a job certificate picture. Every String getter returns ""
 * when its field is null, so callers need no null check. manage_level_id is a primitive int and
 * reads 0 when it was never set.
 */
package com.galsarel.android.apiservice.Models;

public class AuthEntity {

    /**
     * These job certificate accessors sit above the field declarations but follow the same
     * null-to-empty rule as the rest.
     */
    public String getJob_cert_pic() {
        return job_cert_pic==null?"":job_cert_pic;
    }

    public void setJob_cert_pic(String job_cert_pic) {
        this.job_cert_pic = job_cert_pic;
    }

    /**
     * 项目的估值
     */
    private String valuation;
    /**
     * 行业id
     */
    private String industry_ids;
    /**
     * 行业描述
     */
    private String industry_desc;
    /**
     * 管理状态简介
     */
    private String manage_desc;
    /**
     * 公司
     */
    private String company;
    /**
     * 管理层级id
     */
    private int manage_level_id;
    /**
     * 管理层级描述
     */
    private String manage_level_desc;
    /**
     * 轮次ids
     */
    private String lunci_ids;
    /**
     * 轮次描述
     */
    private String lunci_desc;
    /**
     * 项目总收益
     */
    private String income;
    /**
     * 公司简介
     */
    private String orgIntro;
    /**
     * 个人简介
     */
    private String intro;
    /**
     * 在职证明job_cert_pic
     */
    private String job_cert_pic;

    public String getValuation() {
        return valuation==null?"":valuation;
    }

    public void setValuation(String valuation) {
        this.valuation = valuation;
    }

    /**
     * The ids are kept as a single String and not parsed here; an unset value reads as "" rather
     * than null.
     */
    public String getIndustry_ids() {
        return industry_ids==null?"":industry_ids;
    }

    public void setIndustry_ids(String industry_ids) {
        this.industry_ids = industry_ids;
    }

    public String getIndustry_desc() {
        return industry_desc==null?"":industry_desc;
    }

    public void setIndustry_desc(String industry_desc) {
        this.industry_desc = industry_desc;
    }

    public String getManage_desc() {
        return manage_desc==null?"":manage_desc;
    }

    public void setManage_desc(String manage_desc) {
        this.manage_desc = manage_desc;
    }

    public String getCompany() {
        return company==null?"":company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * No null guard is needed because an int field defaults to 0, and callers cannot tell that
     * apart from a real level 0.
     */
    public int getManage_level_id() {
        return manage_level_id;
    }

    public void setManage_level_id(int manage_level_id) {
        this.manage_level_id = manage_level_id;
    }

    public String getManage_level_desc() {
        return manage_level_desc==null?"":manage_level_desc;
    }

    public void setManage_level_desc(String manage_level_desc) {
        this.manage_level_desc = manage_level_desc;
    }

    public String getLunci_ids() {
        return lunci_ids==null?"":lunci_ids;
    }

    public void setLunci_ids(String lunci_ids) {
        this.lunci_ids = lunci_ids;
    }

    public String getLunci_desc() {
        return lunci_desc==null?"":lunci_desc;
    }

    public void setLunci_desc(String lunci_desc) {
        this.lunci_desc = lunci_desc;
    }

    /**
     * Income is a String, so any numeric use requires the caller to parse it; an absent value
     * reads as "".
     */
    public String getIncome() {
        return income==null?"":income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOrgIntro() {
        return orgIntro==null?"":orgIntro;
    }

    public void setOrgIntro(String orgIntro) {
        this.orgIntro = orgIntro;
    }

    public String getIntro() {
        return intro==null?"":intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Prints the raw field values, so a null shows as null even though its getter would return "";
     * valuation, industry_ids, industry_desc, manage_desc and job_cert_pic are left out.
     */
    @Override
    public String toString() {
        return "AuthEntity{" +
                "company='" + company + '\'' +
                ", manage_level_id=" + manage_level_id +
                ", manage_level_desc='" + manage_level_desc + '\'' +
                ", lunci_ids='" + lunci_ids + '\'' +
                ", lunci_desc='" + lunci_desc + '\'' +
                ", income='" + income + '\'' +
                ", orgIntro='" + orgIntro + '\'' +
                ", intro='" + intro + '\'' +
                '}';
    }
}
