/*
 * Lets the user top up a balance by picking a recharge tier from a server-loaded list or by typing
 * an amount, then paying with one of two radio-selected methods. onCreateView wires the views,
 * starts loading the tiers and creates the view model. Tier clicks and typing both rewrite the
 * submit label, and typing also clears the tier selection. Submit prefers the typed amount, falls
 * back to the selected tier, asks the view model to create a recharge in hundredths, then listens
 * on a bus channel for the pay result. selectedPosition is the state shared by the list handler,
 * the text watcher and submit.
 */
package com.galsarel.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.RechargeCNYTypeAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.RechargeTypeBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.bean.PayResult;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.RechargeCNYViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class RechargeCNYFragment extends LoadingFragment {
    private RecyclerView rechargeTypeList;
    private RechargeCNYTypeAdapter rechargeTypeAdapter;
    private Button submitButton;
    private RadioButton aliPayRadio;
    private RadioButton wechatPayRadio;
    /**
     * Adapter index of the chosen tier; it is -1 after clearSelection, which makes the fallback in
     * submitRecharge find no tier.
     */
    private int selectedPosition;
    private NumberFormat amountFormat;
    private EditText amountInput;
    private RechargeCNYViewModel viewModel;
    private RechargeTextWatcher amountTextWatcher;

    public static RechargeCNYFragment newInstance() {
        return new RechargeCNYFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_cash, container, false);
        rechargeTypeList = (RecyclerView) findView(view, R.id.rlv_user_account_recharge_cny_type);
        submitButton = (Button) findView(view, R.id.btn_user_account_recharge_submit);
        aliPayRadio = (RadioButton) findView(view, R.id.rb_user_account_recharge_by_ali);
        wechatPayRadio = (RadioButton) findView(view, R.id.rb_user_account_recharge_by_wechat);
        // Dropping the minimum fraction digits makes whole amounts print without decimals, e.g.
        // 1000.0 formats as "1,000".
        amountFormat = NumberFormat.getNumberInstance(Locale.CHINA);
        amountFormat.setMinimumFractionDigits(0);
        amountInput = (EditText) findView(view, R.id.et_user_account_recharge_input);
        loadRechargeRules();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRecharge();
            }
        });
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The watcher is attached only once the input gains focus, so text set before any
                // focus does not clear the tier selection.
                if (hasFocus) {
                    if (amountTextWatcher == null) {
                        amountTextWatcher = new RechargeTextWatcher(RechargeCNYFragment.this);
                    }
                    amountInput.addTextChangedListener(amountTextWatcher);
                }
            }
        });
        viewModel = ViewModelProviders.of(this).get(RechargeCNYViewModel.class);
        return view;
    }

    /**
     * getChildAt counts laid-out child views, not adapter positions. The index is reset only when
     * such a view exists, so a call with -1 is a no-op.
     */
    public void clearSelection() {
        View view = rechargeTypeList.getChildAt(selectedPosition);
        if (view != null) {
            view.setActivated(false);
            selectedPosition = -1;
        }
    }

    private void submitRecharge() {
        if (!aliPayRadio.isChecked() && !wechatPayRadio.isChecked()) {
            ToastUtil.show("请选择充值方式");
            return;
        }
        float amount = 0.0F;
        String amountStr = amountInput.getText().toString();
        if (!TextUtils.isEmpty(amountStr)) {
            try {
                amount = Float.parseFloat(amountStr);
            } catch (NumberFormatException e) {
                ErrorLogger.report(e);
                ToastUtil.show("请输入正确的数字");
                return;
            }
        }
        // an entered amount takes precedence over the selected recharge type
        if (amount >= 1.0F && amount <= Integer.MAX_VALUE / 100) {
            startPay((int) amount);
        } else {
            // getItem on this adapter yields null for an out-of-range index such as -1. In that
            // case a positive but rejected amount shows a toast, and zero does nothing.
            RechargeTypeBean rechargeType = rechargeTypeAdapter != null
                    ? rechargeTypeAdapter.getItem(selectedPosition) : null;
            if (rechargeType != null) {
                startPay((int) rechargeType.getAmount());
            } else if (amount > 0.0F) {
                ToastUtil.show("请输入正确的数字");
            }
        }
    }

    private void startPay(int amount) {
        showLoading();
        // The amount is sent in hundredths. The activity is passed weakly so the request does not
        // keep it alive.
        viewModel.createRecharge(new WeakReference<>(getActivity()), amount * 100);
        // The fragment is the lifecycle owner, so the observer stops when it is destroyed.
        // LiveData ignores a second registration of the same observer with the same owner, so
        // repeat submits do not duplicate it.
        LiveDataBus.get().with("do_ali_pay", PayResult.class).observe(this, payObserver);
    }

    private Observer<PayResult> payObserver = new Observer<PayResult>() {
        @Override
        public void onChanged(@Nullable PayResult payResult) {
            handlePayResult(payResult);
        }

        // A null result returns before hideLoading. Every non-null result hides the loading view.
        public void handlePayResult(@Nullable PayResult payResult) {
            if (payResult == null) {
                return;
            }
            if (payResult.isSuccess()) {
                //支付成功
                LiveDataBus.get().with("update_balance").postValue(true);
            } else {
                Logger.logError("支付状态未知----" + payResult.getResult() + "," + payResult.getResultStatus());
                if (!TextUtils.isEmpty(payResult.getMemo())) {
                    ToastUtil.show(payResult.getMemo());
                }
            }
            hideLoading();
        }
    };

    /**
     * The loading view shown here is hidden by whichever callback runs. The result is cast
     * unchecked to a page of tier lists.
     */
    private void loadRechargeRules() {
        showLoading();
        Api.getBalance().getCashRechargeRule().then(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                handleRechargeRules((ResultPage<List<RechargeTypeBean>>) o);
            }

            public void handleRechargeRules(ResultPage<List<RechargeTypeBean>> result) {
                hideLoading();
                if (result.isSuccess()) {
                    bindRechargeTypes(result.getData());
                } else {
                    ToastUtil.show(result.getErrMsg());
                }
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                handleRulesError((Throwable) o);
            }

            public void handleRulesError(Throwable throwable) {
                hideLoading();
                ErrorLogger.report(throwable);
                ToastUtil.show("获取数据失败");
            }
        });
    }

    /**
     * The first call creates the adapter and its click listener. Later calls only swap in the new
     * data, so the listener and amountFormat stay the same.
     */
    private void bindRechargeTypes(List<RechargeTypeBean> rechargeTypes) {
        if (rechargeTypeAdapter == null) {
            rechargeTypeAdapter = new RechargeCNYTypeAdapter(rechargeTypes, amountFormat);
            rechargeTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position is stored both here and in the adapter, so submit and the
                    // highlighted row agree.
                    selectedPosition = position;
                    rechargeTypeAdapter.setSelectedPosition(position);
                    RechargeTypeBean rechargeType = rechargeTypeAdapter.getItem(selectedPosition);
                    if (rechargeType != null) {
                        submitButton.setText(String.format(Locale.CHINA, "确认充值%s元", amountFormat.format(rechargeType.getAmount())));
                    }
                }
            });
            rechargeTypeList.setAdapter(rechargeTypeAdapter);
        } else {
            rechargeTypeAdapter.setNewData(rechargeTypes);
        }
        // The first tier becomes the default choice. An empty list leaves selectedPosition and the
        // button label unchanged.
        RechargeTypeBean defaultType = rechargeTypeAdapter.getItem(0);
        if (defaultType != null) {
            selectedPosition = 0;
            submitButton.setText(String.format(Locale.CHINA, "确认充值%s元", amountFormat.format(defaultType.getAmount())));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The EditText holds the watcher, so it is detached here. The next onCreateView attaches
        // it to the new input when that input gains focus.
        if (amountTextWatcher != null && amountInput != null) {
            amountInput.removeTextChangedListener(amountTextWatcher);
        }
    }

    /**
     * The weak reference lets the fragment be collected while the input still holds this watcher.
     */
    private static class RechargeTextWatcher implements TextWatcher {
        private WeakReference<RechargeCNYFragment> fragmentRef;

        private RechargeTextWatcher(RechargeCNYFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            RechargeCNYFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The label shows the raw text even when it is not a number. Clearing the
                // selection makes submit depend on the typed amount alone.
                fragment.submitButton.setText(String.format(Locale.CHINA, "确认充值%s元", s));
                fragment.clearSelection();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
