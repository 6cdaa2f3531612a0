/*
 * Lists help topics by writing each bean's title into tv_help_item_title; the layout comes from
 * the caller, and no click handling is set here.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.HelpBean;

import java.util.List;

public class HelpAdapter extends BaseQuickAdapter<HelpBean, BaseViewHolder> {
    public HelpAdapter(int layoutResId, @Nullable List<HelpBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpBean item) {
        bindHelp(helper, item);
    }

    /**
     * Reached from convert for every row the RecyclerView binds, including reused ones, so the
     * title is overwritten each time.
     */
    protected void bindHelp(BaseViewHolder holder, HelpBean data) {
        TextView titleTv = holder.getView(R.id.tv_help_item_title);
        titleTv.setText(data.getTitle());
    }
}
