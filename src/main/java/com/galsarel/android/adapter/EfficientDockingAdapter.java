/*
 * Lists EfficientDockingBean items by name: convert hands each row to bindEfficientDocking, which
 * writes the bean's name into efficient_item_tv.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.bean.EfficientDockingBean;

import java.util.List;

public class EfficientDockingAdapter extends BaseQuickAdapter<EfficientDockingBean,BaseViewHolder>{
    public EfficientDockingAdapter(int layoutResId, @Nullable List<EfficientDockingBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EfficientDockingBean item) {
        bindEfficientDocking(helper,item);
    }

    protected void bindEfficientDocking(BaseViewHolder holder, EfficientDockingBean data) {
        // Only the name is bound, so any other view in the caller's layout stays at its inflated
        // default on every row.
        holder.setText(R.id.efficient_item_tv,data.getName());
    }
}
