/*
 * Renders one selectable focus-area choice per row: the title goes into field_item_item_name, and
 * a left drawable shows the select or no_select icon according to the bean's select flag.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

/**
 * 专注领域item
 */
public class FieldRvItemAdapter extends BaseQuickAdapter<MemberAuth.IndustryBean.ChildBean,BaseViewHolder> {
    public FieldRvItemAdapter(int layoutResId, @Nullable List<MemberAuth.IndustryBean.ChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAuth.IndustryBean.ChildBean item) {
        bindFieldRvItem(helper,item);
    }

    protected void bindFieldRvItem(BaseViewHolder holder, MemberAuth.IndustryBean.ChildBean data) {
        TextView tv= holder.getView(R.id.field_item_item_name);
        tv.setText(data.getTitle());
        if(data.isSelect()){
            // Only the left slot gets a drawable, and passing null clears the top, right and
            // bottom slots; both branches replace the left icon, so a reused row never keeps a
            // stale mark.
            tv.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getDrawable(R.mipmap.select),null,null,null);
        }else {
            tv.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getDrawable(R.mipmap.no_select),null,null,null);
        }
    }
}
