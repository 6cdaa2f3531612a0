// Backend replacement for this app: one member account kept by the server.
package backend;

import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.apiservice.Models.UserInfoBean;

/**
 * A member. Services add the fields they keep per member. Empty strings stand for "not set".
 */
public class Account {

    final int id;
    final String addTime;
    String mobile = "";
    /** The password as the app sends it: the MD5 hex of what was typed. */
    String pwd = "";
    String nickname = "";
    String icon = "";
    String token;
    String rcToken;
    String jgToken = "";

    String wxUnionid = "";
    String wxOpenid = "";
    String wxName = "";
    String alipayUser = "";
    String alipayName = "";
    /** The Alipay account withdrawals go to (IMember.bindAli) and the name on it. */
    String alipaySn = "";
    String alipayRealName = "";
    String wbUid = "";
    String wbName = "";

    /** The city chosen in the profile: its area id and name. */
    String cityIds = "";
    String citys = "";
    String realname = "";
    String idcard = "";
    String company = "";
    int isAuth;
    int faceVerify;
    /** -1 none, 0 under review, 1 passed, 2 refused. */
    int videoVerify = -1;
    String videoUrl = "";
    /** The certificate picture of the occupation authentication (IFiles.saveJobCert). */
    String jobCert = "";

    Account(int id, String addTime) {
        this.id = id;
        this.addTime = addTime;
        this.nickname = "用户" + id;
    }

    String memberId() {
        return String.valueOf(id);
    }

    /** Chat needs a complete profile: a city and WeChat bound, as the profile screen asks. */
    int allowChat() {
        return !cityIds.isEmpty() && !wxUnionid.isEmpty() ? 1 : 0;
    }

    LoginBean loginBean() {
        LoginBean bean = new LoginBean();
        bean.setMember_id(memberId());
        bean.setMobile(mobile);
        bean.setNickname(nickname);
        bean.setIcon(icon);
        bean.setToken(token);
        bean.setRc_token(rcToken);
        bean.setRc_id(memberId());
        bean.setJg_token(jgToken);
        bean.setAdd_time(addTime);
        bean.setIs_auth(String.valueOf(isAuth));
        bean.setAllowChat(String.valueOf(allowChat()));
        bean.setWx_name(wxName);
        bean.setAlipay_name(alipayName);
        bean.setWb_name(wbName);
        bean.setBind_wx(wxUnionid.isEmpty() ? "0" : "1");
        bean.setBind_alipay(alipayUser.isEmpty() ? "0" : "1");
        return bean;
    }

    UserInfoBean userInfo() {
        UserInfoBean bean = new UserInfoBean();
        bean.setMember_id(memberId());
        bean.setMobile(mobile);
        bean.setNickname(nickname);
        bean.setIcon(icon);
        bean.setToken(token);
        bean.setRc_token(rcToken);
        bean.setRc_id(memberId());
        bean.setJg_token(jgToken);
        bean.setAdd_time(addTime);
        bean.setIs_auth(isAuth);
        bean.setAllowChat(allowChat());
        bean.setCanChat(faceVerify == 1 ? 1 : 0);
        bean.setWx_name(wxName);
        bean.setWx_nickname(wxName);
        bean.setBind_wx(wxUnionid.isEmpty() ? 0 : 1);
        bean.setAlipay_name(alipayName);
        bean.setBind_alipay(alipayUser.isEmpty() ? 0 : 1);
        bean.setWb_name(wbName);
        bean.setWb_nickname(wbName);
        bean.setBind_wb(wbUid.isEmpty() ? 0 : 1);
        bean.setCityids(cityIds);
        bean.setCitys(citys);
        bean.setRealname(realname);
        bean.setIdcard(idcard);
        bean.setCompany(company);
        bean.setIs_face_verify(faceVerify);
        bean.setIs_video_verify(videoVerify);
        bean.setVideo_verify_url(videoUrl);
        purse.fill(bean);
        return bean;
    }

    /** Points, cash, commission and time balance (BalanceService). */
    final Purse purse = new Purse();
}
