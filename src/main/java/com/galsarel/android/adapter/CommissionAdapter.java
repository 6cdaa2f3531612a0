/*
 * Shows commission records, copying the recipient name, the send time and the total amount from
 * each bean into three text views.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MyCommissionBean;

import java.util.List;

public class CommissionAdapter extends BaseQuickAdapter<MyCommissionBean, BaseViewHolder> {

    public CommissionAdapter(int layoutResId, @Nullable List<MyCommissionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommissionBean item) {
        bindCommission(helper, item);
    }

    /**
     * Each call overwrites all three fields, so a recycled row keeps nothing from its previous
     * item.
     */
    protected void bindCommission(BaseViewHolder holder, MyCommissionBean data) {
        holder.setText(R.id.tv_my_commission_item_name, data.getRealname());
        holder.setText(R.id.tv_my_commission_item_time, data.getSend_time());
        holder.setText(R.id.tv_my_commission_item_count, data.getTotal_amount());
    }
}
