/*
 * Inflates a pay-type panel and shows or hides it by changing the panel view's visibility,
 * reporting taps to OnPayTypeSelectListener. The constructor stores costBean before calling
 * initView, which reads it to hide the registration row when is_reg is "1". The close view reports
 * null, and the first and second option views report "1" and "2".
 */
package com.galsarel.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ChatCostBean;

@Deprecated
public class PayTypeSelector implements View.OnClickListener {
    private LayoutInflater inflater;
    private OnPayTypeSelectListener listener = null;
    private View dialogView;
    private TextView closeView, firstOptionView, secondOptionView, alipayView, balanceView;
    private RelativeLayout regLayout;
    private ChatCostBean costBean;

    public PayTypeSelector(LayoutInflater inflater, ChatCostBean costBean, OnPayTypeSelectListener l) {
        this.inflater = inflater;
        this.listener = l;
        this.costBean = costBean;
        initView();
    }

    /**
     * Public, and each call re-inflates the layout, replacing dialogView and every view field
     * along with their click wiring.
     */
    public void initView() {
        dialogView = inflater.inflate(R.layout.pay_select_dialog, null);
        closeView = dialogView.findViewById(R.id.tv_pay_select_close);
        regLayout = dialogView.findViewById(R.id.rl_pay_select_reg);
        firstOptionView = dialogView.findViewById(R.id.tv_pay_select_first_option);
        secondOptionView = dialogView.findViewById(R.id.tv_pay_select_second_option);

        // Only the exact string "1" hides the registration row; any other value, including null,
        // leaves it as the layout defines it.
        if ("1".equals(costBean.getIs_reg())) {
            regLayout.setVisibility(View.GONE);
        }

        firstOptionView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        secondOptionView.setOnClickListener(this);
    }

    public void show() {
        if (dialogView != null) {
            dialogView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (dialogView != null) {
            dialogView.setVisibility(View.GONE);
        }
    }

    public void release() {
    }

    public interface OnPayTypeSelectListener {
        void onPayTypeSelected(String payType);
    }

    @Override
    public void onClick(View view) {
        // The listener is called without a null check, so the constructor needs a non-null one.
        if (view == closeView) {
            listener.onPayTypeSelected(null);
        } else if (view == firstOptionView) {
            listener.onPayTypeSelected("1");
        } else if (view == secondOptionView) {
            listener.onPayTypeSelected("2");
        }
    }
}
