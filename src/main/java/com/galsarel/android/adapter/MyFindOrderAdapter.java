/*
 * Lists the expert-search requests the user posted. Each row shows the searched name, the posting
 * time, a reward line with its number in gold, and a state description.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MyFindOrderEntity;
import com.galsarel.android.utils.UiUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 我发布的找专家adapter
 */
public class MyFindOrderAdapter extends BaseQuickAdapter<MyFindOrderEntity, BaseViewHolder> {
    /**
     * Uses the default-locale format, so large rewards get grouping separators; the minimum of one
     * integer digit keeps 0.5 as 0.5 rather than .5.
     */
    private NumberFormat amountFormat = NumberFormat.getInstance();

    private ForegroundColorSpan awardSpan;

    public MyFindOrderAdapter(int layoutResId, @Nullable List<MyFindOrderEntity> data) {
        super(layoutResId, data);
        amountFormat.setMinimumIntegerDigits(1);
        awardSpan = new ForegroundColorSpan(UiUtils.getColor(R.color.colorGold));
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFindOrderEntity item) {
        bindFindOrder(helper, item);
    }

    protected void bindFindOrder(BaseViewHolder holder, MyFindOrderEntity bean) {
        holder.setText(R.id.tv_my_find_order_item_name, String.format(Locale.CHINESE, "寻找%s", bean.getName()));
        holder.setText(R.id.tv_my_find_order_item_time, bean.getAdd_time());
        // The number starts at index 2 because 赏金 has two characters, and the span ends right
        // after the formatted number. Example: amount 1200 formatted as 1,200 gives 赏金1,200积分,
        // which colors indices 2 to 7 and leaves 积分 uncolored.
        SpannableString awardString = new SpannableString(String.format(Locale.CHINESE, "赏金%s积分", amountFormat.format(bean.getAmount())));
        awardString.setSpan(awardSpan, 2, 2 + String.valueOf(amountFormat.format(bean.getAmount())).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_my_find_order_item_award, awardString);
        holder.setText(R.id.tv_my_find_order_item_state, bean.getAuthDesc());
    }
}
