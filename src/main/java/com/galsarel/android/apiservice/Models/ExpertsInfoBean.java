/*
 * Holds one expert's list entry: profile strings, a video_verify_url and an in-memory Bitmap that
 * the class never fills itself; callers attach it through setVideoBitmap. Every String getter
 * replaces null with "", while collect_num is an int that reads 0 when unset. getVideoBitmap
 * returns null until a bitmap is set. order_num and is_collect are kept as strings here, so
 * checking them means comparing or parsing text rather than testing ints.
 */
package com.galsarel.android.apiservice.Models;

import android.graphics.Bitmap;

public class ExpertsInfoBean {

    private String expert_id;//专家id
    private String member_id;//会员id
    private String realname;//真实姓名
    private String avatar;//头像
    private String citys;//城市
    private String company;//公司
    private String title;//职称
    private String orgIntro;//机构名称
    private String intro;//行业介绍
    private String rc_id;//融云id
    /**
     * rc_token and jg_token are stored and returned as opaque strings, and their getters turn null
     * into "" like the others.
     */
    private String rc_token;
    private String jg_token;
    private int collect_num;//收藏数
    private String order_num;//预约数
    private String is_collect;//是否被收藏
    private String convey_amount;//传递金额
    private String video_verify_url;

    /**
     * Holds the Bitmap by reference; the setter stores the object it is given, and toString leaves
     * this field out.
     */
    private Bitmap videoBitmap;

    /**
     * Returns the stored reference or null; unlike the String getters, there is no empty fallback.
     */
    public Bitmap getVideoBitmap() {
        return videoBitmap;
    }

    public void setVideoBitmap(Bitmap videoBitmap) {
        this.videoBitmap = videoBitmap;
    }

    public String getVideo_verify_url() {
        return video_verify_url==null?"":video_verify_url;
    }

    public void setVideo_verify_url(String video_verify_url) {
        this.video_verify_url = video_verify_url;
    }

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

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrgIntro() {
        return orgIntro == null ? "" : orgIntro;
    }

    public void setOrgIntro(String orgIntro) {
        this.orgIntro = orgIntro;
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getRc_id() {
        return rc_id == null ? "" : rc_id;
    }

    public void setRc_id(String rc_id) {
        this.rc_id = rc_id;
    }

    public String getRc_token() {
        return rc_token == null ? "" : rc_token;
    }

    public void setRc_token(String rc_token) {
        this.rc_token = rc_token;
    }

    public String getJg_token() {
        return jg_token == null ? "" : jg_token;
    }

    public void setJg_token(String jg_token) {
        this.jg_token = jg_token;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    /**
     * Returns the text as stored, for example "12", or "" when unset. A caller that needs a number
     * must parse it and handle both "" and non-numeric text.
     */
    public String getOrder_num() {
        return order_num == null ? "" : order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    /**
     * is_collect is a String, so a check must compare text, and an unset value comes back as ""
     * rather than a numeric default.
     */
    public String getIs_collect() {
        return is_collect == null ? "" : is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getConvey_amount() {
        return convey_amount == null ? "" : convey_amount;
    }

    public void setConvey_amount(String convey_amount) {
        this.convey_amount = convey_amount;
    }

    /**
     * Prints raw fields, so unset values show as 'null'. videoBitmap is not included, but rc_token
     * and jg_token appear in full in the output.
     */
    @Override
    public String toString() {
        return "ExpertsInfoBean{" +
                "expert_id='" + expert_id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", realname='" + realname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", citys='" + citys + '\'' +
                ", company='" + company + '\'' +
                ", title='" + title + '\'' +
                ", orgIntro='" + orgIntro + '\'' +
                ", intro='" + intro + '\'' +
                ", rc_id='" + rc_id + '\'' +
                ", rc_token='" + rc_token + '\'' +
                ", jg_token='" + jg_token + '\'' +
                ", collect_num=" + collect_num +
                ", order_num='" + order_num + '\'' +
                ", is_collect='" + is_collect + '\'' +
                ", convey_amount='" + convey_amount + '\'' +
                ", video_verify_url='" + video_verify_url + '\'' +
                '}';
    }
}
