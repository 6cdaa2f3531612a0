/*
 * Handles sign-in by phone and password or by WeChat authorization, and routes the user onward
 * according to the server's reply. onClick validates input, shows the loading indicator and starts
 * one of two paths. The first is login, which sends the MD5 of the password. The second is a
 * WeChat auth request whose code arrives on the LiveDataBus key LOGIN_WITH_WX_KEY and feeds
 * getWxInfo, then loginWithWxInfo. Both paths end in handleLoginResult, which stores the token and
 * user info and then opens phone binding, shows an error toast or opens MainActivity. Failure
 * paths hide the loading indicator themselves; the MainActivity path leaves that to onDestroy.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.WxInfoBean;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.Md5Util;
import com.galsarel.android.utils.StringUtils;
import com.galsarel.android.utils.WechatShareHelper;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;
import io.rong.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The value received on this bus key is treated as the authorization code and passed to
     * getWxInfo.
     */
    public static final String LOGIN_WITH_WX_KEY = "login_with_wx_key";
    /**
     * Boolean extra read in initView; it is false when absent, as with start(Context).
     */
    private static final String LOGIN_OUT_KEY = "is_login_out";
    private Button loginButton;
    private TextView registerTextView;
    private TextView forgetPasswordTextView;
    private EditText phoneEditText;
    private EditText passwordEditText;
    private ImageView wxLoginImageView;
    private ImageView backImageView;
    /**
     * Remaining retries of getUserWxInfo when the server answers with error code 9999; starting at
     * 2, one auth code gets at most three requests. It is only ever decremented, so the budget
     * covers every WeChat attempt made by this activity instance.
     */
    private int wxRetryCount = 2;
    //判断是否是注销退出
    private boolean isLoginOut = false;

    /**
     * Does nothing on a null context; the launched screen then treats isLoginOut as false.
     */
    public static void start(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);

    }

    public static void start(Context context, boolean isLoginOut) {
        if (context == null) return;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(LOGIN_OUT_KEY, isLoginOut);
        context.startActivity(intent);
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
    }

    @Override
    protected void initView() {
        isLoginOut = getIntent().getBooleanExtra(LOGIN_OUT_KEY, false);
        loginButton = findViewById(R.id.login_bt);
        registerTextView = findViewById(R.id.register_tv);
        forgetPasswordTextView = findViewById(R.id.forget_password_tv);
        wxLoginImageView = findViewById(R.id.iv_show_wx_login);
        backImageView = findViewById(R.id.iv_login_back);
        phoneEditText = findViewById(R.id.login_et);
        passwordEditText = findViewById(R.id.password_et);

        backImageView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        wxLoginImageView.setOnClickListener(this);
        forgetPasswordTextView.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the screen was opened after logging out, back first launches MainActivity with a
        // null member id and then finishes; otherwise it only finishes. The event is still passed
        // to super afterwards.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if (isLoginOut) {
                MainActivity.action(LoginActivity.this,null);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The back icon mirrors the back key: MainActivity is opened first only in the logged-out
        // case.
        if (v == backImageView) {
            if (isLoginOut) {
                MainActivity.action(LoginActivity.this,null);
            }
            finish();
        } else if (v == registerTextView) {
            RegisterActivity.action(LoginActivity.this);
        } else if (v == loginButton) {
            //点击登录按钮.
            String phone = phoneEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            String errMsg = null;
            // The phone must be non-empty and exactly 11 characters long; only the length is
            // checked. The password check runs afterwards and overwrites errMsg, so phone "123"
            // with an empty password shows only the password message.
            if (StringUtils.isEmpty(phone)) {
                errMsg = "请填写手机号";
            } else if (phone.length() != 11) {
                errMsg = "请填写正确的手机号码";
            }
            if (StringUtils.isEmpty(password)) {
                errMsg = "请填写密码";
            }
            if (!StringUtils.isEmpty(errMsg)) {
                showMsg(errMsg);
                return;
            }
            // The indicator shown here is hidden by the error branches of login and
            // handleLoginResult.
            showLoading();
            login(phone,password);
        } else if (v == forgetPasswordTextView) {
            // Forgot-password reuses the phone-binding screen in its "edit_pwd" mode.
            BindingPhoneActivity.action(LoginActivity.this,"edit_pwd",true);
        } else if (v == wxLoginImageView) {
            showLoading();
            phoneEditText.clearFocus();
            // If no auth request could be sent, loading is hidden at once and a toast asks for the
            // client to be installed; otherwise the screen waits on the bus.
            boolean isSend = WechatShareHelper.getInstance().sendAuthRequest();
            if (isSend) {
                // The observer is tied to this activity's lifecycle. A null value is ignored and
                // leaves it registered; the first non-null value removes it before fetching user
                // info, so each observer handles one code. Each tap adds its own observer.
                LiveDataBus.get().with(LOGIN_WITH_WX_KEY,String.class).observe(LoginActivity.this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        onWxLoginMessage((String) o);
                    }

                    public void onWxLoginMessage(@Nullable String wxMessage) {
                        if (wxMessage == null) return;
                        LiveDataBus.get().with(LOGIN_WITH_WX_KEY,String.class).removeObserver(this);
                        Logger.logDebug("收到微信登录返回的消息了===" + wxMessage);
                        getWxInfo(wxMessage);
                    }
                });
            } else {
                hideLoading();
                ToastUtil.show("请先安装微信客户端");
            }
        }
    }

    /**
     * Sends the mobile number with Md5Util.md5 of the password instead of the raw text. The reply
     * goes to handleLoginResult, while a thrown error is logged, shown as a toast and ends the
     * loading state.
     */
    public void login(String mobile,String password) {
        Api.getMember()
                .loginPwd(mobile,Md5Util.md5(password))
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onLoginSuccess((ResultPage<LoginBean>) o);
                    }

                    public void onLoginSuccess(ResultPage<LoginBean> resultPage) {
                        handleLoginResult(resultPage);
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onLoginError((Throwable) o);
                    }

                    public void onLoginError(Throwable e) {
                        ErrorLogger.log(e);
                        showMsg("登录发生错误");
                        hideLoading();
                    }
                });
    }

    /**
     * Shared end point of both login paths. The token is set on Api and the user info saved before
     * any branch is chosen, so both are stored even when the user is then sent to bind a phone. A
     * member id of "0" or an empty mobile opens phone binding. An empty member id with a mobile
     * shows an account error. Any other result opens MainActivity and connects with the bean's rc
     * token.
     */
    private void handleLoginResult(ResultPage<LoginBean> resultPage) {
        if (resultPage.isSuccess()) {
            LoginBean bean = resultPage.getData();
            Logger.logError(bean.toString());

            Api.setToken(bean.getToken());
            JxtUserInfoManager.get().saveUserInfo(bean);
            if ("0".equals(bean.getMember_id()) || bean.getMobile().isEmpty()) {
                BindingPhoneActivity.action(LoginActivity.this,"bind_mobile");
                hideLoading();
            } else if (bean.getMember_id().isEmpty() && !bean.getMobile().isEmpty()) {
                ToastUtil.show("账号信息异常,请联系客服");
                hideLoading();
                return;
            } else {
                actionToMain(bean.getToken());
                JxtUserInfoManager.get().connect(bean.getRc_token());
            }
        } else {
            showMsg(resultPage.getErrMsg());
            hideLoading();
        }
    }

    /**
     * Exchanges the auth code for WeChat user info. On success the info is saved and handed to
     * loginWithWxInfo. On error code 9999 with retries left, the same code is requested again: the
     * count going 2, 1, 0 allows two retries before the failure toast. Any other result ends with
     * the failure toast.
     */
    public void getWxInfo(String code) {
        Api.getMember()
                .getUserWxInfo(code)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onWxInfoResult((ResultPage<WxInfoBean>) o);
                    }

                    public void onWxInfoResult(ResultPage<WxInfoBean> resultPage) {
                        if (resultPage.isSuccess()) {
                            JxtUserInfoManager.get().saveWxInfo(resultPage.getData());
                            WxInfoBean bean = resultPage.getData();
                            loginWithWxInfo(bean);
                        } else if ("9999".equals(resultPage.getErrCode()) && wxRetryCount > 0) {
                            //重试
                            wxRetryCount--;
                            Logger.logError("正在重试---" + wxRetryCount);
                            getWxInfo(code);
                        } else {
                            showMsg("登录失败");
                            hideLoading();
                        }
                    }
                }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                onWxInfoError((Throwable) o);
            }

            public void onWxInfoError(Throwable e) {
                showMsg("登录发生错误");
                hideLoading();
                ErrorLogger.log(e);
            }
        });
    }

    /**
     * A null info bean ends the attempt with the failure toast. Otherwise openid, unionid,
     * nickname, sex as a string and the head image URL go to loginWx, whose reply goes through
     * handleLoginResult like a password login.
     */
    private void loginWithWxInfo(WxInfoBean wxInfoBean) {
        if (wxInfoBean == null) {
            Logger.logError("微信信息获取失败---");
            showMsg("登录失败");
            hideLoading();
            return;
        }
        Logger.logError(wxInfoBean.toString());
        Api.getMember()
                .loginWx(wxInfoBean.getOpenid(),
                        wxInfoBean.getUnionid(),
                        wxInfoBean.getNickname(),
                        String.valueOf(wxInfoBean.getSex()),
                        wxInfoBean.getHeadimgurl())
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onWxLoginSuccess((ResultPage<LoginBean>) o);
                    }

                    public void onWxLoginSuccess(ResultPage<LoginBean> resultPage) {
                        handleLoginResult(resultPage);
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onWxLoginError((Throwable) o);
                    }

                    public void onWxLoginError(Throwable e) {
                        showMsg("登录时发生错误");
                        hideLoading();
                        ErrorLogger.log(e);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        // The indicator is hidden here too because the MainActivity branch of handleLoginResult
        // finishes without hiding it. The EventBus unregister runs only when isRegistered reports
        // true.
        hideLoading();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(LoginActivity.this);
        super.onDestroy();
    }

    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Passes its argument as MainActivity's PARAM_ID extra and finishes this screen;
     * handleLoginResult calls it with the login token.
     */
    public void actionToMain(String memberId) {
        MainActivity.action(this,memberId);
        this.finish();
    }
}
