/*
 * Lists what the user has paid. Each row shows the searched name, the time, and a reward line
 * whose number is drawn in gold.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.PaidEntity;
import com.galsarel.android.utils.UiUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 我付出的adapter
 */
public class PaidAdapter extends BaseQuickAdapter<PaidEntity, BaseViewHolder> {
    /**
     * A default-locale format shared by all rows, with at least one integer digit.
     */
    private NumberFormat amountFormat = NumberFormat.getInstance();

    private ForegroundColorSpan awardSpan;

    public PaidAdapter(int layoutResId, @Nullable List<PaidEntity> data) {
        super(layoutResId, data);
        amountFormat.setMinimumIntegerDigits(1);
        awardSpan = new ForegroundColorSpan(UiUtils.getColor(R.color.colorGold));
    }

    @Override
    protected void convert(BaseViewHolder helper, PaidEntity item) {
        bindPaid(helper, item);
    }

    protected void bindPaid(BaseViewHolder holder, PaidEntity bean) {
        holder.setText(R.id.tv_paid_item_name, String.format(Locale.CHINESE, "寻找%s", bean.getName()));
        holder.setText(R.id.tv_paid_item_time, bean.getAdd_time());
        SpannableString awardString = new SpannableString(String.format(Locale.CHINESE, "赏金%s积分", amountFormat.format(bean.getAmount())));
        // Start index 2 skips the two characters of 赏金, and the end adds the formatted number's
        // length. Example: amount 35 gives 赏金35积分 and colors indices 2 to 4. With
        // INCLUSIVE_EXCLUSIVE, text inserted at the span's start would take the color and text at
        // its end would not.
        awardString.setSpan(awardSpan, 2, 2 + String.valueOf(amountFormat.format(bean.getAmount())).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_paid_item_award, awardString);
    }
}
