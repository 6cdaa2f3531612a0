/*
 * Binds a points-history row: the operation description, the time, the balance after the operation
 * and the points changed. Both numbers are converted to text with String.valueOf.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.TimeEntity;

import java.util.List;

public class UserTimeAdapter extends BaseQuickAdapter<TimeEntity, BaseViewHolder> {

    public UserTimeAdapter(int layoutResId, @Nullable List<TimeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeEntity item) {
        helper.setText(R.id.tv_user_integral_detail_type, item.getOperateTypeDesc());
        helper.setText(R.id.tv_user_integral_detail_time, item.getAdd_time());
        helper.setText(R.id.tv_user_integral_detail_balance, String.valueOf(item.getAfter_points()));
        helper.setText(R.id.tv_user_integral_detail_operate_count, String.valueOf(item.getPoints()));
    }
}
