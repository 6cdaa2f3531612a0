/*
 * Verifies the user's current phone number before the user can change it. The number arrives as
 * the PHONE_NUM intent extra, is shown on screen, and a code is requested as soon as the view is
 * built. One stored sendCodeObserver handles each send result on the "send_code" LiveDataBus
 * channel and removes itself afterwards, so every resend registers it again. Submit sends the
 * parsed code through checkBindCode. On success it moves on to BindingPhoneActivity and closes; on
 * failure the button is enabled again. onDestroy stops any running countdown.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.SmsCodeTimer;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.viewmodels.ReBindPhoneViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.Locale;

/**
 * 更换手机号-用户对手机号码验证
 */
@Deprecated
public class ReBindPhoneActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener {
    /**
     * The same key is written by start and read back in initView.
     */
    public static final String PHONE_NUM = "phone_num";

    private EditText codeInput;
    private String phone;
    private Button resendButton;
    private Button submitButton;
    private TextView phoneText;
    /**
     * The observer is kept in a field so the resend branch can register the same instance again.
     */
    private Observer<ResultPage> sendCodeObserver;
    private SmsCodeTimer countdown;
    private ReBindPhoneViewModel viewModel;

    public static void start(Activity activity, String phoneNum, int requestCode) {
        Intent intent = new Intent(activity, ReBindPhoneActivity.class);
        intent.putExtra(PHONE_NUM, phoneNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {

        // With no launching intent there is no number to verify, so the screen shows a toast and
        // closes.
        if (getIntent() == null) {
            ToastUtil.show("获取手机号失败");
            finish();
            return;
        }

        new TitleBar(this).setContextTitle("验证手机号");

        phone = getIntent().getStringExtra(PHONE_NUM);

        phoneText = findViewById(R.id.tv_re_bind_phone_num);
        // The number goes after a line break in the "code sent to" label, formatted with
        // Locale.CHINA.
        phoneText.setText(String.format(Locale.CHINA, "已发送验证码到\n%s", phone));
        codeInput = findViewById(R.id.et_re_bind_phone_code);

        viewModel = ViewModelProviders.of(this).get(ReBindPhoneViewModel.class);

        // The first code request goes out as soon as the screen opens, before any tap.
        viewModel.sendBindCode(phone);

        submitButton = findViewById(R.id.btn_re_bind_code_submit);
        resendButton = findViewById(R.id.btn_re_bind_code_resend);

        resendButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        sendCodeObserver = new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((ResultPage) o);
            }

            private void handleResult(@Nullable ResultPage page) {
                if (page == null) {
                    return;
                }
                if (page.isSuccess()) {
                    // Any earlier timer is stopped before a new one is bound to resendButton, so
                    // only one countdown runs.
                    if (countdown != null) {
                        countdown.cancel();
                        countdown = null;
                    }
                    countdown = new SmsCodeTimer(resendButton);
                    countdown.start();
                } else {
                    // On failure resend becomes a clickable retry button, and the server's error
                    // message is shown.
                    resendButton.setText("点击重试");
                    resendButton.setClickable(true);
                    ToastUtil.show(page.getErrMsg());
                }
                // After removing itself, the observer only runs again once the resend branch
                // re-registers it.
                LiveDataBus.get().with("send_code", ResultPage.class).removeObserver(this);
            }
        };
        LiveDataBus.get().with("send_code", ResultPage.class).observe(this, sendCodeObserver);
    }

    @Override
    public void onClick(View v) {
        if (v == resendButton) {

            // Resend reuses the number from the intent, and the observer is added back because it
            // removed itself after the last result.
            viewModel.sendBindCode(phone);
            LiveDataBus.get().with("send_code", ResultPage.class).observe(this, sendCodeObserver);
        } else if (v == submitButton) {
            String code = codeInput.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            // Non-numeric input is logged and the user is asked to enter the code again.
            int codeInt = 0;
            try {
                codeInt = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                Logger.logDebug("输入非法字符了---" + code);
                ToastUtil.show("请输入正确的验证码");
                return;
            }

            // setEnabled(false) blocks further submits. It is undone only on failure, because
            // success finishes the activity.
            submitButton.setEnabled(false);
            viewModel.checkBindCode(phone, codeInt);
            LiveDataBus.get().with("check_code", ResultPage.class).observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleResult((ResultPage) o);
                }

                private void handleResult(@Nullable ResultPage page) {
                    if (page == null) {
                        return;
                    }
                    if (page.isSuccess()) {
                        // A successful check opens BindingPhoneActivity with "bind_mobile", and
                        // this screen finishes.
                        BindingPhoneActivity.action(ReBindPhoneActivity.this, "bind_mobile");
                        finish();
                    } else {
                        submitButton.setEnabled(true);
                        ToastUtil.show(page.getErrMsg());
                    }
                    LiveDataBus.get().with("check_code", ResultPage.class).removeObserver(this);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdown != null) {
            // onFinish is called directly before cancel, so the timer's finishing step still runs
            // when the screen is destroyed mid-countdown.
            countdown.onFinish();
            countdown.cancel();
            countdown = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_bind_phone;
    }
}
