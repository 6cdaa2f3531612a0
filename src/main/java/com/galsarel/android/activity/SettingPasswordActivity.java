/*
 * This is the last step of three flows: registration, mobile binding and password reset. It takes
 * the phone, the verification code and the operation type from the intent. It checks that both
 * password fields are filled and match, MD5-hashes the password and calls the member API chosen by
 * the type. Results and errors are handled on the main thread through AbsMainAction, which also
 * dismisses the progress dialog.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.Md5Util;
import com.galsarel.android.utils.StringUtils;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The three extras are read back in onCreate under the same keys.
     */
    public static void start(Context context, String phone, String code, String type) {
        Intent intent = new Intent(context, SettingPasswordActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(CODE_KEY, code);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    private static final String PHONE_KEY = "phone";
    private static final String CODE_KEY = "code";
    private static final String TYPE_KEY = "type";

    private String phoneNumber;
    private String verifyCode;
    /**
     * Only "reg", "bind_mobile" and "edit_pwd" lead to a request; any other value is only logged.
     */
    private String operationType;
    private EditText passwordInput, confirmPasswordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        new TitleBar(SettingPasswordActivity.this).setContextTitle("设置密码");
        phoneNumber = getIntent().getStringExtra(PHONE_KEY);
        verifyCode = getIntent().getStringExtra(CODE_KEY);
        operationType = getIntent().getStringExtra(TYPE_KEY);
        passwordInput = findViewById(R.id.et_reg_set_pwd);
        confirmPasswordInput = findViewById(R.id.et_reg_set_confirm_pwd);
        findViewById(R.id.btn_sure_set_pwd).setOnClickListener(SettingPasswordActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure_set_pwd) submitPassword();
    }

    private void submitPassword() {
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        Logger.logError("传过来的type---" + operationType);
        // The checks run in order: an empty first password stops first, then a mismatch. For
        // example, "abc" and "abd" show the mismatch toast and send no request.
        if (StringUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
        } else if (!StringUtils.equalsNullSafe(password, confirmPassword)) {
            ToastUtil.show("两次密码不一致");
        } else {
            showDialog();
            if ("reg".equals(operationType)) { // 注册操作
                reg(password);
            } else if ("bind_mobile".equals(operationType)) { // 绑定手机号
                bindMobile(password);
            } else if ("edit_pwd".equals(operationType) || "edit_pwd".equals(operationType)) {
                // 重置密码
                changePassword(password);

            } else {
                Logger.logError("未知操作类型-----" + operationType);
            }
        }
    }

    /**
     * 重置密码操作
     * @param password
     */

    private void changePassword(String password) {
        // Here the hashed password comes before the code, whereas reg and bindMobile pass the code
        // before the hash.
        showDialog();
        Api.getMember().editPwd(
                phoneNumber,
                Md5Util.md5(password),
                verifyCode
        ).then(new AbsMainAction<ResultPage>() {

            @Override
            public void callOnMain(ResultPage resultPage) {
                handleChangeResult(resultPage);
            }

            public void handleChangeResult(ResultPage result) {
                // The screen finishes on every result. On success the stored user info is also
                // cleared and the login screen opens, so the user signs in again with the new
                // password.
                dismissDialog();

                if (result == null) {
                    ToastUtil.show("修改失败");
                } else {
                    if (result.isSuccess()) {
                        ToastUtil.show("修改成功");
                        JxtUserInfoManager.get().clearUserInfo();
                        LoginActivity.start(SettingPasswordActivity.this, true);
                    } else {
                        ToastUtil.show("修改密码操作：" + result.getErrMsg());
                    }
                }
                finish();
            }
        }).catchError(new AbsMainAction<Throwable>() {
            @Override
            public void callOnMain(Throwable throwable) {
                handleChangeError(throwable);
            }

            // On a network error the screen stays open, so the user can retry with the same input.
            public void handleChangeError(Throwable throwable) {
                dismissDialog();
                System.out.println(throwable.toString());
                showMsg("操作失败，请检查网络后重试");
            }
        });
    }

    /**
     * 注册操作
     * @param password
     */
    public void reg(String password) {
        showDialog();
        Api.getMember().reg(
                phoneNumber,
                verifyCode,
                Md5Util.md5(password)
        ).then(new AbsMainAction<ResultPage<LoginBean>>() {
            @Override
            public void callOnMain(ResultPage<LoginBean> loginBeanResultPage) {
                handleRegResult(loginBeanResultPage);
            }

            public void handleRegResult(ResultPage<LoginBean> result) {
                // On success this only shows a toast and finishes; the returned LoginBean is not
                // saved.
                if (result.isSuccess()) {
                    ToastUtil.show("注册成功");
                } else {
                    ToastUtil.show("注册操作：" + result.getErrMsg());
                }
                dismissDialog();
                finish();
            }
        }).catchError(new AbsMainAction<Throwable>() {
            @Override
            public void callOnMain(Throwable throwable) {
                handleRegError(throwable);
            }

            // As with the other errors, the screen stays open for a retry.
            public void handleRegError(Throwable throwable) {
                ToastUtil.show("连接服务器出错");
                dismissDialog();
                System.out.println(throwable.toString());
            }
        });
    }

    /**
     * 绑定手机号
     * @param password
     */
    private void bindMobile(String password) {
        showDialog();

        Logger.logError("绑定手机号的type=" + operationType);
        Api.getMember().bindMobile(
                phoneNumber,
                verifyCode,
                Md5Util.md5(password)
        ).then(new AbsMainAction<ResultPage<LoginBean>>() {
            @Override
            public void callOnMain(ResultPage<LoginBean> loginBeanResultPage) {
                handleBindResult(loginBeanResultPage);
            }

            public void handleBindResult(ResultPage<LoginBean> result) {
                dismissDialog();
                if (result.isSuccess()) {
                    // The current token is kept: the token in the returned LoginBean is
                    // overwritten with the stored one before saving, and then the main screen
                    // opens.
                    String token = JxtUserInfoManager.get().getLoginInfo().getToken();
                    LoginBean loginBean = result.getData();
                    loginBean.setToken(token);
                    JxtUserInfoManager.get().saveUserInfo(loginBean);
                    // 跳转到主页面
                    MainActivity.action(SettingPasswordActivity.this, null);
                    finish();
                } else {
                    // On failure the screen stays open and shows the server's message.
                    ToastUtil.show(result.getErrMsg());
                }
            }
        })
                .catchError(new AbsMainAction<Throwable>() {
                    @Override
                    public void callOnMain(Throwable throwable) {
                        handleBindError(throwable);
                    }

                    public void handleBindError(Throwable throwable) {
                        ToastUtil.show("连接服务器出错");
                        dismissDialog();
                        System.out.println(throwable.toString());
                    }
                });
    }

}
