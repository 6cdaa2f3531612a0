/*
 * Shows transaction history rows: each bind writes the type description, the time, the balance
 * after the operation and a signed amount whose sign and color come from the operate type. One
 * NumberFormat per adapter is shared by all rows.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.TransactionRecordBean;
import com.galsarel.android.utils.UiUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class BalanceRecordAdapter extends BaseQuickAdapter<TransactionRecordBean, BaseViewHolder> {
    /**
     * Locale.CHINA formatting groups thousands with commas, and the constructor requires at least
     * one fraction digit, so a value of 12 shows as "12.0".
     */
    private NumberFormat numberFormat = NumberFormat.getInstance(Locale.CHINA);

    public BalanceRecordAdapter(int layoutResId, @Nullable List<TransactionRecordBean> data) {
        super(layoutResId, data);
        numberFormat.setMinimumFractionDigits(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionRecordBean item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder holder, TransactionRecordBean data) {
        holder.setText(R.id.tv_transaction_record_type_desc, data.getTypeDesc());
        holder.setText(R.id.tv_transaction_record_time, data.getAdd_time());
        holder.setText(R.id.tv_transaction_record_balance, String.format(Locale.CHINESE,"余额：%s",numberFormat.format(data.getAfter_balance())));
        // Operate type 1 gets a "+" prefix and the bg_ff2000 color; any other value, including 0
        // or an unknown code, gets "-" and colorPrimary. For example, an amount of 50 with type 2
        // shows as "-50.0".
        if (data.getOperate_type() == 1) {
            holder.setText(R.id.tv_transaction_record_count, String.format(Locale.CHINESE, "+%s", numberFormat.format(data.getOperationCount())));
            holder.setTextColor(R.id.tv_transaction_record_count, UiUtils.getColor(R.color.bg_ff2000));
        } else {
            holder.setText(R.id.tv_transaction_record_count, String.format(Locale.CHINESE, "-%s", numberFormat.format(data.getOperationCount())));
            holder.setTextColor(R.id.tv_transaction_record_count, UiUtils.getColor(R.color.colorPrimary));
        }
    }
}
