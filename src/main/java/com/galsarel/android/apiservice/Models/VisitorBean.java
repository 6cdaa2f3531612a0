/*
 * Holds one visitor of an expert: member id, nickname, avatar and time added, all as text. Each
 * getter gives an empty string for a null field. Each setter keeps its argument as given, null
 * included.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One visitor of an expert (IExpertPreadd.getVisitor).
 */
public class VisitorBean {

    private String member_id;
    private String nickname;
    private String icon;
    private String add_time;

    public String getMember_id() {
        return member_id == null ? "" : member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAdd_time() {
        return add_time == null ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
