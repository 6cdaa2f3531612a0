/*
 * Splash entry point that holds the app back until runtime permissions are granted, then opens the
 * main screen. After a short delay startFlow checks the permission array from resources. If all
 * are held it goes straight on; otherwise it explains and requests them. A refusal leads to a
 * dialog that either quits or opens the app settings, and coming back from settings re-runs
 * startFlow. The check therefore repeats until permissions are granted or the user quits. Once
 * they are granted, MainActivity is launched, cached login data restores the API token and
 * connection, and the splash finishes.
 */
package com.galsarel.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.PermissionUtils;
import com.galsarel.android.utils.UiUtils;

/**
 * 启动页
 * 管理运行时权限
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * These request codes let onRequestPermissionsResult and onActivityResult recognise their own
     * callbacks, so the two values must differ.
     */
    private static final int REQUEST_PERMISSION_CODE = 123;
    private static final int REQUEST_SETTINGS_CODE = 111;

    private String[] permissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The real theme is set before super.onCreate so it applies to the window before the
        // content is inflated.
        setTheme(R.style.SplashTheme_Real);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        permissions = UiUtils.getStringArray(R.array.permission);
        // startFlow runs 500 ms after creation, so the splash layout stays visible at least that
        // long, unless the user has left the screen by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    startFlow();
                }
            }
        }, 500);
    }

    /**
     * 开始流程
     */
    void startFlow() {
        if (hasPermission()) {
            whenPermissionGranted();
        } else {
            // The explanation dialog cannot be cancelled, so the user must either quit or go on to
            // the system permission prompt.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("正常运行需要您授予一些权限")
                    .setCancelable(false)
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MyApp.quit();
                        }
                    }).setPositiveButton("好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermission();
                }
            }).create().show();
        }
    }

    /**
     * 检测是否已授权
     *
     * @return 是否已授权
     */
    boolean hasPermission() {
        // filterUngranted returns the permissions still missing. An empty result means every
        // listed permission is held.
        return PermissionUtils.filterUngranted(permissions).size() == 0;
    }

    /**
     * 申请授权
     */
    void requestPermission() {
        ActivityCompat.requestPermissions(this, permissions,
                REQUEST_PERMISSION_CODE);
    }

    /**
     * 授权后的回调（系统方法）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One refused permission is enough to show the needs-dialog; otherwise startFlow re-checks
        // and proceeds. An empty grantResults array leaves doesntAgree false, so it also just
        // re-checks.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            //requestCode正确，判断
            boolean doesntAgree = false;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    doesntAgree = true;
                }
            }
            if (doesntAgree) {
                showNeedsDialog();
            } else {
                startFlow();
            }
        }
    }

    /**
     * 所有权限都通过了
     */
    void whenPermissionGranted() {
        // The new screen is only created after this method returns, so the token and connection
        // set below are already in place when it starts.
        MainActivity.action(this, null);
        // A user counts as logged in only when both the cached token and the rc token are
        // non-empty. In that case the API token is set and the connection opened with the rc
        // token.
        if (checkIsLogin()) {
            LoginBean loginInfo = JxtUserInfoManager.get().getLoginInfo();
            Api.setToken(loginInfo.getToken());
            JxtUserInfoManager.get().connect(loginInfo.getRc_token());
        }
        finish();
    }

    /**
     * 展示拒绝授权后的对话框
     */
    void showNeedsDialog() {
        // Neither back nor an outside touch can close this dialog, so the user must pick one of
        // the two buttons. Each goes on by itself: settings restart the flow on return.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("只有授予应用权限才能正常使用").setCancelable(false)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openAppSettings();
                    }
                }).setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                MyApp.quit();
                            }
                        }
                ).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * 跳去应用的设置页
     */
    private void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", getPackageName(), null));
        // Settings comes back with REQUEST_SETTINGS_CODE whatever the user did there, and
        // onActivityResult then re-runs startFlow to check again.
        startActivityForResult(intent, REQUEST_SETTINGS_CODE);
    }

    /**
     * 权限配置页跳回来的回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS_CODE) {
            startFlow();
        }
    }

    //页面缓存登录数据，是否的登录的状态
    boolean checkIsLogin() {
        // Reads the cached LoginBean and logs whether each token is present. For example, token
        // "abc" with an empty rc token returns false, so nothing is restored and the user starts
        // logged out.
        LoginBean loginInfo = JxtUserInfoManager.get().getLoginInfo();
        String token = loginInfo.getToken();
        String rc = loginInfo.getRc_token();
        Logger.logError("缓存的---" + !token.isEmpty() + ",rc=" + !rc.isEmpty());
        if (token.isEmpty() || rc.isEmpty()) {
            //未登录.token and rc
            return false;
        }
        return true;
    }
}
