/*
 * Shows selectable industry chips labeled with each bean's title, highlighted when the bean is
 * selected.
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

//职位选择adapter
public class PositionItemAdapter extends BaseQuickAdapter<ConditionsScreenBean.IndustryBean, BaseViewHolder> {


    public PositionItemAdapter(int layoutResId, @Nullable List<ConditionsScreenBean.IndustryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConditionsScreenBean.IndustryBean item) {
        bindIndustry(helper, item);
    }

    protected void bindIndustry(BaseViewHolder holder, ConditionsScreenBean.IndustryBean bean) {
        TextView textView = holder.getView(R.id.select_adapter_item_name);
        textView.setText(bean.getTitle());
        // Selected chips use the drawer-item shape with opaque white text, and the others use the
        // gray background with 666666 text. Setting both properties in each branch clears whatever
        // a recycled chip showed for its previous item.
        if (bean.isSelect()) {
            holder.setBackgroundRes(R.id.select_adapter_item_name, R.drawable.bg_docking_drawer_item_shape);
            textView.setTextColor(0xFFFFFFFF);
        } else {
            holder.setBackgroundRes(R.id.select_adapter_item_name, R.drawable.gray5_bg);
            textView.setTextColor(UiUtils.getColor(R.color.bg_666666));
        }

    }

}
