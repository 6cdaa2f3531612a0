/*
 * Adapter over DockingBean items whose bind step writes no data, so every row shows the chosen
 * layout exactly as it was inflated.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.bean.DockingBean;

import java.util.List;

public class DockingAdapter extends BaseQuickAdapter<DockingBean,BaseViewHolder>{
    public DockingAdapter(int layoutResId, @Nullable List<DockingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DockingBean item) {
        bindDocking(helper,item);
    }

    /**
     * Called by convert for each visible row; because the body is empty, nothing in the row
     * depends on the item.
     */
    protected void bindDocking(BaseViewHolder holder, DockingBean data) {

    }
}
