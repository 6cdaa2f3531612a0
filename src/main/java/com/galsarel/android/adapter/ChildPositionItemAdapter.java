/*
 * Binds the child entries of an industry filter as selectable labels: convert forwards to
 * bindChildPosition, which writes the title and swaps the background and text color by the item's
 * select flag.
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

public class ChildPositionItemAdapter extends BaseQuickAdapter<ConditionsScreenBean.IndustryBean.ChildBean,BaseViewHolder> {

    public ChildPositionItemAdapter(int layoutResId, @Nullable List<ConditionsScreenBean.IndustryBean.ChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConditionsScreenBean.IndustryBean.ChildBean item) {
        bindChildPosition(helper,item);
    }

    /**
     * A null item returns before the view is touched, so a recycled row keeps whatever text and
     * style it showed for its previous item.
     */
    protected void bindChildPosition(BaseViewHolder holder,ConditionsScreenBean.IndustryBean.ChildBean data) {
        if (data == null) {
            return;
        }
        TextView name = holder.getView(R.id.select_adapter_item_name);
        name.setText(data.getTitle());
        if (data.isSelect()) {
            // The background is set through the holder by view id, while the text color goes
            // through the TextView itself; both branches set both, so reuse cannot carry over a
            // stale style.
            holder.setBackgroundRes(R.id.select_adapter_item_name,R.drawable.bg_docking_drawer_item_shape);
            name.setTextColor(Color.WHITE);
        } else {
            holder.setBackgroundRes(R.id.select_adapter_item_name,R.drawable.gray5_bg);
            name.setTextColor(UiUtils.getColor(R.color.bg_666666));
        }
    }
}
