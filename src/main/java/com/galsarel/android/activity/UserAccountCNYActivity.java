/*
 * Shows the account's cash, commission and frozen balances, and switches one container between a
 * RechargeCNYFragment panel and a WithdrawFragment panel. initView wires the views and runs a
 * first loadBalance, which also adds the recharge panel when it succeeds. Later reloads come from
 * any non-null Boolean posted on the UPDATE_BALANCE bus key, and they only refresh the numbers.
 * The two tab buttons toggle which fragment is shown and swap their colours, and the title bar's
 * right button opens MyCommissionActivity. Each fragment is added to the container once and after
 * that is only shown or hidden.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.CnyBalanceEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.fragment.RechargeCNYFragment;
import com.galsarel.android.fragment.WithdrawFragment;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.text.NumberFormat;
import java.util.Locale;

import debug.ErrorLogger;

/**
 * 账户余额
 */
public class UserAccountCNYActivity extends BaseActivity implements View.OnClickListener, TitleBar.HeaderRightControlListener {

    private TextView rechargeButton;
    private TextView withdrawButton;
    /**
     * Created lazily by showCashBalanceFragment and then reused, so it is added to the container
     * at most once per activity instance.
     */
    private RechargeCNYFragment cashBalanceFragment;
    private WithdrawFragment commissionFragment;
    private TextView cashBalanceText;
    private TextView commissionText;
    private TextView frozenBalanceText;
    private NumberFormat numberFormat;
    /**
     * Bus key that other screens post to; any non-null Boolean on it makes this screen reload its
     * balances without switching panels.
     */
    public static final String UPDATE_BALANCE = "update_balance";

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserAccountCNYActivity.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UserAccountCNYActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_account_cash;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("账号余额");
        titleBar.setTitleText("佣金明细");
        titleBar.setRightListener(this);

        rechargeButton = findViewById(R.id.tv_user_account_recharge);
        withdrawButton = findViewById(R.id.tv_user_account_with_draw);
        cashBalanceText = findViewById(R.id.tv_user_account_cash_balance);
        commissionText = findViewById(R.id.tv_user_account_commission_balance);
        frozenBalanceText = findViewById(R.id.tv_user_account_freeze);
        // Uses Chinese-locale grouping with the default maximum of three fraction digits and none
        // forced, so a value such as 1234.5 shows as 1,234.5 and 100 shows as 100.
        numberFormat = NumberFormat.getNumberInstance(Locale.CHINA);
        numberFormat.setMinimumFractionDigits(0);

        rechargeButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);

        // Passing true means the recharge panel appears only after this first successful load, so
        // the screen opens on it.
        loadBalance(true);


        // The observer is tied to this activity's lifecycle, so it stops receiving values once the
        // activity is destroyed.
        LiveDataBus.get().with(UPDATE_BALANCE,Boolean.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                refreshBalance((Boolean) o);
            }

            public void refreshBalance(@Nullable Boolean aBoolean) {
                // A null value is ignored; both true and false trigger the reload.
                if (aBoolean == null) {
                    return;
                }
                loadBalance(false);
            }
        });
    }

    /**
     * Shows the loading state, fetches the cash balance, and hides loading on both the success and
     * the error path. On a failed result the server message is toasted and no panel is shown, even
     * when showCashFragment is true.
     */
    private void loadBalance(final boolean showCashFragment) {
        showLoading();
        Api.getBalance()
                .getCashBalance()
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onResult((ResultPage) o);
                    }

                    public void onResult(ResultPage<CnyBalanceEntity> cnyBalanceEntityResultPage) {
                       hideLoading();
                        if (cnyBalanceEntityResultPage.isSuccess()) {
                            if (cnyBalanceEntityResultPage.getData() != null) {
                                Logger.logError(cnyBalanceEntityResultPage.getData().toString());
                                cashBalanceText.setText(numberFormat.format(cnyBalanceEntityResultPage.getData().getCash_balance()));
                                commissionText.setText(numberFormat.format(cnyBalanceEntityResultPage.getData().getCommission()));
                                frozenBalanceText.setText(numberFormat.format(cnyBalanceEntityResultPage.getData().getCash_balance_frozen()));
                                // Also publishes the formatted cash balance on the "banlance_key"
                                // bus channel, so any observers there get the same text shown
                                // here.
                                LiveDataBus.get().with("banlance_key",String.class)
                                        .setValue(numberFormat.format(cnyBalanceEntityResultPage.getData().getCash_balance()));
                            }
                            // Runs whenever the result is successful, even when its data is null.
                            if (showCashFragment) {
                                showCashBalanceFragment();
                            }
                        } else {
                            ToastUtil.show(cnyBalanceEntityResultPage.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        hideLoading();
                        ErrorLogger.log(throwable);
                        ToastUtil.show("获取数据失败，请稍后重试");
                    }
                });
    }


    private void showCashBalanceFragment() {
        if (cashBalanceFragment == null) {
            cashBalanceFragment = RechargeCNYFragment.newInstance();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // isAdded decides between the first add and a later show, which keeps a single instance in
        // the container.
        if (!cashBalanceFragment.isAdded()) {
            transaction.add(R.id.fl_user_account_main_container, cashBalanceFragment);
        } else {
            transaction.show(cashBalanceFragment);
        }
        transaction.commit();
    }

    private void hideCashBalanceFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hiding is skipped when the fragment was never created or is already hidden; the
        // transaction is still committed, even when it is empty.
        if (cashBalanceFragment != null && cashBalanceFragment.isVisible()) {
            transaction.hide(cashBalanceFragment);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Each branch shows its own panel and hides the other, then gives the tapped button
        // primary-coloured text on white and the other button black text on grey.
        if (v == rechargeButton) {
            showCashBalanceFragment();
            hideCommissionFragment();
            rechargeButton.setTextColor(UiUtils.getColor(R.color.colorPrimary));
            withdrawButton.setTextColor(0xff000000);
            rechargeButton.setBackgroundColor(0xffffffff);
            withdrawButton.setBackgroundColor(UiUtils.getColor(R.color.bg_e7e7e7));
        } else if (v == withdrawButton) {
            hideCashBalanceFragment();
            showCommissionFragment();
            withdrawButton.setTextColor(UiUtils.getColor(R.color.colorPrimary));
            rechargeButton.setTextColor(0xff000000);
            withdrawButton.setBackgroundColor(0xffffffff);
            rechargeButton.setBackgroundColor(UiUtils.getColor(R.color.bg_e7e7e7));
        }

    }

    private void hideCommissionFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (commissionFragment != null && commissionFragment.isVisible()) {
            transaction.hide(commissionFragment);
        }
        transaction.commit();
    }

    /**
     * Uses the same lazy-create, add-once-then-show pattern as showCashBalanceFragment, in the
     * same container.
     */
    private void showCommissionFragment() {
        if (commissionFragment == null) {
            commissionFragment = WithdrawFragment.newInstance();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!commissionFragment.isAdded()) {
            transaction.add(R.id.fl_user_account_main_container, commissionFragment);
        } else {
            transaction.show(commissionFragment);
        }
        transaction.commit();
    }


    @Override
    public void onHeaderRightControlButton(View v) {
        MyCommissionActivity.action(this);
    }
}
