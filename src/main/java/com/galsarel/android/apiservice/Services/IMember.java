package com.galsarel.android.apiservice.Services;

import android.support.annotation.Keep;

import com.galsarel.android.apiservice.Models.AliPayBean;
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

import hprose.util.concurrent.Promise;

/**
 *  会员
 */
@Keep
public interface IMember {

    /**
     * 登录
     *
     * @param mobile 手机号 寄过去的时候要base64 encetry  <<
     * @param code   验证密码
     */
    Promise<ResultPage<LoginBean>> loginPwd(String mobile, String code);

    /**
     * 获取融云token和自己的id;
     */
    Promise<ResultPage<RcRefreshTokenEntity>> getRCToken();

    /**
     * 绑定支付宝账号
     *
     * @param alipay_sn 支付宝账号
     * @param name      姓名
     */
    Promise<Result> bindAli(String alipay_sn, String name);

    /**
     * 获取基本信息
     */
    Promise<ResultPage<DataInfo>> getProfile();

    /**
     * 绑定支付宝登录
     *
     * @param auth_code 授权码
     */
    Promise<ResultPage<BindAlipayBean>> bindAlipay(String auth_code);

    /**
     * 绑定微信
     *
     * @param unionid  微信授权码
     * @param nickname 昵称
     * @param open_id  微信openid
     * @param headimg  头像
     * @param sex      性别
     */
    Promise<ResultPage<BindAlipayBean>> bindWx(String unionid, String nickname, String open_id, String headimg, String sex);

    /**
     * 绑定微博
     *
     * @param open_id 实名
     * @param headimg 头像
     */
    Promise<Result> bindWb(String open_id, String headimg);

    /**
     * 获取用户所有信息
     */
    Promise<ResultPage<RcNeedInfoEntity>> getInfoById(String id);

    /**
     * 微信登录
     *
     * @param unionid  微信授权码
     * @param nickname 昵称
     * @param open_id  微信openid
     * @param headimg  头像
     * @param sex      性别
     */
    Promise<ResultPage<LoginBean>> loginWx(String unionid, String nickname, String open_id, String headimg, String sex);


    /**
     * 验证码登录
     *
     * @param mobile 手机号
     * @param rand   验证码
     * @param member 会员ID
     */
    Promise<ResultPage<LoginBean>> bindMobile(String mobile, String rand, String member);


    /**
     * 注册成功后登录
     *
     * @param mobile 手机号
     * @param code   验证码
     * @param device 设置唯一ID
     */
    Promise<ResultPage<LoginBean>> reg(String mobile, String code, String device);

    /**
     * 获取支付宝信息
     */
    Promise<ResultPage<AliPayBean>> getAliLoginConf(String auth_ecommerce);

    /**
     * 检测手机号码是否已经注册过
     *
     * @param param 手机号码
     */
    Promise<ResultPage<CheckMobileBean>> checkMobileExists(String param);


    /**
     * 修改手机号码
     *
     * @param mobile 手机号码
     * @param code   验证码
     */
    Promise<ResultPage> bindNewMobile(String mobile, String code);


    /**
     * 退出登录
     *
     * @param member 会员ID
     */

    Promise<ResultPage> loginOut(String member);


    /**
     * 发送验证码
     *
     * @param mobile  手机号码
     * @param channel 类型
     */
    Promise<ResultPage<SendCode>> sendCode(String mobile, String channel);

    /**
     * Same parameters and SendCode reply as sendCode above, in the same order: mobile first, then
     * channel. Only the method name differs, so swapping one call for the other still compiles but
     * runs a different remote operation.
     */
    Promise<ResultPage<SendCode>> bindJG(String mobile, String channel);

    /**
     * 修改个人信息
     *
     * @param nick_name 用户名
     * @param avatar    用户头像
     */
    Promise<ResultPage> saveProfile(String nick_name, String avatar, String dir);

    /**
     * 获取用户信息
     */
    Promise<ResultPage<UserInfoBean>> getInfo();

    /**
     * 获取第三方用户信息
     *
     * @param code 获取公众号access_token 通过code
     */
    Promise<ResultPage<WxInfoBean>> getUserWxInfo(String code);

    /**
     * 微信登录/注册
     */
    Promise<ResultPage<UserInfoBean>> loginWechat(String code);


    /**
     * 忘记密码发送的验证码
     */
    Promise<ResultPage> checkCode(String mobile, String rand, int black);

    /**
     * 修改密码
     */
    Promise<ResultPage> editPwd(String pwd, String confirm_pwd,String code);

    /**
     * Sends only a path string; the image content itself is not carried by this call. Unlike
     * saveProfile, which also takes nick_name and dir, nothing else is sent, and the reply is a
     * typed UserPicBean rather than a raw ResultPage.
     */
    Promise<ResultPage<UserPicBean>> saveMemberIcon(String path);

    /**
     * 刷新融云token
     */
    Promise<ResultPage<RcRefreshTokenEntity>> refreshRCToken();

    /**
     * 解除绑定信息
     */
    Promise<ResultPage> unBindInfo(int type);
}
