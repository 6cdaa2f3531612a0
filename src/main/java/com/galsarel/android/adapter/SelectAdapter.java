/*
 * Renders filter-condition options as selectable chips, styling each from its own isSelect flag.
 * Selection state therefore lives in the data items, and a change shows only after those items are
 * rebound.
 */
package com.galsarel.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ConditionsScreenBean;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<ConditionsScreenBean.LunciBean, BaseViewHolder> {

    public SelectAdapter(int layoutResId, @Nullable List<ConditionsScreenBean.LunciBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConditionsScreenBean.LunciBean item) {
        TextView textView = helper.getView(R.id.select_adapter_item_name);
        textView.setText(item.getValues());
        // A selected item uses the same highlighted background and white text as the grid pop-up.
        // Both branches set both properties, so recycled views are reset.
        if (item.isSelect()){
            textView.setBackgroundResource(R.drawable.bg_docking_drawer_item_shape);
            textView.setTextColor(Color.WHITE);
        }else{
            textView.setBackgroundResource(R.drawable.gray5_bg);
            textView.setTextColor(UiUtils.getColor(R.color.bg_666666));
        }
    }
}
