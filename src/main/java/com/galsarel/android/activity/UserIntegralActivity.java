/*
 * Shows the user's time balance and frozen time from the UserInfoBean registered in
 * ServiceRegistry, and closes with a toast if none is registered. The title bar's right button
 * opens UserIntegralDetailsActivity.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

import java.util.Locale;

/**
 * 时间余额
 */

public class UserIntegralActivity extends AppCompatActivity implements TitleBar.HeaderRightControlListener {

    private TextView balanceText;
    private TextView freezeBalanceText;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserIntegralActivity.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UserIntegralActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_integral);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("时间余额");
        titleBar.setTitleText("时间明细");
        titleBar.setRightListener(this);

        // Nothing is fetched here; the screen shows only what the registered UserInfoBean holds.
        UserInfoBean userInfoBean = ServiceRegistry.getInstance().get(UserInfoBean.class);
        if (userInfoBean==null) {
            ToastUtil.show("参数不能为空");
            finish();
            // The return skips the view setup below, which reads from the bean.
            return;
        }

        balanceText = findViewById(R.id.tv_user_integral_balance);
        freezeBalanceText = findViewById(R.id.tv_user_integral_freeze_balance);

        balanceText.setText(String.valueOf(userInfoBean.getIntegral()));
        // %s accepts whatever value type getFreeze_integral returns and prints it after the
        // "冻结时间：" label.
        freezeBalanceText.setText(String.format(Locale.CHINESE,"冻结时间：%s",userInfoBean.getFreeze_integral()));
    }


    @Override
    public void onHeaderRightControlButton(View v) {
        UserIntegralDetailsActivity.start(this);
    }
}
