/*
 * Plain holder for member account data: ids, mobile, icon, nickname, balance and commission,
 * flags, chat ids and tokens, add_time and the linked wx_name and alipay_name. Unlike most models
 * here, no getter turns null into "", so any value the server left out comes back as null.
 */
package com.galsarel.android.apiservice.Models;

public class BindAlipayBean {

    private String member_id;
    private String mobile;
    private String icon;
    private String nickname;
    /**
     * Balance and commission are Strings here, unlike the float amounts in CnyBalanceEntity, and
     * no scaling is applied to them.
     */
    private String balance;
    private String commission;
    /**
     * Flags such as is_auth and allowChat are Strings, so callers compare text rather than
     * booleans.
     */
    private String is_auth;
    private String allowChat;
    private String rc_id;
    /**
     * Tokens are stored and returned exactly as given; nothing here checks them.
     */
    private String rc_token;
    private String jg_token;
    /**
     * add_time is a raw String, and no date parsing is done here.
     */
    private String add_time;
    private String wx_name;
    private String alipay_name;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAllowChat() {
        return allowChat;
    }

    public void setAllowChat(String allowChat) {
        this.allowChat = allowChat;
    }

    public String getRc_id() {
        return rc_id;
    }

    public void setRc_id(String rc_id) {
        this.rc_id = rc_id;
    }

    public String getRc_token() {
        return rc_token;
    }

    public void setRc_token(String rc_token) {
        this.rc_token = rc_token;
    }

    public String getJg_token() {
        return jg_token;
    }

    public void setJg_token(String jg_token) {
        this.jg_token = jg_token;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }
}
