/*
 * Lets the user withdraw balance to a bound account. Creating the view binds the widgets, shows
 * the available balance from the sticky BALANCE_KEY bus value and requests the profile. The
 * profile is registered in ServiceRegistry and decides whether the Alipay row shows the bound
 * account or a tappable prompt that opens EditUserInfoActivity; returning from it reloads the
 * profile. Submitting requires the Alipay radio and a whole-number amount, sends that amount times
 * 100 and, on success, clears the input and posts true on "update_balance".
 */
package com.galsarel.android.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;
import com.galsarel.android.R;
import com.galsarel.android.activity.EditUserInfoActivity;
import com.galsarel.android.activity.WithDrawRecordsActivity;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;
import debug.ErrorLogger;

import java.util.Locale;

public class WithdrawFragment extends LoadingFragment implements View.OnClickListener {
    private Button submitBtn;
    private EditText amountEt;
    private View recordsView;
    private TextView availableBalanceTv;

    private ImageView aliHeadImage;
    private ImageView wechatHeadImage;
    private TextView aliNameTv;
    private TextView wechatNameTv;

    private RadioButton aliRadio;
    private RadioButton wechatRadio;

    /**
     * onActivityResult reloads the profile for this code whatever the result code is.
     */
    private static final int REQUEST_CODE_EDIT_USER = 113;

    /**
     * Bus key whose string value is shown as the available balance exactly as posted.
     */
    public static final String BALANCE_KEY = "banlance_key";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_withdraw_cash, container, false);
        recordsView = findView(root, R.id.tv_user_account_withdraw_records);
        amountEt = (EditText) findView(root, R.id.et_user_account_withdraw_input);
        availableBalanceTv = (TextView) findView(root, R.id.tv_user_account_withdraw_available_cny_balance);
        aliHeadImage = (ImageView) findView(root, R.id.iv_rb_user_account_with_draw_ali_head_pic);
        aliNameTv = (TextView) findView(root, R.id.tv_user_account_withdraw_unbound_ali_or_name);
        aliRadio = (RadioButton) findView(root, R.id.rb_user_account_with_draw_ali_type);
        wechatHeadImage = (ImageView) findView(root, R.id.iv_rb_user_account_with_draw_wechat_head_pic);
        wechatNameTv = (TextView) findView(root, R.id.tv_user_account_withdraw_unbound_wechat_or_name);
        wechatRadio = (RadioButton) findView(root, R.id.rb_user_account_with_draw_wechat_type);
        submitBtn = (Button) findView(root, R.id.btn_user_account_withdraw_submit);
        submitBtn.setOnClickListener(this);
        recordsView.setOnClickListener(this);
        // observeSticky also delivers the latest value posted before this fragment subscribed, so
        // a balance set by the host beforehand still appears.
        LiveDataBus.get().with(BALANCE_KEY, String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (s != null) {
                    availableBalanceTv.setText(String.format(Locale.CHINA, "可用余额：%s", s));
                }
            }
        });
        loadProfile();
        return root;
    }

    /**
     * Runs when the view is created and again after returning from the edit screen. A success
     * registers the profile and updates the bind status, a failed result shows the server message,
     * and a thrown error is reported and shows a toast.
     */
    private void loadProfile() {
        Api.getMemberAuth().getProfile().then(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                ResultPage<UserInfoBean> resultPage = (ResultPage<UserInfoBean>) o;
                Logger.logError(String.valueOf(resultPage.getData()));
                if (resultPage.isSuccess()) {
                    ServiceRegistry.getInstance().register(resultPage.getData());
                    showBindStatus(resultPage.getData());
                } else {
                    ToastUtil.show(resultPage.getErrMsg());
                }
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                Throwable e = (Throwable) o;
                ErrorLogger.report(e);
                ToastUtil.show("数据获取失败");
            }
        });
    }

    /**
     * A null profile only shows a toast. When bind_alipay is 1 the avatar, radio and account name
     * are shown and the icon is loaded circle-cropped, with a default avatar on error; otherwise
     * the label is restyled and made clickable.
     */
    private void showBindStatus(UserInfoBean userInfo) {
        if (userInfo == null) {
            ToastUtil.show("您的信息获取失败，稍后重试");
            return;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(UiUtils.getColor(R.color.bg_398CFF));
        UnderlineSpan underlineSpan = new UnderlineSpan();

        if (userInfo.getBind_alipay() == 1) {
            aliHeadImage.setVisibility(View.VISIBLE);
            aliRadio.setVisibility(View.VISIBLE);
            aliNameTv.setText(userInfo.getAlipay_name());
            ImageOptions imageOptions = new ImageOptions().setCircleCrop(true).setErrorRes(R.mipmap.ic_default_avatar);
            ImageLoaderManager.getInstance().loadUrlWithOptions(getContext(), userInfo.getAli_icon(), imageOptions, aliHeadImage);
        } else {
            String aliText = aliNameTv.getText().toString();
            SpannableString spannableString = new SpannableString(aliText);
            // Colors and underlines the last five characters of the label's current text: for a
            // 12-character label the span covers 7 to 12.
            spannableString.setSpan(colorSpan, aliText.length() - 5, aliText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(underlineSpan, aliText.length() - 5, aliText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            aliNameTv.setText(spannableString);
            aliNameTv.setOnClickListener(this);
        }

    }

    public static WithdrawFragment newInstance() {
        return new WithdrawFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT_USER) {
            loadProfile();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference; both name labels open the same edit screen with the same
        // request code.
        if (v == submitBtn) {
            submitWithdraw();
        } else if (v == wechatNameTv) { //微信
            EditUserInfoActivity.start(this, REQUEST_CODE_EDIT_USER);
        } else if (v == aliNameTv) {
            EditUserInfoActivity.start(this, REQUEST_CODE_EDIT_USER);
        } else if (v == recordsView) {
            WithDrawRecordsActivity.start(getContext());
        }
    }

    /**
     * Only the Alipay option can submit; with it unchecked a toast asks the user to choose a
     * method.
     */
    private void submitWithdraw() {
        if (aliRadio.isChecked()) {
            String amountStr = amountEt.getText().toString();
            int amount = 0;
            try {
                // Empty, decimal, non-numeric or out-of-int-range input leaves amount at 0, which
                // the next check rejects.
                amount = Integer.parseInt(amountStr);
            } catch (NumberFormatException e) {
            }
            // The upper bound keeps amount * 100 inside int: Integer.MAX_VALUE / 100 is 21474836,
            // so 21474836 becomes 2147483600, while 21474837 is rejected.
            if (amount <= 0 || amount > Integer.MAX_VALUE / 100) {
                ToastUtil.show("请输入正确的金额");
                return;
            }
            showLoading();
            Api.getBalance().createToCash(amount * 100).then(new AbsMainAction() {
                @Override
                public void callOnMain(Object o) {
                    ResultPage resultPage = (ResultPage) o;
                    if (resultPage.isSuccess()) {
                        ToastUtil.show("提现操作已提交");
                        amountEt.setText("");
                        // Posts true on "update_balance" for other observers; the loading view is
                        // hidden on success, failure and error alike.
                        LiveDataBus.get().with("update_balance").setValue(true);
                    } else {
                        ToastUtil.show(resultPage.getErrMsg());
                    }
                    hideLoading();
                }
            }).catchError(new AbsMainAction() {
                @Override
                public void callOnMain(Object o) {
                    Throwable e = (Throwable) o;
                    ToastUtil.show("提现失败");
                    ErrorLogger.report(e);
                    hideLoading();
                }
            });
        } else {
            ToastUtil.show("请选择提现方式");
        }
    }
}
