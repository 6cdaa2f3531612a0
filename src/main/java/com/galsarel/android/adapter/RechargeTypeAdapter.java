/*
 * Lists point recharge packages, each showing the points received and the yuan price, with one
 * package marked as chosen by its index.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.RechargeTypeBean;

import java.util.List;
import java.util.Locale;

/**
 * 余额充值--充值类型Adapter
 */
public class RechargeTypeAdapter extends BaseQuickAdapter<RechargeTypeBean, BaseViewHolder> {
    //显示选择位置
    private int selectedPosition = 0;

    public RechargeTypeAdapter(@Nullable List<RechargeTypeBean> data) {
        super(R.layout.item_balance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTypeBean item) {
        bindRecharge(helper, item);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinding all rows clears the old choice and marks the new one. An index outside the
        // list leaves every row unmarked.
        notifyDataSetChanged();
    }

    /**
     * @param holder helper
     * @param bean   实体类
     */
    protected void bindRecharge(BaseViewHolder holder, RechargeTypeBean bean) {
        holder.setText(R.id.tv_my_balance_recharge_virtual_money, String.format(Locale.CHINA, "%s积分", bean.getBalance()));
        // The yen sign is joined to the format string before formatting. Example: balance 100 and
        // amount 10 show 100积分 and ¥10.
        holder.setText(R.id.tv_my_balance_recharge_real_pay, String.format(Locale.CHINA, "\u00a5" + "%s", bean.getAmount()));
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.itemView.setActivated(true);
        } else {
            holder.itemView.setActivated(false);
        }
    }
}
