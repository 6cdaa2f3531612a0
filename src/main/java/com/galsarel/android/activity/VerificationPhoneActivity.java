/*
 * Verifies a phone number by SMS code. On start it requests a code for the phone and type passed
 * in the intent, and it starts a resend countdown. The confirm button sends the entered code down
 * one of two paths, chosen by type. When type is "bind_mobile" the code goes to bindNewMobile;
 * otherwise it is checked with checkCode, and on success SettingPasswordActivity takes over with
 * the phone, code and type. Both paths disable the confirm button while a request is in flight,
 * and the countdown timer is cancelled on resend and in onDestroy.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SendCode;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.SmsCodeTimer;
import com.galsarel.android.utils.StringUtils;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import debug.ErrorLogger;

/**
 * 电话验证的界面
 */

public class VerificationPhoneActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener {

    private Button sendCodeButton;
    private Button loginButton;
    private SmsCodeTimer countDownTimer;
    private EditText codeEditText;
    /**
     * Phone number read from the intent; an empty value closes the screen in initView before any
     * view is wired.
     */
    private String phone;
    /**
     * Flow selector sent with every request. "bind_mobile" picks the binding path in next, and any
     * other value, including null, picks the code-check path.
     */
    private String type;
    private static final String EXTRA_PHONE = "phone";
    private static final String EXTRA_TYPE = "type";

    /**
     * Phone and type travel as intent extras and are read back in initView, so this is the way to
     * open the screen with the data it needs.
     */
    public static void start(Context context, String phone, String type) {
        Intent intent = new Intent(context, VerificationPhoneActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        new TitleBar(this).setContextTitle("验证手机号");
        phone = getIntent().getStringExtra(EXTRA_PHONE);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        // Without a phone nothing can be sent, so the screen closes early; countDownTimer then
        // stays null, which the null check in onDestroy allows for.
        if (StringUtils.isEmpty(phone)) {
            Logger.logError("phone is empty....");
            finish();
            return;
        }
        loginButton = findViewById(R.id.login_bt);
        sendCodeButton = findViewById(R.id.tv_request_send_code);
        codeEditText = findViewById(R.id.verification_et);
        ((TextView) findViewById(R.id.tv_send_to_reg_phone_num)).setText(String.valueOf(phone));
        loginButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        // A code is requested as soon as the screen opens, and the countdown starts without
        // waiting for the send result.
        getVerificationCode();
        // The span is 60 * 1000 = 60 000 ms with a 1 000 ms step, so 60 ticks; the timer is given
        // the send button.
        countDownTimer = new SmsCodeTimer(sendCodeButton, 60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_phone;
    }

    @Override
    public void onClick(View v) {
        if (v == sendCodeButton) {
            if (countDownTimer != null) {
                // The running countdown is cancelled and dropped before a new one is built, so
                // only one timer drives the send button at a time.
                countDownTimer.cancel();
                countDownTimer = null;
            }
            getVerificationCode();
            countDownTimer = new SmsCodeTimer(sendCodeButton, 60 * 1000, 1000);
            countDownTimer.start();
        } else if (v == loginButton) {
            next(codeEditText.getText().toString());
        }
    }

    public void next(String code) {
        // An empty code only shows a toast; no request is made and the loading indicator is not
        // shown.
        if (!StringUtils.isEmpty(code)) {
            showLoading();
            if ("bind_mobile".equals(type)) {
                bindMobile(code);
            } else {
                checkVerificationCode(code);
            }
        } else {
            ToastUtil.show("请输入验证码");
        }
    }

    private void bindMobile(String code) {
        // Blocks repeat taps until the request ends; both callbacks re-enable the button.
        loginButton.setClickable(false);
        Api.getMember().bindNewMobile(phone, code).then(new AbsMainAction() {
            @Override
            public void callOnMain(Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(ResultPage strResultPage) {
                if (strResultPage.isSuccess()) {
                    ToastUtil.show("绑定成功");
                } else {
                    ToastUtil.show(strResultPage.getErrMsg());
                }
                // The screen closes whether binding succeeded or not; on failure the server
                // message is shown first.
                finish();
                loginButton.setClickable(true);
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object result) {
                handleError((Throwable) result);
            }

            public void handleError(Throwable throwable) {
                ErrorLogger.log(throwable);
                ToastUtil.show("绑定失败，请稍后重试");
                hideLoading();
                loginButton.setClickable(true);
            }
        });
    }

    private void checkVerificationCode(final String code) {
        loginButton.setClickable(false);
        // The typed text goes through Integer.valueOf before sending, so the code travels as a
        // number; for example "0123" is sent as 123.
        Api.getMember().checkCode(phone, type, Integer.valueOf(code)).then(new AbsMainAction() {
            @Override
            public void callOnMain(Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(ResultPage strResultPage) {
                Logger.logError("sendCode----" + strResultPage.toString());
                if (strResultPage.isSuccess()) {
                    System.out.println("值修改了---" + strResultPage);
                    // On success with a non-binding type, password setting continues in
                    // SettingPasswordActivity with the same phone, code and type before this
                    // screen closes.
                    if (!"bind_mobile".equals(type)) {
                        SettingPasswordActivity.start(VerificationPhoneActivity.this, phone, code, type);
                    }
                    finish();
                } else {
                    ToastUtil.show(strResultPage.getErrMsg());
                }
                hideLoading();
                loginButton.setClickable(true);
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object result) {
                handleError((Throwable) result);
            }

            // When the check request fails, a toast is shown and loading and the button are
            // restored so the user can try again.
            public void handleError(Throwable throwable) {
                ToastUtil.show("发送验证码失败");
                hideLoading();
                loginButton.setClickable(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks against the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode() {
        // Only toasts report the outcome; this request never changes the loading state or the
        // button, so it can run alongside a check or bind.
        Api.getMember().sendCode(phone, type).then(new AbsMainAction() {
            @Override
            public void callOnMain(Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(ResultPage<SendCode> stringResultPage) {
                if (stringResultPage.isSuccess()) {
                    ToastUtil.show("验证码发送成功");
                } else {
                    ToastUtil.show("验证码发送失败");
                }
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object result) {
                handleError((Throwable) result);
            }

            public void handleError(Throwable throwable) {
                ToastUtil.show("验证码发送失败,请稍后重试");

            }
        });
    }
}
