/*
 * Holds the account data returned after sign-in as plain strings. Each field is written through
 * its setter and read through a getter that turns null into an empty string, so callers can show
 * or compare values without null checks. toString reads the raw fields instead, so a missing value
 * prints as null there but comes back as "" from its getter. Flags such as is_auth, allowChat,
 * bind_wx and bind_alipay are also strings, so callers must compare them as text, not as booleans.
 */
package com.galsarel.android.apiservice.Models;

public class LoginBean {
    private String   mobile;  //手机号
    private String   balance;  //余额
    private String   commission; //佣金
    /**
     * Kept as text with no parsing, so whatever the server sends, for example "1" or "0", reaches
     * callers unchanged.
     */
    private String   is_auth; //是否认证
    private String   icon; //头像
    private String   rc_token;  //融云的token
    private String   add_time;  //注册时间
    private String   member_id;  //id
    private String   token; //标识
    private String   nickname;  //昵称
    private String   allowChat;  //允许单聊
    private String   rc_id;  //融云的id
    private String   jg_token;  //极光token
    private String   wx_name;  //微信昵称
    private String   alipay_name;  //支付宝昵称
    private String   wb_name;  //微博昵称
    private String   import_mobile;  //导入的手机号
    private String   bind_wx;  //是否绑定微信
    private String   bind_alipay;  //是否绑定支付宝

    public String getMobile() {
        // Null becomes "", so a caller cannot tell an unset mobile from one set to an empty
        // string; every getter in this class follows the same rule.
        return mobile==null?"":mobile;
    }

    public void setMobile(String mobile) {
        // Setters store the value as given, null included; only the getters hide the null.
        this.mobile = mobile;
    }

    public String getBalance() {
        return balance==null?"":balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCommission() {
        return commission==null?"":commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getIs_auth() {
        // Returns the raw text with no mapping to a boolean, so a check such as equals("1")
        // belongs to the caller.
        return is_auth==null?"":is_auth;
    }

    public void setIs_auth(String is_auth) {
        this.is_auth = is_auth;
    }

    public String getIcon() {
        return icon==null?"":icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRc_token() {
        return rc_token==null?"":rc_token;
    }

    public void setRc_token(String rc_token) {
        this.rc_token = rc_token;
    }

    public String getAdd_time() {
        return add_time==null?"":add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMember_id() {
        return member_id==null?"":member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getToken() {
        // The token is returned as stored, with no trimming or validation, and reads as "" before
        // it is set.
        return token==null?"":token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname==null?"":nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAllowChat() {
        // Like the other flags, allowChat reads as "" when unset, and callers must decide how to
        // treat that empty value.
        return allowChat==null?"":allowChat;
    }

    public void setAllowChat(String allowChat) {
        this.allowChat = allowChat;
    }

    public String getRc_id() {
        return rc_id==null?"":rc_id;
    }

    public void setRc_id(String rc_id) {
        this.rc_id = rc_id;
    }

    public String getJg_token() {
        return jg_token==null?"":jg_token;
    }

    public void setJg_token(String jg_token) {
        this.jg_token = jg_token;
    }

    public String getWx_name() {
        return wx_name==null?"":wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getAlipay_name() {
        return alipay_name==null?"":alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public String getWb_name() {
        return wb_name==null?"":wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    public String getImport_mobile() {
        return import_mobile==null?"":import_mobile;
    }

    public void setImport_mobile(String import_mobile) {
        this.import_mobile = import_mobile;
    }

    public String getBind_wx() {
        return bind_wx==null?"":bind_wx;
    }

    public void setBind_wx(String bind_wx) {
        this.bind_wx = bind_wx;
    }

    public String getBind_alipay() {
        return bind_alipay==null?"":bind_alipay;
    }

    public void setBind_alipay(String bind_alipay) {
        this.bind_alipay = bind_alipay;
    }

    @Override
    public String toString() {
        // Concatenates the fields themselves rather than the getters, so unset fields show as the
        // literal text null, and token, rc_token and jg_token appear in full in any log that
        // prints this object.
        return "LoginBean{" +
                "mobile='" + mobile + '\'' +
                ", balance='" + balance + '\'' +
                ", commission='" + commission + '\'' +
                ", is_auth='" + is_auth + '\'' +
                ", icon='" + icon + '\'' +
                ", rc_token='" + rc_token + '\'' +
                ", add_time='" + add_time + '\'' +
                ", member_id='" + member_id + '\'' +
                ", token='" + token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", allowChat='" + allowChat + '\'' +
                ", rc_id='" + rc_id + '\'' +
                ", jg_token='" + jg_token + '\'' +
                ", wx_name='" + wx_name + '\'' +
                ", alipay_name='" + alipay_name + '\'' +
                ", wb_name='" + wb_name + '\'' +
                ", import_mobile='" + import_mobile + '\'' +
                ", bind_wx='" + bind_wx + '\'' +
                ", bind_alipay='" + bind_alipay + '\'' +
                '}';
    }
}
