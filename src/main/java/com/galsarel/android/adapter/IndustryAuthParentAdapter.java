/*
 * Lists top-level industries for authentication: each row shows the title, and the selected row is
 * tinted bg_f2f2f2 while the others are white, the same way CitySelectParentAdapter marks its
 * rows.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

public class IndustryAuthParentAdapter extends BaseQuickAdapter<MemberAuth.IndustryBean,BaseViewHolder> {
    public IndustryAuthParentAdapter(int layoutResId, @Nullable List<MemberAuth.IndustryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAuth.IndustryBean item) {
        bindIndustryParent(helper,item);
    }

    protected void bindIndustryParent(BaseViewHolder holder, MemberAuth.IndustryBean data) {
        holder.setText(R.id.tv_item_industry_auth_parent,data.getTitle());
        // Selection is read from the bean on each bind, so changing a flag shows only after the
        // row is bound again, for example through setNewData.
        if(data.isSelect()){
            holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        }else {
            holder.itemView.setBackgroundColor(UiUtils.getColor(android.R.color.white));
        }
    }
}
