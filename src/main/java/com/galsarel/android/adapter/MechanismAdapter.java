/*
 * Shows selectable valuation chips for a filter screen; each bean's isSelect flag decides whether
 * its chip is drawn highlighted or plain.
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

//机构权益adapter
public class MechanismAdapter extends BaseQuickAdapter<ConditionsScreenBean.ValuationBean, BaseViewHolder> {


    public MechanismAdapter(int layoutResId, @Nullable List<ConditionsScreenBean.ValuationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConditionsScreenBean.ValuationBean item) {
        bindValuation(helper, item);
    }

    protected void bindValuation(BaseViewHolder holder, ConditionsScreenBean.ValuationBean bean) {
        TextView textView = holder.getView(R.id.select_adapter_item_name);
        textView.setText(bean.getValues());
        // Selected chips get the drawer-item shape with opaque white text (0xFFFFFFFF is ARGB
        // white), and the others get the gray background with 666666 text. Both branches reset the
        // background and the color, so a recycled chip never keeps another item's look.
        if (bean.isSelect()) {
            textView.setBackgroundResource(R.drawable.bg_docking_drawer_item_shape);
            textView.setTextColor(0xFFFFFFFF);
        } else {
            textView.setBackgroundResource(R.drawable.gray5_bg);
            textView.setTextColor(UiUtils.getColor(R.color.bg_666666));
        }

    }

}
