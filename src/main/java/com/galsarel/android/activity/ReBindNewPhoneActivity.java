/*
 * Runs the screen where the user binds a new phone number using an SMS code. Tapping send-code
 * checks the number's format, disables the button and asks the shared ReBindPhoneViewModel to send
 * a code. It then listens once on the "send_code" LiveDataBus channel: success starts a countdown
 * on the button, and failure makes it tappable again. Tapping submit checks the code and the
 * number, disables submit, calls checkBindCode and listens once on "check_code". Each listener
 * removes itself after its first non-null result, so the next tap registers a fresh one.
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

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.SmsCodeTimer;
import com.galsarel.android.utils.StringUtils;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.viewmodels.ReBindPhoneViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

public class ReBindNewPhoneActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private Button submitButton;
    private Button sendCodeButton;
    private ReBindPhoneViewModel viewModel;
    private SmsCodeTimer countdown;

    /**
     * The caller's requestCode is passed unchanged to startActivityForResult on the given
     * activity.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ReBindNewPhoneActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        new TitleBar(this).setContextTitle("更换手机号");
        submitButton = findViewById(R.id.btn_re_bind_new_phone_submit);
        phoneInput = findViewById(R.id.et_re_bind_new_phone_num);
        codeInput = findViewById(R.id.et_re_bind_new_phone_code);
        sendCodeButton = findViewById(R.id.btn_re_bind_new_phone_send_code);

        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        // ViewModelProviders scopes the view model to this activity, so every click handler below
        // talks to the same instance.
        viewModel = ViewModelProviders.of(this).get(ReBindPhoneViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_bind_new_phone;
    }

    @Override
    public void onClick(View v) {
        // The code is checked before the phone number, so with both fields empty the user is asked
        // for the code first.
        if (v == submitButton) {
            String code = codeInput.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show("请输入验证码");
                return;
            }
            int codeInt;
            try {
                // parseInt accepts digits only, so "12a4" lands in the catch. Leading zeros are
                // lost, so "0123" is sent as 123.
                codeInt = Integer.parseInt(code);
            } catch (NumberFormatException e) {
                ErrorLogger.log(e);
                ToastUtil.show("请输入正确的验证码");
                return;
            }
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtil.show("请输入正确格式的手机号");
                return;
            }

            // Repeat taps are blocked while the check is pending. handleResult makes the button
            // clickable again whether the check succeeds or fails.
            submitButton.setClickable(false);
            viewModel.checkBindCode(phone, codeInt);

            // The listener is attached to this activity's lifecycle after the request has been
            // sent. Results come back by the "check_code" key, not as a return value from
            // checkBindCode.
            LiveDataBus.get().with("check_code", ResultPage.class).observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleResult((ResultPage) o);
                }

                private void handleResult(@Nullable ResultPage page) {
                    // A null value is skipped without removing the observer, so it keeps waiting
                    // for a real result.
                    if (page == null) {
                        return;
                    }
                    submitButton.setClickable(true);
                    if (page.isSuccess()) {
                        ToastUtil.show("手机号更改成功");
                        // The 2000 ms delay keeps the success toast on screen before the activity
                        // finishes.
                        submitButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else {
                        ToastUtil.show(page.getErrMsg());
                    }
                    // Without this removal, later values on "check_code" would run this handler
                    // again.
                    LiveDataBus.get().with("check_code", ResultPage.class).removeObserver(this);
                }
            });
        } else if (v == sendCodeButton) {
            // Sending a code needs only a valid phone number; the code field is ignored here.
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号");
                return;
            }
            if (!StringUtils.isPhoneNumber(phone)) {
                ToastUtil.show("请输入正确格式的手机号");
                return;
            }
            // On success the button stays unclickable and the countdown takes it over. Only the
            // failure branch makes it clickable again.
            sendCodeButton.setClickable(false);
            viewModel.sendBindCode(phone);
            LiveDataBus.get().with("send_code", ResultPage.class).observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleResult((ResultPage) o);
                }

                private void handleResult(@Nullable ResultPage page) {
                    if (page == null) {
                        return;
                    }
                    if (page.isSuccess()) {
                        ToastUtil.show("验证码已发送");
                        restartCountdown();
                    } else {
                        // On failure the button's label becomes a retry prompt.
                        sendCodeButton.setText("点击重试");
                        sendCodeButton.setClickable(true);
                        ToastUtil.show(page.getErrMsg());
                    }
                    LiveDataBus.get().with("send_code", ResultPage.class).removeObserver(this);
                }
            });
        }
    }

    // Restarts the resend countdown on the send-code button
    private void restartCountdown() {
        // Any earlier timer is cancelled first, so two countdowns never drive the same button at
        // once.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        // A new timer is built on sendCodeButton and started on every successful send.
        countdown = new SmsCodeTimer(sendCodeButton);
        countdown.start();
    }
}
