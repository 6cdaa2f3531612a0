/*
 * Lists recharge amounts in yuan and marks one row as chosen by its index. The caller supplies the
 * number format and moves the choice with setSelectedPosition, which rebinds every row so that the
 * old and new chosen rows both update.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.RechargeTypeBean;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 充值类型(人民币)
 */
public class RechargeCNYTypeAdapter extends BaseQuickAdapter<RechargeTypeBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is chosen before any call.
     */
    private int selectedPosition = 0;

    private NumberFormat amountFormat;

    public RechargeCNYTypeAdapter(@Nullable List<RechargeTypeBean> data, NumberFormat amountFormat) {
        super(R.layout.item_recharge_cny_balance_type, data);
        this.amountFormat = amountFormat;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTypeBean item) {
        bindRechargeCny(helper, item);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * @param holder helper
     * @param bean   实体类
     */
    protected void bindRechargeCny(BaseViewHolder holder, RechargeTypeBean bean) {
        // Example: amount 50, formatted by the supplied format, gives 50元.
        holder.setText(R.id.tv_user_account_recharge_item_type, String.format(Locale.CHINA, "%s元", amountFormat.format(bean.getAmount())));//设置标题
        //根据选择的position选择相对应的价格
        if (holder.getAdapterPosition() == selectedPosition) {
            holder.itemView.setActivated(true);
        } else {
            holder.itemView.setActivated(false);
        }
    }
}
