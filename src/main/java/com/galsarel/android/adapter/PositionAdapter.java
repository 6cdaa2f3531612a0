/*
 * Shows selectable management-level chips for a filter screen and styles each chip from its bean's
 * isSelect flag.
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

//职位adapter
public class PositionAdapter extends BaseQuickAdapter<ConditionsScreenBean.ManageLevelBean, BaseViewHolder> {


    public PositionAdapter(int layoutResId, @Nullable List<ConditionsScreenBean.ManageLevelBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConditionsScreenBean.ManageLevelBean item) {
        bindManageLevel(helper, item);
    }

    protected void bindManageLevel(BaseViewHolder holder, ConditionsScreenBean.ManageLevelBean bean) {
        TextView textView = holder.getView(R.id.select_adapter_item_name);
        textView.setText(bean.getValues());
        // The background is set through the holder and the color through the view. Both branches
        // set both, so a recycled chip drops the previous item's style. Selected chips show white
        // text on the drawer-item shape; the others show 666666 on gray.
        if (bean.isSelect()) {
            holder.setBackgroundRes(R.id.select_adapter_item_name, R.drawable.bg_docking_drawer_item_shape);
            textView.setTextColor(0xFFFFFFFF);
        } else {
            holder.setBackgroundRes(R.id.select_adapter_item_name, R.drawable.gray5_bg);
            textView.setTextColor(UiUtils.getColor(R.color.bg_666666));
        }

    }

}
