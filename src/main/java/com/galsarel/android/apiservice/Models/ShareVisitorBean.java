/*
 * Holds one visitor of a share for a list row: ids, names, an avatar and two amount texts. state
 * is the only number. The text getters return an empty string for a null field, and state is a
 * primitive int that defaults to 0.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One visitor of a share (IInvite.getShareList). state 1 means the visitor can still be rewarded.
 */
public class ShareVisitorBean {

    private String share_id;
    /**
     * Compare with 1 to decide whether a reward is still open. An unset state reads as 0, which is
     * not 1.
     */
    private int state;
    private String nickname;
    /**
     * Avatar address. When unset it reads as "", so an image loader gets an empty string rather
     * than null.
     */
    private String icon_url;
    private String realname;
    private String company;
    /**
     * Both amount fields are display text, not numbers, so they are shown as given with no
     * formatting.
     */
    private String shareAmountDesc;
    private String shareCaseAmountDesc;

    public String getShare_id() {
        return share_id == null ? "" : share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon_url() {
        return icon_url == null ? "" : icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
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

    public String getShareAmountDesc() {
        return shareAmountDesc == null ? "" : shareAmountDesc;
    }

    public void setShareAmountDesc(String shareAmountDesc) {
        this.shareAmountDesc = shareAmountDesc;
    }

    public String getShareCaseAmountDesc() {
        return shareCaseAmountDesc == null ? "" : shareCaseAmountDesc;
    }

    public void setShareCaseAmountDesc(String shareCaseAmountDesc) {
        this.shareCaseAmountDesc = shareCaseAmountDesc;
    }
}
