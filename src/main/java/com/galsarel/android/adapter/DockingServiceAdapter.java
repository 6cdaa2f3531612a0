/*
 * Adapter over DockingBean items with a layout chosen by the caller; its bind method sets nothing,
 * so each row appears as the layout defines it, whatever the bean contains.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.bean.DockingBean;

import java.util.List;

public class DockingServiceAdapter extends BaseQuickAdapter<DockingBean,BaseViewHolder>{
    public DockingServiceAdapter(int layoutResId, @Nullable List<DockingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DockingBean item) {
        bindDockingService(helper,item);
    }

    /**
     * The body is empty, so the holder's views are left untouched on each bind.
     */
    protected void bindDockingService(BaseViewHolder holder, DockingBean data) {

    }
}
