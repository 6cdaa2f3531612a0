/*
 * Carries one expert's detail record: identity and profile strings, counters and a flag as ints,
 * and two lists of MemberAuth.LunciBean and MemberAuth.IndustryBean items. Alongside the lists it
 * keeps phase, industry, phase_ids and industry_ids as separate strings, and no field is derived
 * from another inside the class. String getters replace null with "", list getters replace null
 * with a new empty ArrayList, and the int fields default to 0. Readers therefore never get null
 * from a getter, but they cannot tell an unset value from an empty or zero one.
 */
package com.galsarel.android.apiservice.Models;

import java.util.ArrayList;
import java.util.List;

public class ExpertDetailEntity {

    private String expert_id;
    private String member_id;
    private String realname;
    private String avatar;
    private String citys;
    private String orgIntro;
    private String intro;
    private String title;
    private String company;
    private String manage_level_desc;
    /**
     * collect_num, order_num and is_collect are primitive ints, so an absent value reads as 0 and
     * cannot be told apart from a real 0.
     */
    private int collect_num;
    private int order_num;
    private int is_collect;
    private List<MemberAuth.LunciBean> allLunci;
    private List<MemberAuth.IndustryBean> allIndustry;
    private String phase;
    private String industry;
    private String phase_ids;
    private String industry_ids;
    private int legal_person;//企业法人(0:否, 1:是)
    private String video_verify_url;

    /**
     * Uses the same null-to-empty rule as every String getter in this class.
     */
    public String getVideo_verify_url() {
        return video_verify_url==null?"":video_verify_url;
    }

    public void setVideo_verify_url(String video_verify_url) {
        this.video_verify_url = video_verify_url;
    }

    /**
     * Returns 0 when the value was never set, which the field's own note reads as the negative
     * case.
     */
    public int getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(int legal_person) {
        this.legal_person = legal_person;
    }

    public String getIndustry_ids() {
        return industry_ids==null?"":industry_ids;
    }

    public void setIndustry_ids(String industry_ids) {
        this.industry_ids = industry_ids;
    }

    public String getPhase_ids() {
        return phase_ids==null?"":phase_ids;
    }

    public void setPhase_ids(String phase_ids) {
        this.phase_ids = phase_ids;
    }

    public String getIndustry() {
        return industry==null?"":industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getPhase() {
        return phase==null?"":phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    /**
     * While the field is null, each call returns a new ArrayList, so items added to that result
     * are not kept and the next call returns another empty list. To attach items, build a list and
     * pass it to setAllLunci. Once the field is set, the stored list itself is returned, and
     * changes made to it do change this object.
     */
    public List<MemberAuth.LunciBean> getAllLunci() {
        if (allLunci == null) {
            return new ArrayList<>();
        }
        return allLunci;
    }

    public void setAllLunci(List<MemberAuth.LunciBean> allLunci) {
        this.allLunci = allLunci;
    }

    /**
     * Follows the same rules as getAllLunci: a null field gives a new, unsaved empty list on each
     * call, and a set field is returned directly, not copied.
     */
    public List<MemberAuth.IndustryBean> getAllIndustry() {
        if (allIndustry == null) {
            return new ArrayList<>();
        }
        return allIndustry;
    }

    public void setAllIndustry(List<MemberAuth.IndustryBean> allIndustry) {
        this.allIndustry = allIndustry;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getManage_level_desc() {
        return manage_level_desc == null ? "" : manage_level_desc;
    }

    public void setManage_level_desc(String manage_level_desc) {
        this.manage_level_desc = manage_level_desc;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Returns the raw int, which is 0 both when the value is unset and when 0 was stored.
     */
    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Prints raw fields, so unset strings show as 'null' and unset lists as null. phase, industry,
     * phase_ids, industry_ids, legal_person and video_verify_url do not appear in the output.
     */
    @Override
    public String toString() {
        return "ExpertDetailEntity{" +
                "expert_id='" + expert_id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", realname='" + realname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", citys='" + citys + '\'' +
                ", orgIntro='" + orgIntro + '\'' +
                ", intro='" + intro + '\'' +
                ", title='" + title + '\'' +
                ", company='" + company + '\'' +
                ", manage_level_desc='" + manage_level_desc + '\'' +
                ", collect_num=" + collect_num +
                ", order_num=" + order_num +
                ", is_collect=" + is_collect +
                ", allLunci=" + allLunci +
                ", allIndustry=" + allIndustry +
                '}';
    }
}
