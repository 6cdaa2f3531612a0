// Backend replacement for this app: the "member" service (IMember): SMS codes, registration,
// login, profile and the bound accounts of WeChat, Alipay and Weibo.
package backend;

import com.galsarel.android.apiservice.Models.AliPayBean;
import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.BindAlipayBean;
import com.galsarel.android.apiservice.Models.CheckMobileBean;
import com.galsarel.android.apiservice.Models.DataInfo;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.apiservice.Models.RcNeedInfoEntity;
import com.galsarel.android.apiservice.Models.RcRefreshTokenEntity;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SendCode;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.apiservice.Models.UserPicBean;
import com.galsarel.android.apiservice.Models.WxInfoBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

/**
 * Argument lists follow the app's callers where they differ from IMember's parameter names: reg
 * and bindMobile take the MD5 password third, editPwd takes the mobile first, checkCode the scene
 * second and the code third, loginWx and bindWx (openid, unionid, nickname, sex, headimg), bindWb
 * (uid, name). A mobile may come plain or base64 encoded. The sign-in codes of WeChat and Alipay
 * name their user before a ':' (the whole code when there is none) and work once.
 */
class MemberService extends Service {

    private final Set<String> usedCodes = new HashSet<>();

    MemberService(State state) {
        super(state, "member");
    }

    public ResultPage<SendCode> sendCode(String mobile, String channel) {
        String number = mobile(mobile);
        if (!number.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        Account owner = state.byMobile(number);
        if ("reg".equals(channel) && owner != null) {
            return fail("该手机号已注册");
        }
        if ("edit_pwd".equals(channel) && owner == null) {
            return fail("该手机号还没有注册，请先注册");
        }
        String code = String.valueOf(100000 + state.random.nextInt(900000));
        state.codes.put(number, new String[]{code, channel == null ? "" : channel});
        state.lastCodes.put(number, code);
        // Unlike an SMS service, nothing is sent to the phone in this stub. The code is only
        // printed to standard output and kept in state.codes and state.lastCodes.
        System.out.println("sms to " + number + ": " + code);
        SendCode sent = new SendCode();
        sent.setMobile(number);
        sent.setChannel(channel);
        return ok(sent);
    }

    /** Binds the JPush registration id (channel) to the caller, whose mobile it names. */
    public ResultPage<SendCode> bindJG(String mobile, String channel) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        if (!mobile(mobile).equals(me.mobile) || channel == null || channel.isEmpty()) {
            return fail("绑定推送失败");
        }
        me.jgToken = channel;
        SendCode bound = new SendCode();
        bound.setMobile(me.mobile);
        bound.setChannel(channel);
        return ok(bound);
    }

    /**
     * Checks the code without using it up: reg and editPwd send it again. For a logged-in caller,
     * a right bind_mobile code (the profile's change of number) makes that number the caller's.
     */
    public ResultPage checkCode(String mobile, String channel, int code) {
        String number = mobile(mobile);
        String[] sent = state.codes.get(number);
        if (sent != null && channel != null && !channel.equals(sent[1])) {
            return fail("请先获取验证码");
        }
        String error = codeError(number, String.valueOf(code));
        Account me = me();
        if (error == null && me != null && "bind_mobile".equals(channel)) {
            Account owner = state.byMobile(number);
            if (owner != null && owner != me) {
                return fail("该手机号已与其他账号绑定");
            }
            state.codes.remove(number);
            me.mobile = number;
        }
        return error == null ? ok(null) : fail(error);
    }

    public ResultPage<CheckMobileBean> checkMobileExists(String param) {
        String number = mobile(param);
        if (!number.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        CheckMobileBean bean = new CheckMobileBean();
        bean.setFlag(state.byMobile(number) == null ? "0" : "1");
        return ok(bean);
    }

    public ResultPage<LoginBean> reg(String mobile, String code, String pwd) {
        String number = mobile(mobile);
        if (state.byMobile(number) != null) {
            return fail("该手机号已注册");
        }
        String error = codeError(number, code);
        if (error != null) {
            return fail(error);
        }
        if (pwd == null || pwd.isEmpty()) {
            return fail("请设置密码");
        }
        state.codes.remove(number);
        Account account = state.newAccount();
        account.mobile = number;
        account.pwd = pwd;
        state.login(account);
        return ok(account.loginBean());
    }

    public ResultPage<LoginBean> loginPwd(String mobile, String code) {
        Account account = state.byMobile(mobile(mobile));
        if (account == null) {
            return fail("该手机号还没有注册");
        }
        if (account.pwd.isEmpty() || !account.pwd.equalsIgnoreCase(code)) {
            return fail("密码错误");
        }
        state.login(account);
        return ok(account.loginBean());
    }

    /**
     * Logged in (after a WeChat login without a mobile): binds the mobile to the caller and sets
     * the password. Without a login: logs in by code the account of that mobile.
     */
    public ResultPage<LoginBean> bindMobile(String mobile, String rand, String pwd) {
        String number = mobile(mobile);
        String error = codeError(number, rand);
        if (error != null) {
            return fail(error);
        }
        Account me = me();
        Account owner = state.byMobile(number);
        if (me == null) {
            if (owner == null) {
                return fail("该手机号还没有注册");
            }
            state.codes.remove(number);
            state.login(owner);
            return ok(owner.loginBean());
        }
        if (owner != null && owner != me) {
            return fail("该手机号已与其他账号绑定");
        }
        state.codes.remove(number);
        me.mobile = number;
        if (pwd != null && !pwd.isEmpty()) {
            me.pwd = pwd;
        }
        return ok(me.loginBean());
    }

    public ResultPage bindNewMobile(String mobile, String code) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String number = mobile(mobile);
        Account owner = state.byMobile(number);
        if (owner != null && owner != me) {
            return fail("该手机号已与其他账号绑定");
        }
        String error = codeError(number, code);
        if (error != null) {
            return fail(error);
        }
        state.codes.remove(number);
        me.mobile = number;
        return ok(null);
    }

    /** Sets the password of the mobile's account once its code checks out. */
    public ResultPage editPwd(String mobile, String pwd, String code) {
        String number = mobile(mobile);
        Account account = state.byMobile(number);
        if (account == null) {
            return fail("该手机号还没有注册");
        }
        String error = codeError(number, code);
        if (error != null) {
            return fail(error);
        }
        if (pwd == null || pwd.isEmpty()) {
            return fail("请设置密码");
        }
        state.codes.remove(number);
        account.pwd = pwd;
        state.logout(account);
        return ok(null);
    }

    /** Ends the session of the token given (the app passes its token), or else the caller's. */
    public ResultPage loginOut(String member) {
        Account account = member == null ? null : state.sessions.get(member);
        if (account == null) {
            account = me();
        }
        if (account == null) {
            return needLogin();
        }
        state.logout(account);
        return ok(null);
    }

    public ResultPage<RcRefreshTokenEntity> getRCToken() {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        RcRefreshTokenEntity entity = new RcRefreshTokenEntity();
        entity.setRc_token(me.rcToken);
        return ok(entity);
    }

    public ResultPage<RcRefreshTokenEntity> refreshRCToken() {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        me.rcToken = state.rcToken(me);
        return getRCToken();
    }

    public ResultPage<UserInfoBean> getInfo() {
        Account me = me();
        return me == null ? needLogin() : ok(me.userInfo());
    }

    public ResultPage<DataInfo> getProfile() {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        DataInfo info = new DataInfo();
        info.setRealname(me.realname);
        info.setIcon(me.icon);
        info.setMobile(me.mobile);
        info.setIdcard(me.idcard);
        info.setCityids(me.cityIds);
        info.setCitys(me.citys);
        info.setCompany(me.company);
        info.setIs_auth(String.valueOf(me.isAuth));
        info.setBind_wx(me.wxUnionid.isEmpty() ? "0" : "1");
        info.setBind_alipay(me.alipayUser.isEmpty() ? "0" : "1");
        return ok(info);
    }

    /** The name and avatar the chat shows for a member. */
    public ResultPage<RcNeedInfoEntity> getInfoById(String id) {
        Account account = null;
        try {
            account = state.accounts.get(Integer.valueOf(id.trim()));
        } catch (RuntimeException e) {
            // not a member id
        }
        if (account == null) {
            return fail("用户不存在");
        }
        RcNeedInfoEntity entity = new RcNeedInfoEntity();
        entity.setNickname(account.nickname);
        entity.setIcon(account.icon);
        return ok(entity);
    }

    /** Changes what is given: nickname, avatar address, city (an area id of areas.getList). */
    public ResultPage saveProfile(String nick_name, String avatar, String dir) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        AreasBean city = null;
        if (dir != null && !dir.isEmpty()) {
            for (AreasBean area : state.seedList("areas", AreasBean.class)) {
                if (dir.equals(String.valueOf(area.getArea_id()))) {
                    city = area;
                }
            }
            if (city == null) {
                return fail("请选择城市");
            }
        }
        boolean nick = nick_name != null && !nick_name.trim().isEmpty();
        boolean icon = avatar != null && !avatar.isEmpty();
        if (!nick && !icon && city == null) {
            return fail("没有要保存的资料");
        }
        if (nick) {
            me.nickname = nick_name.trim();
        }
        if (icon) {
            me.icon = avatar;
        }
        if (city != null) {
            me.cityIds = dir;
            me.citys = city.getArea_name();
        }
        return ok(null);
    }

    /** Takes the avatar image (base64, as the app sends it, or an address) and keeps it. */
    public ResultPage<UserPicBean> saveMemberIcon(String path) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String url = FilesService.store(state, path, "jpg");
        if (url == null) {
            return fail("图片上传失败");
        }
        me.icon = url;
        UserPicBean bean = new UserPicBean();
        bean.setIcon(url);
        return ok(bean);
    }

    /** The WeChat profile of a sign-in code. */
    public ResultPage<WxInfoBean> getUserWxInfo(String code) {
        String user = signInUser(code);
        if (user == null) {
            return fail("微信授权已失效，请重新授权");
        }
        WxInfoBean info = new WxInfoBean();
        // Unlike a WeChat sign-in, which exchanges the code with WeChat for the user's real openid
        // and unionid, here both are made from an MD5 of the user named in the code. The same name
        // therefore always gives the same ids, while the avatar stays empty and sex stays 0.
        info.setOpenid("o" + md5("openid:" + user).substring(0, 27));
        info.setUnionid("u" + md5("unionid:" + user).substring(0, 27));
        info.setNickname(user);
        info.setHeadimgurl("");
        info.setSex(0);
        return ok(info);
    }

    /** Logs in the account bound to that WeChat user, making one (without mobile) the first time. */
    public ResultPage<LoginBean> loginWx(String open_id, String unionid, String nickname, String sex, String headimg) {
        if (unionid == null || unionid.isEmpty()) {
            return fail("微信登录失败");
        }
        Account account = null;
        for (Account each : state.accounts.values()) {
            if (unionid.equals(each.wxUnionid)) {
                account = each;
            }
        }
        if (account == null) {
            account = state.newAccount();
            account.wxUnionid = unionid;
            account.wxOpenid = open_id == null ? "" : open_id;
            account.wxName = nickname == null ? "" : nickname;
            if (nickname != null && !nickname.isEmpty()) {
                account.nickname = nickname;
            }
            account.icon = headimg == null ? "" : headimg;
        }
        state.login(account);
        return ok(account.loginBean());
    }

    /** WeChat login in one step: the sign-in code to the logged-in profile. */
    public ResultPage<UserInfoBean> loginWechat(String code) {
        ResultPage<WxInfoBean> wx = getUserWxInfo(code);
        if (!wx.isSuccess()) {
            return fail(wx.getErrMsg());
        }
        WxInfoBean info = wx.getData();
        ResultPage<LoginBean> login = loginWx(info.getOpenid(), info.getUnionid(), info.getNickname(),
                String.valueOf(info.getSex()), info.getHeadimgurl());
        return login.isSuccess() ? ok(state.sessions.get(login.getData().getToken()).userInfo()) : fail(login.getErrMsg());
    }

    public ResultPage<BindAlipayBean> bindWx(String open_id, String unionid, String nickname, String sex, String headimg) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        if (unionid == null || unionid.isEmpty()) {
            return fail("微信绑定失败");
        }
        for (Account each : state.accounts.values()) {
            if (each != me && unionid.equals(each.wxUnionid)) {
                return fail("该微信已绑定其他账号");
            }
        }
        me.wxUnionid = unionid;
        me.wxOpenid = open_id == null ? "" : open_id;
        me.wxName = nickname == null ? "" : nickname;
        return ok(bindBean(me));
    }

    /** Binds the Alipay user of a sign-in code for login. */
    public ResultPage<BindAlipayBean> bindAlipay(String auth_code) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        // Unlike an Alipay sign-in, which exchanges the auth code with Alipay for the user's id,
        // the user here is the code's own text before ':'. That same text is also kept as the
        // Alipay name.
        String user = signInUser(auth_code);
        if (user == null) {
            return fail("支付宝授权已失效，请重新授权");
        }
        for (Account each : state.accounts.values()) {
            if (each != me && user.equals(each.alipayUser)) {
                return fail("该支付宝已绑定其他账号");
            }
        }
        me.alipayUser = user;
        me.alipayName = user;
        return ok(bindBean(me));
    }

    /** The Alipay account withdrawals are paid to. */
    public Result bindAli(String alipay_sn, String name) {
        Account me = me();
        if (me == null) {
            return notLoggedIn();
        }
        if (alipay_sn == null || alipay_sn.trim().isEmpty() || name == null || name.trim().isEmpty()) {
            return refused("请填写支付宝账号和姓名");
        }
        me.alipaySn = alipay_sn.trim();
        me.alipayRealName = name.trim();
        return done();
    }

    public Result bindWb(String open_id, String headimg) {
        Account me = me();
        if (me == null) {
            return notLoggedIn();
        }
        if (open_id == null || open_id.isEmpty()) {
            return refused("微博绑定失败");
        }
        for (Account each : state.accounts.values()) {
            if (each != me && open_id.equals(each.wbUid)) {
                return refused("该微博已绑定其他账号");
            }
        }
        me.wbUid = open_id;
        me.wbName = headimg == null ? "" : headimg;
        return done();
    }

    /** 0 WeChat, 1 Weibo, 2 Alipay. */
    public ResultPage unBindInfo(int type) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        if (type == 0 && !me.wxUnionid.isEmpty()) {
            if (me.mobile.isEmpty()) {
                return fail("请先绑定手机号");
            }
            me.wxUnionid = me.wxOpenid = me.wxName = "";
        } else if (type == 1 && !me.wbUid.isEmpty()) {
            me.wbUid = me.wbName = "";
        } else if (type == 2 && !me.alipayUser.isEmpty()) {
            me.alipayUser = me.alipayName = "";
        } else {
            return fail("尚未绑定");
        }
        return ok(null);
    }

    /** The authorization string the Alipay SDK signs in with. */
    public ResultPage<AliPayBean> getAliLoginConf(String auth_ecommerce) {
        return ok(alipayAuth(state, auth_ecommerce, me()));
    }

    static AliPayBean alipayAuth(State state, String scope, Account me) {
        AliPayBean bean = new AliPayBean();
        bean.setInfo_str("apiname=com.alipay.account.auth&app_id=" + state.seed.getString("alipayAppId")
                + "&method=alipay.open.auth.sdk.code.get&biz_type=openservice&product_id=APP_FAST_LOGIN"
                + "&scope=" + (scope == null || scope.isEmpty() ? "kuaijie" : scope)
                + "&target_id=" + (me == null ? "" : me.memberId()) + state.randomHex(6)
                + "&auth_type=AUTHACCOUNT&sign_type=RSA2");
        return bean;
    }

    private BindAlipayBean bindBean(Account account) {
        LoginBean login = account.loginBean();
        BindAlipayBean bean = new BindAlipayBean();
        bean.setMember_id(login.getMember_id());
        bean.setMobile(login.getMobile());
        bean.setIcon(login.getIcon());
        bean.setNickname(login.getNickname());
        bean.setIs_auth(login.getIs_auth());
        bean.setAllowChat(login.getAllowChat());
        bean.setRc_id(login.getRc_id());
        bean.setRc_token(login.getRc_token());
        bean.setJg_token(login.getJg_token());
        bean.setAdd_time(login.getAdd_time());
        bean.setWx_name(login.getWx_name());
        bean.setAlipay_name(login.getAlipay_name());
        return bean;
    }

    /** null when the code is right; else why not. Numbers compare as numbers ("012" is 12). */
    private String codeError(String mobile, String code) {
        String[] sent = state.codes.get(mobile);
        if (sent == null) {
            return "请先获取验证码";
        }
        try {
            if (code != null && Integer.parseInt(code.trim()) == Integer.parseInt(sent[0])) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a number: wrong
        }
        return "验证码错误";
    }

    /** The user a sign-in code names, or null when it is empty or was used. */
    private String signInUser(String code) {
        if (code == null || code.trim().isEmpty() || !usedCodes.add(code)) {
            return null;
        }
        int colon = code.indexOf(':');
        return colon > 0 ? code.substring(0, colon) : code;
    }

    /** The mobile number, decoding it when it came base64 encoded. */
    static String mobile(String value) {
        String text = value == null ? "" : value.trim();
        if (!text.matches("\\d+")) {
            try {
                String decoded = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8).trim();
                if (decoded.matches("\\d{11}")) {
                    return decoded;
                }
            } catch (IllegalArgumentException e) {
                // not base64
            }
        }
        return text;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
