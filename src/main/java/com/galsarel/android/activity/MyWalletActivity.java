/*
 * Shows the signed-in user's wallet figures (balance, cash amount and points) from a UserInfoBean
 * that the caller must place in ServiceRegistry before launch. Tapping the balance or cash row
 * opens a detail screen for a result. A return with that request code reloads the profile from the
 * server and rewrites the three figures. The bean is removed from the registry in onDestroy, so
 * each launch needs a fresh registration.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

import debug.ErrorLogger;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity
        implements View.OnClickListener,
        TitleBar.HeaderRightControlListener {

    /**
     * Shared by the balance and cash screens; onActivityResult checks only this code, so returning
     * from either one triggers the same profile reload.
     */
    private static final int REQUEST_CODE_WALLET = 1202;
    private TextView balanceText;
    private TextView integralText;
    private TextView cashMoneyText;
    private View balanceLayout;
    private View integralLayout;
    private View accountCashLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    /**
     * Plain startActivity launch; nothing goes in the Intent because the data is read from
     * ServiceRegistry instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("我的钱包");
        UserInfoBean userInfoBean = ServiceRegistry.getInstance().get(UserInfoBean.class);
        // Without a registered bean there is nothing to display, so the screen shows a toast and
        // closes; the return keeps the view lookups below from running.
        if (userInfoBean == null) {
            ToastUtil.show("参数不能为空");
            finish();
            return;
        }
        balanceText = findViewById(R.id.tv_my_wallet_balance);
        cashMoneyText = findViewById(R.id.tv_my_wallet_cash_money);
        integralText = findViewById(R.id.tv_my_wallet_integral_balance);
        balanceText.setText(String.valueOf(userInfoBean.getBalance()));
        // The cash figure gets the yuan sign here and in the refresh path, so a money value of
        // 12.5 shows as ¥12.5.
        cashMoneyText.setText(String.valueOf("¥" + userInfoBean.getMoney()));
        integralText.setText(String.valueOf(userInfoBean.getIntegral()));
        accountCashLayout = findViewById(R.id.ll_my_wallet_account_cash);
        balanceLayout = findViewById(R.id.ll_my_wallet_balance);
        integralLayout = findViewById(R.id.ll_my_wallet_integral_balance);
        balanceLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        accountCashLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == balanceLayout) {
            MyBalanceActivity.startForResult(this, REQUEST_CODE_WALLET);
        } else if (view == accountCashLayout) {
            UserAccountCNYActivity.startForResult(this, REQUEST_CODE_WALLET);
        } else if (view == integralLayout) {
            // The points screen is started without a request code, so coming back from it does not
            // reload the figures.
            UserIntegralActivity.start(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not checked, so backing out of either detail screen still reloads the
        // profile.
        if (requestCode == REQUEST_CODE_WALLET) {
            Api.getMemberAuth()
                    .getProfile()
                    .then(new AbsMainAction() {
                        @Override
                        public void callOnMain(Object o) {
                            // The cast assumes getProfile delivers a ResultPage of UserInfoBean;
                            // the fresh data updates only the three text views, not the bean held
                            // in ServiceRegistry.
                            handleProfile((ResultPage<UserInfoBean>) o);
                        }

                        public void handleProfile(ResultPage<UserInfoBean> userInfoBeanResultPage) {
                            if (userInfoBeanResultPage.isSuccess()) {
                                balanceText.setText(String.valueOf(userInfoBeanResultPage.getData().getBalance()));
                                cashMoneyText.setText(String.valueOf("¥" + userInfoBeanResultPage.getData().getMoney()));
                                integralText.setText(String.valueOf(userInfoBeanResultPage.getData().getIntegral()));
                            } else {
                                ToastUtil.show(userInfoBeanResultPage.getErrMsg());
                            }
                        }
                    })
                    .catchError(new AbsMainAction() {
                        @Override
                        public void callOnMain(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) {
                            ToastUtil.show("连接服务器失败");
                            ErrorLogger.log(throwable);
                        }
                    });
        }
    }

    @Override
    public void onHeaderRightControlButton(View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared bean so it does not outlive this screen; this is why launchers must
        // register it again before each start.
        ServiceRegistry.getInstance().remove(UserInfoBean.class);
    }
}
