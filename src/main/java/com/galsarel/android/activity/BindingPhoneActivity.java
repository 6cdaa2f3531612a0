/*
 * First step of binding a mobile number or of a password flow. The type extra picks the title and
 * what happens after the number is checked. A tapped number must be 11 characters long. It is then
 * sent to checkMobileExists, and the registration flag in the reply decides whether to open
 * VerificationPhoneActivity or to stop with a message. The shared loading dialog and the button's
 * clickable state are kept in step across every outcome.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.CheckMobileBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.StringUtils;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both this and TYPE_EDIT_PWD hold the same string, so onCreate and the switch in checkPhone
     * handle them by the same branch.
     */
    public static final String TYPE_RESET_PWD = "edit_pwd";
    public static final String TYPE_BIND_MOBILE = "bind_mobile";
    public static final String TYPE_EDIT_PWD = "edit_pwd";
    private static final String EXTRA_TYPE = "type";
    /**
     * Optional boolean extra; it is read only when type equals TYPE_EDIT_PWD and defaults to
     * false.
     */
    private static final String EXTRA_IS_FORGET = "is_forget";

    private Button loginButton;
    private EditText phoneEdit;
    private String type;

    public static void action(Context context, String type) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Variant used for the password flow; isForgetPwd true keeps this screen open as "forgot
     * password".
     */
    public static void action(Context context, String type, boolean isForgetPwd) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_IS_FORGET, isForgetPwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_binding_phone);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setBackListener(new TitleBar.HeaderBackListener() {
            @Override
            public void onHeaderBackButton(View view) {
                confirmExit();
            }
        });
        type = getIntent().getStringExtra(EXTRA_TYPE);
        phoneEdit = (EditText) findViewById(R.id.et_fgt_pwd_phone);
        if (TYPE_EDIT_PWD.equals(type)) {
            // In the change-password case the number is already known from the login info. This
            // screen hands it straight to verification and closes. finish() does not stop the
            // remaining setup below from running.
            if (getIntent().getBooleanExtra(EXTRA_IS_FORGET, false)) {
                titleBar.setContextTitle("忘记密码");
            } else {
                titleBar.setContextTitle("修改密码");
                String mobile = JxtUserInfoManager.get().getLoginInfo().getMobile();
                VerificationPhoneActivity.start(this, mobile, TYPE_EDIT_PWD);
                finish();
            }
        } else if (TYPE_RESET_PWD.equals(type)) {
            titleBar.setContextTitle("忘记密码");
        } else {
            titleBar.setContextTitle("绑定手机号");
        }
        loginButton = (Button) findViewById(R.id.login_bt);
        loginButton.setOnClickListener(this);
    }

    /**
     * Back from the title bar asks first. Only the positive button closes the screen; cancel
     * simply dismisses the dialog.
     */
    private void confirmExit() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("温馨提示").setMessage("你确定要返回吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BindingPhoneActivity.this.finish();
                    }
                }).create().show();
    }

    @Override
    public void onClick(View v) {
        if (loginButton == v) {
            // The button is disabled before validation to block duplicate requests. Every exit
            // path turns it back on: a failed check here, the result callback, and the error
            // callback.
            v.setClickable(false);
            String mobile = phoneEdit.getText().toString();
            // Only length is checked: "13812345678" (11 characters) passes, while "1381234567"
            // (10) is rejected with a toast.
            if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
                ToastUtil.show("请输入正确的手机号");
                v.setClickable(true);
                return;
            }
            checkPhone(mobile);
        }
    }

    /**
     * Shows the loading dialog and queries the server. Both callbacks run on the main thread and
     * always close the dialog and re-enable the button.
     */
    private void checkPhone(final String phone) {
        showDialog();
        Api.getMember().checkMobileExists(phone)
                .then(new AbsMainAction<ResultPage<CheckMobileBean>>() {
                    @Override
                    public void callOnMain(ResultPage<CheckMobileBean> result) {
                        loginButton.setClickable(true);
                        if (result.isSuccess()) {
                            switch (type) {
                                case TYPE_BIND_MOBILE:
                                    //已注册
                                    if ("1".equals(result.getData().getFlag())) {
                                        new AlertDialog.Builder(BindingPhoneActivity.this)
                                                .setCancelable(false)
                                                .setTitle("温馨提示")
                                                .setMessage("该手机号已与其他账号绑定")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        BindingPhoneActivity.this.finish();
                                                    }
                                                })
                                                .create()
                                                .show();
                                        break;
                                    }
                                    VerificationPhoneActivity.start(BindingPhoneActivity.this, phoneEdit.getText().toString(), type);
                                    BindingPhoneActivity.this.finish();
                                    break;
                                case TYPE_EDIT_PWD:
                                    //已注册
                                    if ("1".equals(result.getData().getFlag())) {
                                        VerificationPhoneActivity.start(BindingPhoneActivity.this, phoneEdit.getText().toString(), type);
                                        BindingPhoneActivity.this.finish();
                                        break;
                                    }
                                    // This type check always holds inside this case. An
                                    // unregistered number gets a toast, and the screen stays open
                                    // for another try.
                                    if (TYPE_EDIT_PWD.equals(type)) {
                                        ToastUtil.show("该手机号还没有注册，请先注册");
                                    }
                                    break;
                                // Any other type only closes the dialog; nothing is opened.
                                default:
                                    break;
                            }
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        BindingPhoneActivity.this.dismissDialog();
                    }
                }).catchError(new AbsMainAction<Throwable>() {
            @Override
            public void callOnMain(Throwable e) {
                BindingPhoneActivity.this.dismissDialog();
                loginButton.setClickable(true);
                ToastUtil.show("检查手机号码发生错误");
            }
        });
    }
}
