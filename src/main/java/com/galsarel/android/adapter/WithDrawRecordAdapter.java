/*
 * Binds each withdrawal record's balance after the withdrawal, the amount prefixed with a minus
 * sign, and the time.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.WithDrawRecordEntity;

import java.util.List;

public class WithDrawRecordAdapter extends BaseQuickAdapter<WithDrawRecordEntity, BaseViewHolder> {

    public WithDrawRecordAdapter(int layoutResId, @Nullable List<WithDrawRecordEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawRecordEntity item) {
        helper.setText(R.id.tv_with_draw_record_item_after_balance, String.valueOf(item.getAfter_amount()));
        // The sign is prepended as text, so an amount of 50 shows as "-50".
        helper.setText(R.id.tv_with_draw_record_item_count, String.valueOf("-" + item.getAmount()));
        helper.setText(R.id.tv_with_draw_record_item_time, item.getAdd_time());
    }
}
