/*
 * Shows the details of a PaidEntity taken from ServiceRegistry and runs a points payment for it.
 * initView fills the text views, asks the view model for the item's lock state, and listens once
 * on "get_state" to either start a countdown on the disabled pay button or enable it. The pay
 * button, or the title bar's right control while that button is clickable, calls startPay, which
 * requests a price on "pay" and shows a dialog that leads to recharge or to placeOrder. The
 * shareOnSuccess flag decides whether a successful order finishes the screen or opens the share
 * popup, which reaches share and "share_data".
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.PaidEntity;
import com.galsarel.android.apiservice.Models.PaidOrderEntity;
import com.galsarel.android.apiservice.Models.PaidStateEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.utils.WechatShareHelper;
import com.galsarel.android.view.SharePopup;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.PaidDetailViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Locale;

public class PaidDetailActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener, TitleBar.HeaderRightControlListener {
    /**
     * Its clickable state also gates onHeaderRightControlButton; it stays false until a lock-state
     * result arrives.
     */
    private Button payButton;
    private PaidDetailViewModel viewModel;
    private String paidId;
    private NumberFormat amountFormat;
    /**
     * Kept so a newer lock result can cancel the running countdown, and so onDestroy can stop it.
     */
    private CountdownButtonTimer countDownTimer;
    /**
     * Request code handed to MyBalanceActivity.startForResult when the balance is too low to pay.
     */
    private final int rechargeRequestCode = 1048;
    private SharePopup sharePopup;
    /**
     * Set by the entry point: onClick clears it, the header control sets it, and the order-result
     * handler reads it to pick finish or share.
     */
    private boolean shareOnSuccess = false;

    /**
     * Adds no extras, so the caller must register a PaidEntity in ServiceRegistry before starting,
     * or initView finishes at once.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PaidDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paid_detail;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        PaidEntity paidEntity = ServiceRegistry.getInstance().get(PaidEntity.class);
        // With no entity, the screen shows a toast and finishes before any view is bound or any
        // observer registered.
        if (paidEntity == null) {
            ToastUtil.show("参数为空");
            finish();
            return;
        }
        titleBar.setTitleText("帮忙转达");
        titleBar.setRightListener(this);
        paidId = paidEntity.getId();
        titleBar.setContextTitle(String.format(Locale.CHINESE, "%s的信息", paidEntity.getName()));
        TextView tvName = findViewById(R.id.tv_paid_detail_name);
        TextView tvCompany = findViewById(R.id.tv_paid_detail_company_name);
        TextView tvJobName = findViewById(R.id.tv_paid_detail_job_name);
        TextView tvJobLevel = findViewById(R.id.tv_paid_detail_job_level);
        TextView tvYearIncome = findViewById(R.id.tv_paid_detail_year_income);
        TextView tvOtherDesc = findViewById(R.id.tv_paid_detail_other_desc);
        TextView tvIndustry = findViewById(R.id.tv_paid_detail_industry);
        TextView tvChildIndustry = findViewById(R.id.tv_paid_detail_industry_child);
        tvIndustry.setText(paidEntity.getP_industry_desc());
        tvChildIndustry.setText(paidEntity.getIndustry_desc());
        tvName.setText(paidEntity.getName());
        tvCompany.setText(paidEntity.getCompany());
        tvJobName.setText(paidEntity.getManage_desc());
        tvJobLevel.setText(paidEntity.getManage_level());
        // The income value gets the ten-thousand unit character appended, whatever getIncome
        // returns.
        tvYearIncome.setText(String.format(Locale.CHINESE, "%s万", paidEntity.getIncome()));
        tvOtherDesc.setText(paidEntity.getOther());
        payButton = findViewById(R.id.btn_paid_detail_submit);
        payButton.setOnClickListener(this);
        // Kept unclickable until the lock state is known, so no payment can start before that
        // check.
        payButton.setClickable(false);
        viewModel = ViewModelProviders.of(this).get(PaidDetailViewModel.class);
        viewModel.checkSearchOverTime(paidEntity.getId());
        // Each bus observer in this class removes itself after its first non-null result, so every
        // new request registers a fresh one.
        LiveDataBus.get()
                .with("get_state", ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        handleStateResult((ResultPage) o);
                    }

                    public void handleStateResult(@Nullable final ResultPage result) {
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            PaidStateEntity entity = (PaidStateEntity) result.getData();
                            //锁定中
                            if (entity.getIs_lock() == 1.0f) {
                                payButton.setText("锁定中");
                                payButton.setClickable(false);
                                // getLast_time is in seconds and CountDownTimer wants
                                // milliseconds, e.g. 90.5 becomes 90500; the cast drops any
                                // fraction of a millisecond.
                                long keepTime = (long) (entity.getLast_time() * 1000);
                                // Cancels the previous countdown so two timers never write to the
                                // same button.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                countDownTimer = new CountdownButtonTimer(payButton, keepTime, 1000);
                                countDownTimer.start();
                            } else {
                                payButton.setText("付保转达");
                                payButton.setClickable(true);
                            }
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        LiveDataBus.get().with("get_state", ResultPage.class).removeObserver(this);
                    }
                });
    }

    /**
     * Sends the price request and handles its result once; a successful result with null data
     * shows nothing.
     */
    public void startPay() {
        viewModel.matchSearchPrice(paidId);
        LiveDataBus.get()
                .with("pay", ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        handlePayResult((ResultPage) o);
                    }

                    public void handlePayResult(@Nullable final ResultPage result) {
                        if (result == null) return;
                        if (result.isSuccess()) {
                            PaidOrderEntity orderEntity = (PaidOrderEntity) result.getData();
                            if (orderEntity != null) {
                                showPayDialog(orderEntity);
                            }
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        LiveDataBus.get().with("pay", ResultPage.class).removeObserver(this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Cleared here so a plain button tap always finishes the screen after a successful order.
        shareOnSuccess = false;
        startPay();
    }

    /**
     * Formats amounts with at least one fraction digit using the default locale, e.g. 12 shows as
     * "12.0". Equal amount and balance count as enough: the button reads pay, not recharge.
     */
    private void showPayDialog(final PaidOrderEntity order) {
        if (amountFormat == null) {
            amountFormat = NumberFormat.getInstance();
            amountFormat.setMinimumFractionDigits(1);
        }
        String message = "需要支付"
                + amountFormat.format(order.getAmount())
                + "积分"
                + "\n"
                + "账户余额"
                + amountFormat.format(order.getMember_amount())
                + "积分";
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(order.getAmount() > order.getMember_amount() ? "去充值" : "支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Repeats the label's comparison so the button's text and its action
                        // always agree.
                        if (order.getAmount() > order.getMember_amount()) {
                            MyBalanceActivity.startForResult(PaidDetailActivity.this, rechargeRequestCode);
                        } else {
                            placeOrder();
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer only holds the button weakly, but cancelling stops further ticks after the
        // screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Registered only from the dialog's pay action, so shareOnSuccess has already been set by the
     * entry point when the result is read.
     */
    private void placeOrder() {
        viewModel.saveMatchSearch(paidId);
        LiveDataBus.get()
                .with("order_result", ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        handleOrderResult((ResultPage) o);
                    }

                    public void handleOrderResult(@Nullable final ResultPage result) {
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            if (shareOnSuccess) {
                                showSharePopup();
                            } else {
                                ToastUtil.show("抢单成功");
                                finish();
                            }
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        LiveDataBus.get().with("order_result", ResultPage.class).removeObserver(this);
                    }
                });
    }

    /**
     * Static and holding the button through a WeakReference, so a running countdown does not keep
     * the button alive; onFinish restores the same label and clickability as the unlocked branch.
     */
    private static class CountdownButtonTimer extends CountDownTimer {
        private WeakReference<Button> buttonRef;

        private CountdownButtonTimer(Button button, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Button button = buttonRef.get();
            if (button != null) {
                // Integer division turns milliseconds into whole seconds, dropping the remainder,
                // e.g. 90499 ms shows as 90 seconds.
                button.setText(String.format(Locale.CHINESE, "剩余时间%s", formatRemaining(millisUntilFinished / 1000)));
            }
        }

        @Override
        public void onFinish() {
            Button button = buttonRef.get();
            if (button != null) {
                button.setText("付保转达");
                button.setClickable(true);
            }
        }

        /**
         * Whole days are dropped first, then hours, minutes and seconds are split. Example: 3725
         * gives 1 hour 2 min 5 s; 125 gives "2分5秒" with no hour part; 90000 keeps only 3600 after
         * the modulo and shows 1 hour 0 min 0 s.
         */
        private static String formatRemaining(long second) {
            long leftSecond = second % 86400;
            long hour = leftSecond / 3600;
            leftSecond = leftSecond % 3600;
            long min = leftSecond / 60;
            long sec = leftSecond % 60;
            if (hour > 0) {
                return hour + "小时" + min + "分" + sec + "秒";
            } else {
                return min + "分" + sec + "秒";
            }
        }
    }

    /**
     * Type 2 requests the URL with a second argument of 2, every other type with 1. The handler
     * sends type 1 to the timeline, 0 to a session and 2 to SinaShareActivity; other types load a
     * URL but share nothing, and data that is not a ShareUrlBean is ignored.
     */
    public void share(final int shareType) {
        if (shareType == 2) {
            viewModel.loadShareUrl("0", 2);
        } else {
            viewModel.loadShareUrl("0", 1);
        }
        LiveDataBus.get()
                .with("share_data", ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        handleShareResult((ResultPage) o);
                    }

                    public void handleShareResult(@Nullable final ResultPage result) {
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            if (result.getData() instanceof ShareUrlBean) {
                                ShareUrlBean bean = (ShareUrlBean) result.getData();
                                if (shareType == 1) {
                                    WechatShareHelper.getInstance().shareToTimeline(bean);
                                } else if (shareType == 0) {
                                    WechatShareHelper.getInstance().shareToSession(bean);
                                } else if (shareType == 2) {
                                    SinaShareActivity.start(PaidDetailActivity.this, bean);
                                }
                            }
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        LiveDataBus.get().with("share_data", ResultPage.class).removeObserver(this);
                    }
                });
    }

    private void showSharePopup() {
        // Built once and reused; each selection calls share with the chosen type.
        if (sharePopup == null) {
            sharePopup = new SharePopup(this, new SharePopup.ShareSelectListener() {
                @Override
                public void onShareSelected(int type) {
                    share(type);
                }
            });
        }
        // Anchored at the bottom of the activity's content view.
        sharePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onHeaderRightControlButton(View self) {
        // Does nothing while the pay button is locked or not yet enabled. startPay only sends a
        // request, so setting the flag after it is still in time for the order handler.
        if (payButton.isClickable()) {
            startPay();
            shareOnSuccess = true;
        }

    }
}
