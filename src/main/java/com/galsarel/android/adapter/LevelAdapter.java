/*
 * Renders a level price table. The row at adapter position 0 acts as a gray column header, and
 * every other row shows one LevelBean's level and its guide price.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.LevelBean;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

/**
 * 等级显示
 */
public class LevelAdapter extends BaseQuickAdapter<LevelBean, BaseViewHolder> {


    public LevelAdapter(@Nullable List<LevelBean> data) {
        super(R.layout.item_already_auth_level_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelBean item) {
        bindLevel(helper, item);
    }

    protected void bindLevel(BaseViewHolder holder, LevelBean bean) {
        // Position 0 ignores its bean and prints the fixed header labels, so the data list needs a
        // placeholder item first for the real levels to start at row 1.
        if (holder.getAdapterPosition() == 0) {
            holder.setText(R.id.tv_already_auth_item_level, "等级");
            holder.setTextColor(R.id.tv_already_auth_item_level, UiUtils.getColor(R.color.bg_999999));
            holder.setTextColor(R.id.tv_already_auth_item_level_price, UiUtils.getColor(R.color.bg_999999));
            holder.setText(R.id.tv_already_auth_item_level_price, "平台指导价");
        } else {
            // Both branches set both colors because a recycled header view can be rebound as a
            // data row, and the reverse. Example: level_id 3, amount 100 and unit 月 give L3 and
            // ￥100/月.
            holder.setTextColor(R.id.tv_already_auth_item_level, UiUtils.getColor(R.color.bg_333333));
            holder.setTextColor(R.id.tv_already_auth_item_level_price, UiUtils.getColor(R.color.bg_ff2000));
            holder.setText(R.id.tv_already_auth_item_level, "L" + bean.getLevel_id());
            holder.setText(R.id.tv_already_auth_item_level_price, "￥" + bean.getAmount() + "/" + bean.getLevel_unit());
        }


    }

}
