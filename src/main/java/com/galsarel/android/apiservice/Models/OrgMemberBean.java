/*
 * Carries one organisation member's id, name and county as text. Each getter gives an empty string
 * for a null field, and each setter stores its argument as given.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One organisation member of IOrgMember.getList.
 */
public class OrgMemberBean {

    private String member_id;
    private String name;
    private String county;

    public String getMember_id() {
        return member_id == null ? "" : member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCounty() {
        return county == null ? "" : county;
    }

    public void setCounty(String county) {
        this.county = county;
    }
}
