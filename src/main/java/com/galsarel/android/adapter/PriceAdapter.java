/*
 * Shows selectable price-range chips for a filter screen, drawn highlighted or plain according to
 * each bean's isSelect flag.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ConditionsScreenBean;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

//价格adapter
public class PriceAdapter extends BaseQuickAdapter<ConditionsScreenBean.PriceBean, BaseViewHolder> {


    public PriceAdapter(int layoutResId, @Nullable List<ConditionsScreenBean.PriceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConditionsScreenBean.PriceBean item) {
        bindPrice(helper, item);
    }

    protected void bindPrice(BaseViewHolder holder, ConditionsScreenBean.PriceBean bean) {
        TextView textView = holder.getView(R.id.select_adapter_item_name);
        textView.setText(bean.getValues());
        // Both branches set the background and the text color, so a recycled chip never keeps
        // another item's style. 0xFFFFFFFF is opaque white in ARGB.
        if (bean.isSelect()) {
            textView.setBackgroundResource(R.drawable.bg_docking_drawer_item_shape);
            textView.setTextColor(0xFFFFFFFF);
        } else {
            textView.setBackgroundResource(R.drawable.gray5_bg);
            textView.setTextColor(UiUtils.getColor(R.color.bg_666666));
        }

    }

}
