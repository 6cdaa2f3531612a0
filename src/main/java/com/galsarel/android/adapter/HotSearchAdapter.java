/*
 * Lists hot search keywords, one per row, writing each bean's keyword into
 * tv_item_hot_search_content from convert.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.HotSearchBean;

import java.util.List;

public class HotSearchAdapter extends BaseQuickAdapter<HotSearchBean, BaseViewHolder> {
    public HotSearchAdapter(int layoutResId, @Nullable List<HotSearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchBean item) {
        bindHotSearch(helper, item);
    }

    /**
     * Only the keyword is bound, and no click listener is registered here, so taps are handled
     * only by listeners set on the adapter.
     */
    protected void bindHotSearch(BaseViewHolder holder, HotSearchBean data) {
        holder.setText(R.id.tv_item_hot_search_content, data.getKeyword());
    }
}
