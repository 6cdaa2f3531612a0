/*
 * Shows the account balance and runs a top-up. Recharge options come from MyBalanceViewModel over
 * the "pay_type" bus channel; the first option is preselected and the balance is then fetched.
 * Paying requires the agreement box and runs createRechargeOrder, then payByAlipay, then doPay,
 * which passes the request string to the view model and waits for a result map on "do_pay". Each
 * bus observer here handles one non-null value and then removes itself. selectedRuleId is shared
 * between the option list and order creation, and the pay button stays unclickable while a payment
 * is in flight.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.RechargeTypeAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.PayBean;
import com.galsarel.android.apiservice.Models.PayStateBean;
import com.galsarel.android.apiservice.Models.RechargeOrderBean;
import com.galsarel.android.apiservice.Models.RechargeTypeBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.bean.PayResult;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.MyBalanceViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import io.rong.imkit.widget.LinkTextViewMovementMethod;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {
    private static final String USER_INFO_KEY = "user_info";
    private TextView titleView;
    private Button payButton;
    private TextView transactionRecordView;
    private RechargeTypeAdapter rechargeAdapter;
    private RecyclerView rechargeTypeList;
    private TextView balanceView;
    private EditText moneyInput;
    private AppCompatCheckBox agreementCheckBox;
    /**
     * Rule id of the chosen option; -1 until an option list with at least one entry arrives.
     */
    private int selectedRuleId = -1;
    private MyBalanceViewModel viewModel;
    /**
     * Read once in initView from the stored login info.
     */
    private String userToken;
    private String payOrderNo;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyBalanceActivity.class);
        context.startActivity(intent);
    }


    public static void startForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, MyBalanceActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Started from the fragment so that fragment, not only its activity, receives the result.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MyBalanceActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("我的余额");
        this.titleView = (TextView) findViewById(R.id.title_tv);
        this.payButton = (Button) findViewById(R.id.btn_my_balance_pay_now);
        this.transactionRecordView = (TextView) findViewById(R.id.tv_my_balance_transaction_record);
        this.balanceView = (TextView) findViewById(R.id.tv_my_balance_count);
        userToken = JxtUserInfoManager.get().getLoginInfo().getToken();
        this.rechargeTypeList = (RecyclerView) findViewById(R.id.rlv_recharge_count);
        // Options are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rechargeTypeList.setLayoutManager(layoutManager);


        agreementCheckBox = findViewById(R.id.cb_recharge_agreement);

        ForegroundColorSpan color = new ForegroundColorSpan(UiUtils.getColor(R.color.bg_398CFF));
        // Indices 3 to 9 (end exclusive) cover exactly the six characters of the bracketed
        // agreement title, from the opening bracket at 3 to the closing one at 8.
        SpannableString span = new SpannableString("我同意《充值协议》中的条款");
        span.setSpan(color, 3, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the agreement link also ticks the box before opening the agreement page.
                agreementCheckBox.setChecked(true);
                WebActivity.start(MyBalanceActivity.this, "https://app.example/helps/recharge_rule");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the colour but drops the default link underline.
                ds.setUnderlineText(false);
            }
        }, 3, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreementCheckBox.setText(span);
        // A movement method is needed for the ClickableSpan to receive taps inside the checkbox
        // text.
        agreementCheckBox.setMovementMethod(LinkTextViewMovementMethod.getInstance());

        moneyInput = findViewById(R.id.et_input_money);

        rechargeTypeList.setAdapter(rechargeAdapter);


        titleView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        transactionRecordView.setOnClickListener(this);
        // Loading stays visible until getDataInfo finishes or the option request fails.
        showLoading();
        viewModel = ViewModelProviders.of(this).get(MyBalanceViewModel.class);

        viewModel.loadRechargeTypes();

        // A successful result sets the options when data is present and then fetches the balance,
        // whose callbacks hide the loading. A failed result hides it here. Null values are skipped
        // without removing the observer.
        LiveDataBus.get()
                .with("pay_type", ResultPage.class)
                .observe(this, new Observer<ResultPage>() {
                    @Override
                    public void onChanged(@Nullable ResultPage result) {

                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            if (result.getData() != null) {
                                setRechargeTypes((List<RechargeTypeBean>) result.getData());
                            }
                            getDataInfo();
                        } else {
                            ToastUtil.show(result.getErrMsg());
                            hideLoading();
                        }
                        // Removing the observer keeps later posts on "pay_type" from re-running
                        // this setup.
                        LiveDataBus.get()
                                .with("pay_type", ResultPage.class)
                                .removeObserver(this);
                    }
                });

    }

    /**
     * Both the result and error paths hide the loading indicator; only a successful result updates
     * the balance text.
     */
    public void getDataInfo() {
        Api.getMember().getInfo()
                .then(new AbsMainAction<ResultPage<UserInfoBean>>() {
                    @Override
                    public void callOnMain(ResultPage<UserInfoBean> result) {
                        hideLoading();
                        if (result.isSuccess()) {
                            balanceView.setText(String.valueOf(result.getData().getBalance()));

                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction<Throwable>() {
                    @Override
                    public void callOnMain(Throwable error) {
                        hideLoading();
                        ToastUtil.show("获取信息失败");
                    }
                });
    }


    /**
     * The first call builds the adapter and its click listener; later calls replace the data and
     * reset the highlight to position 0. Either way a non-empty list selects its first entry.
     * Example: amounts 10 and 50 give the button text with 10 and the first rule id, and tapping
     * position 1 switches both to the second entry.
     */
    private void setRechargeTypes(List<RechargeTypeBean> types) {
        if (rechargeAdapter == null) {

            rechargeAdapter = new RechargeTypeAdapter(types);
            rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RechargeTypeBean item = rechargeAdapter.getItem(position);
                    // A missing item leaves the current selection and button text untouched.
                    if (item == null) {
                        return;
                    }
                    ((RechargeTypeAdapter) adapter).setSelectedPosition(position);
                    selectedRuleId = types.get(position).getRule_id();
                    payButton.setText(String.format(Locale.CHINESE, "立即支付 ¥%s", types.get(position).getAmount()));

                }
            });
            rechargeTypeList.setAdapter(rechargeAdapter);
        } else {
            rechargeAdapter.setNewData(types);
            rechargeAdapter.setSelectedPosition(0);
        }
        // A null or empty list leaves selectedRuleId and the button text as they were.
        if (types != null && types.size() > 0) {
            selectedRuleId = types.get(0).getRule_id();
            payButton.setText(String.format(Locale.CHINESE, "立即支付 ¥%s", types.get(0).getAmount()));
        }
    }


    private void createRechargeOrder(String memo) {
        // The button stays unclickable until the do_pay observer in doPay runs, or until a
        // request in the chain fails.
        payButton.setClickable(false);

        // The rule id goes as a string, so -1 is sent if no option was ever loaded. A successful
        // order passes its number on to payByAlipay; a failed order or error re-enables the
        // button. Loading is hidden in every path.
        Api.getBalance().recharge(String.valueOf(selectedRuleId), memo)
                .then(new AbsMainAction<ResultPage<RechargeOrderBean>>() {


                    @Override
                    public void callOnMain(ResultPage<RechargeOrderBean> result) {
                        if (result.isSuccess()) {
                            String orderNo = result.getData().getOrder_no();
                            payByAlipay(userToken, orderNo, 3);
                        } else {
                            ToastUtil.show(result.getErrMsg());
                            payButton.setClickable(true);
                        }
                        hideLoading();
                    }
                })
                .catchError(new AbsMainAction<Throwable>() {
                    @Override
                    public void callOnMain(Throwable error) {
                        ToastUtil.show("网络异常");
                        payButton.setClickable(true);
                        hideLoading();
                    }
                });
    }

    /**
     * Turns the order number into a payment request string. Success hands it to doPay and leaves
     * the button disabled; failure or error re-enables it.
     */
    private void payByAlipay(String authToken, String orderNo, int payType) {
        Api.getBalance().toPayByAlipay(orderNo)
                .then(new AbsMainAction<ResultPage<PayBean>>() {
                    @Override
                    public void callOnMain(ResultPage<PayBean> result) {
                        if (result.isSuccess()) {
                            doPay(result.getData().getRequery_string());
                            hideLoading();
                        } else {
                            ToastUtil.show(result.getErrMsg());
                            payButton.setClickable(true);
                            hideLoading();
                        }
                    }
                })
                .catchError(new AbsMainAction<Throwable>() {
                    @Override
                    public void callOnMain(Throwable error) {
                        ToastUtil.show("网络异常");
                        payButton.setClickable(true);
                        hideLoading();
                    }
                });


    }

    private void doPay(String query) {
        // Html.fromHtml decodes any HTML entities in the server string before the view model uses
        // it; the activity goes in as a WeakReference.
        viewModel.doPay(new WeakReference<MyBalanceActivity>(this), Html.fromHtml(query).toString());
        LiveDataBus.get()
                .with("do_pay", Map.class)
                .observe(this, new Observer<Map>() {
                    @Override
                    public void onChanged(@Nullable Map map) {
                        if (map == null) {
                            return;
                        }
                        // A non-empty map is parsed as a PayResult. An empty map skips the result
                        // handling but still re-enables the button and removes the observer.
                        if (!map.isEmpty()) {
                            PayResult result = new PayResult(map);
                            if (result.isSuccess()) {
                                // On success the balance is fetched again so the new amount shows.
                                getDataInfo();
                            } else {
                                Logger.logError("支付状态未知----" + result.getResult() + "," + result.getResultStatus());
                                // The memo text is shown only when it is not empty.
                                if (!TextUtils.isEmpty(result.getMemo())) {
                                    ToastUtil.show(result.getMemo());
                                }
                            }

                        }
                        payButton.setClickable(true);

                        LiveDataBus.get()
                                .with("do_pay", Map.class)
                                .removeObserver(this);
                    }
                });

    }

    /**
     * Asks the view model for the state of payOrderNo and waits once on "check_pay_state"; data
     * that is not a PayStateBean is ignored, but the observer still removes itself.
     */
    private void checkPayState() {
        viewModel.checkPayState(payOrderNo, userToken);


        LiveDataBus.get()
                .with("check_pay_state", ResultPage.class)
                .observe(this, new Observer<ResultPage>() {
                    @Override
                    public void onChanged(@Nullable ResultPage result) {
                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            if (result.getData() instanceof PayStateBean) {
                                int isPay = ((PayStateBean) result.getData()).getIs_pay();
                                // Only is_pay == 1 counts as paid. It then refreshes the balance
                                // through refreshBalance.
                                if (isPay == 1) {
                                    ToastUtil.show("支付成功");
                                    refreshBalance();
                                } else {
                                    ToastUtil.show("支付失败");
                                }
                            }

                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        LiveDataBus.get()
                                .with("check_pay_state", ResultPage.class)
                                .removeObserver(this);
                    }
                });

    }

    /**
     * Same one-shot pattern: queryUserInfo answers on "query_user_info", and only UserInfoBean
     * data updates the balance text.
     */
    private void refreshBalance() {
        viewModel.queryUserInfo(userToken);
        LiveDataBus.get()
                .with("query_user_info", ResultPage.class)
                .observe(this, new Observer<ResultPage>() {
                    @Override
                    public void onChanged(@Nullable ResultPage result) {

                        if (result == null) {
                            return;
                        }
                        if (result.isSuccess()) {
                            if (result.getData() instanceof UserInfoBean) {
                                UserInfoBean userInfoBean = (UserInfoBean) result.getData();
                                balanceView.setText(String.valueOf(userInfoBean.getBalance()));
                            }

                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        LiveDataBus.get()
                                .with("query_user_info", ResultPage.class)
                                .removeObserver(this);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            // Nothing is requested until the agreement box is ticked.
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.show("请先同意用户协议");
                return;
            }
            showLoading();
            // The memo is always "0" from this screen.
            createRechargeOrder("0");
        } else if (v == titleView) {
            MyCommissionActivity.action(this);
        } else if (v == transactionRecordView) {
            TransactionRecordActivity.action(this);
        }
    }

    @Override
    protected void onStop() {
        // Hides the soft keyboard, which may have been opened by the amount input, whenever the
        // screen stops.
        UiUtils.hideKeyboard(this);
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_balance;
    }


}
