/*
 * Holds one user's account data as private fields, each reached through a getter and setter pair.
 * The only logic is two rules. Every String getter turns a null field into an empty string, so
 * callers can test for emptiness without a null check. Only getMoney rescales its value, dividing
 * the stored number by 100; the other float getters return what was stored. toString reads the raw
 * fields, so nulls show as null and money appears unscaled.
 */
package com.galsarel.android.apiservice.Models;

public class UserInfoBean {

    /**
     * Text fields stay null until they are set; the getters, not the fields, supply the
     * empty-string default.
     */
    private String member_id;
    private String mobile;
    /**
     * balance, cash_balance, integral and freeze_integral are floats like money, but they are
     * never divided by 100, so they reach callers in whatever unit was stored.
     */
    private float balance;
    /**
     * Because nego_balance is an int, it holds only whole numbers; a float value needs an explicit
     * cast, which truncates it, before it can go to setNego_balance.
     */
    private int nego_balance;
    private String commission;
    private String commission_d;
    private String jg_token;
    private String nickname;
    /**
     * is_auth and the other int fields (allowChat, canChat, import_mobile, the bind_ fields and
     * the two verify fields) read as 0 until their setters run, because Java zero-initialises
     * them. The class gives their values no other meaning.
     */
    private int is_auth;
    private String icon;
    private int allowChat;
    private int canChat;
    private String rc_id;
    private String rc_token;
    private String add_time;
    private String token;
    private String wx_name;
    private String alipay_name;
    private String ali_icon;
    private String wb_name;
    private int import_mobile;
    private int bind_wx;
    private int bind_alipay;
    private int bind_wb;
    private int is_face_verify;
    private int is_video_verify;
    /**
     * money keeps the number passed to setMoney unchanged; the division by 100 happens only when
     * it is read back through getMoney.
     */
    private float money;
    private float cash_balance;
    private String company;
    private String realname;
    private String idcard;
    /**
     * cityids and citys are plain strings; the class does not split them or keep them in step with
     * each other.
     */
    private String cityids;
    private String citys;
    private float integral;
    private float freeze_integral;
    private String wx_nickname;
    private String wb_nickname;
    /**
     * video_verify_url, wx_nickname and wb_nickname have getters and setters but do not appear in
     * toString.
     */
    private String video_verify_url;

    /**
     * Returns an empty string rather than null when the URL was never set.
     */
    public String getVideo_verify_url() {
        return video_verify_url == null ? "" : video_verify_url;
    }

    public void setVideo_verify_url(String video_verify_url) {
        this.video_verify_url = video_verify_url;
    }

    public String getWx_nickname() {
        return wx_nickname == null ? "" : wx_nickname;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }

    public String getWb_nickname() {
        return wb_nickname == null ? "" : wb_nickname;
    }

    public void setWb_nickname(String wb_nickname) {
        this.wb_nickname = wb_nickname;
    }

    public String getCompany() {
        return company == null ? "" : company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Scales the stored number down by 100 on every read: a stored 1999 comes back as about 19.99,
     * since a float holds it only approximately. If that result is passed back to setMoney, the
     * smaller number is stored, and the next read divides again, giving about 0.1999.
     */
    public float getMoney() {
        return money / 100.f;
    }

    /**
     * Stores the value without scaling; callers must pass the same unit that getMoney later
     * divides by 100.
     */
    public void setMoney(float money) {
        this.money = money;
    }

    public int getIs_video_verify() {
        return is_video_verify;
    }

    public void setIs_video_verify(int is_video_verify) {
        this.is_video_verify = is_video_verify;
    }

    /**
     * A missing member_id comes back as an empty string, so isEmpty() on the result covers both
     * the unset case and the blank case.
     */
    public String getMember_id() {
        return member_id == null ? "" : member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns balance as stored, unlike getMoney, which divides by 100.
     */
    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public int getNego_balance() {
        return nego_balance;
    }

    public void setNego_balance(int nego_balance) {
        this.nego_balance = nego_balance;
    }

    public String getCommission() {
        return commission == null ? "" : commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommission_d() {
        return commission_d == null ? "" : commission_d;
    }

    public void setCommission_d(String commission_d) {
        this.commission_d = commission_d;
    }

    public String getJg_token() {
        return jg_token == null ? "" : jg_token;
    }

    public void setJg_token(String jg_token) {
        this.jg_token = jg_token;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the raw int; the class applies no check or range to its value.
     */
    public int getAllowChat() {
        return allowChat;
    }

    public void setAllowChat(int allowChat) {
        this.allowChat = allowChat;
    }

    public int getCanChat() {
        return canChat;
    }

    public void setCanChat(int canChat) {
        this.canChat = canChat;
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

    public String getAdd_time() {
        return add_time == null ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * As with the other text getters, an unset token reads as an empty string, never null.
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWx_name() {
        return wx_name == null ? "" : wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public String getAlipay_name() {
        return alipay_name == null ? "" : alipay_name;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public String getAli_icon() {
        return ali_icon == null ? "" : ali_icon;
    }

    public void setAli_icon(String ali_icon) {
        this.ali_icon = ali_icon;
    }

    public String getWb_name() {
        return wb_name == null ? "" : wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    public int getImport_mobile() {
        return import_mobile;
    }

    public void setImport_mobile(int import_mobile) {
        this.import_mobile = import_mobile;
    }

    public int getBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(int bind_wx) {
        this.bind_wx = bind_wx;
    }

    public int getBind_alipay() {
        return bind_alipay;
    }

    public void setBind_alipay(int bind_alipay) {
        this.bind_alipay = bind_alipay;
    }

    public int getBind_wb() {
        return bind_wb;
    }

    public void setBind_wb(int bind_wb) {
        this.bind_wb = bind_wb;
    }

    public int getIs_face_verify() {
        return is_face_verify;
    }

    public void setIs_face_verify(int is_face_verify) {
        this.is_face_verify = is_face_verify;
    }

    public float getCash_balance() {
        return cash_balance;
    }

    public void setCash_balance(float cash_balance) {
        this.cash_balance = cash_balance;
    }

    public String getRealname() {
        return realname == null ? "" : realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard == null ? "" : idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getCityids() {
        return cityids == null ? "" : cityids;
    }

    public void setCityids(String cityids) {
        this.cityids = cityids;
    }

    public String getCitys() {
        return citys == null ? "" : citys;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public float getIntegral() {
        return integral;
    }

    public void setIntegral(float integral) {
        this.integral = integral;
    }

    public float getFreeze_integral() {
        return freeze_integral;
    }

    public void setFreeze_integral(float freeze_integral) {
        this.freeze_integral = freeze_integral;
    }

    @Override
    public String toString() {
        // Joins the fields directly rather than going through the getters, so null text fields
        // print as null and money prints in its stored, unscaled form. The output includes the
        // token, rc_token and idcard values as stored.
        return "UserInfoBean{" +
                "member_id='" + member_id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", balance=" + balance +
                ", nego_balance=" + nego_balance +
                ", commission='" + commission + '\'' +
                ", commission_d='" + commission_d + '\'' +
                ", jg_token='" + jg_token + '\'' +
                ", nickname='" + nickname + '\'' +
                ", is_auth=" + is_auth +
                ", icon='" + icon + '\'' +
                ", allowChat=" + allowChat +
                ", canChat=" + canChat +
                ", rc_id='" + rc_id + '\'' +
                ", rc_token='" + rc_token + '\'' +
                ", add_time='" + add_time + '\'' +
                ", token='" + token + '\'' +
                ", wx_name='" + wx_name + '\'' +
                ", alipay_name='" + alipay_name + '\'' +
                ", ali_icon='" + ali_icon + '\'' +
                ", wb_name='" + wb_name + '\'' +
                ", import_mobile=" + import_mobile +
                ", bind_wx=" + bind_wx +
                ", bind_alipay=" + bind_alipay +
                ", bind_wb=" + bind_wb +
                ", is_face_verify=" + is_face_verify +
                ", is_video_verify=" + is_video_verify +
                ", money=" + money +
                ", cash_balance=" + cash_balance +
                ", company='" + company + '\'' +
                ", realname='" + realname + '\'' +
                ", idcard='" + idcard + '\'' +
                ", cityids='" + cityids + '\'' +
                ", citys='" + citys + '\'' +
                ", integral=" + integral +
                ", freeze_integral=" + freeze_integral +
                '}';
    }
}
