/*
 * Shows the child industries of the industry-authentication picker as selectable labels: each bind
 * styles the whole row from the bean's select flag and then writes the title into
 * tv_item_industry_auth_child.
 */
package com.galsarel.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

public class IndustryAuthChildAdapter extends BaseQuickAdapter<MemberAuth.IndustryBean.ChildBean,BaseViewHolder> {
    public IndustryAuthChildAdapter(int layoutResId, @Nullable List<MemberAuth.IndustryBean.ChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAuth.IndustryBean.ChildBean item) {
        bindIndustryChild(helper,item);
    }

    protected void bindIndustryChild(BaseViewHolder holder, MemberAuth.IndustryBean.ChildBean data) {
        TextView tv=holder.getView(R.id.tv_item_industry_auth_child);
        // Selected rows get the same highlighted background and white text as the other pickers;
        // unselected rows get shape_no_bg_color and the bg_666666 color. Both branches must run on
        // recycled rows, or a highlight would stick.
        if(data.isSelect()){
            holder.itemView.setBackgroundResource(R.drawable.bg_docking_drawer_item_shape);
            tv.setTextColor(Color.WHITE);
        }else {
            tv.setTextColor(UiUtils.getColor(R.color.bg_666666));
            holder.itemView.setBackgroundResource(R.drawable.shape_no_bg_color);
        }
        tv.setText(data.getTitle());
    }
}
