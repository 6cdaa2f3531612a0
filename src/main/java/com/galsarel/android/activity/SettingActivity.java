/*
 * The settings screen has three rows: about us, reset password and sign out. Sign out sends the
 * stored token to the member logout API. On success it clears the local user info, disconnects and
 * logs out the RongIM client, opens the login screen and closes itself. On failure it shows a
 * toast and stays open.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

import io.rong.imkit.RongIM;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    private TextView resetPwdView;
    private TextView aboutUsView;
    private TextView signOutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView, so the layout is inflated after the custom density is
        // applied.
        MyApp.setCustomDensity(SettingActivity.this);
        setContentView(R.layout.activity_setting);
        new TitleBar(SettingActivity.this).setContextTitle("更多设置");
        resetPwdView = findViewById(R.id.tv_more_setting_reset_pwd);
        aboutUsView = findViewById(R.id.tv_more_setting_about_us);
        signOutView = findViewById(R.id.tv_more_setting_sign_out);
        resetPwdView.setOnClickListener(SettingActivity.this);
        aboutUsView.setOnClickListener(SettingActivity.this);
        signOutView.setOnClickListener(SettingActivity.this);
    }

    @Override
    public void onClick(View v) {
        if (v == aboutUsView) { // 关于我们
            AboutUsActivity.start(SettingActivity.this);
        } else if (v == signOutView) {
            // The sign-out row is disabled while the request is in flight so repeated taps send no
            // duplicate logouts. Both the result handler and the error handler re-enable it.
            signOutView.setClickable(false);
            showDialog();

            // 退出登录的接口调用
            String token = JxtUserInfoManager.get().getLoginInfo().getToken();
            Api.getMember().loginOut(token)
                    .then(new AbsMainAction<ResultPage>() {

                        @Override
                        public void callOnMain(ResultPage resultPage) {
                            handleLogoutResult(resultPage);
                        }

                        public void handleLogoutResult(ResultPage result) {
                            signOutView.setClickable(true);
                            if (result.isSuccess()) {
                                ToastUtil.show("退出登录");
                                // 重新登陆
                                JxtUserInfoManager.get().clearUserInfo();
                                RongIM.getInstance().disconnect();
                                RongIM.getInstance().logout();
                                LoginActivity.start(SettingActivity.this, true);
                                finish();
                            } else {
                                ToastUtil.show("退出失败");
                            }
                            // The dialog is dismissed on both branches; finish() does not destroy
                            // the activity at once, so this call still runs.
                            dismissDialog();
                        }
                    })
                    .catchError(new AbsMainAction<Throwable>() {
                        @Override
                        public void callOnMain(Throwable throwable) {
                            handleLogoutError(throwable);
                        }

                        public void handleLogoutError(Throwable throwable) {
                            Logger.logError("退出登录失败-----" + throwable.getMessage());
                            ToastUtil.show("连接服务器失败");
                            dismissDialog();
                            signOutView.setClickable(true);
                        }
                    });

        } else if (v == resetPwdView) { // 重置密码
            // "edit_pwd" is the same type string that SettingPasswordActivity.submitPassword
            // routes to changePassword.
            BindingPhoneActivity.action(SettingActivity.this, "edit_pwd");
        }
    }
}
