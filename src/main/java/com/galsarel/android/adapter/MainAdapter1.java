/*
 * Binds home-page entries, with each MainItemBean giving a label and a bundled image.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.bean.MainItemBean;

import java.util.List;

/**
 * 首页adapter
 */
public class MainAdapter1 extends BaseQuickAdapter<MainItemBean, BaseViewHolder> {


    public MainAdapter1(int layoutResId, @Nullable List<MainItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainItemBean item) {
        bindMainItem(helper, item);
    }

    protected void bindMainItem(BaseViewHolder holder, MainItemBean bean) {
        holder.setText(R.id.item_name, bean.getName());
        // getImage is used as a drawable resource id, so it must name a resource packed with the
        // app, not a URL.
        holder.setImageResource(R.id.main_item_iv, bean.getImage());
    }

}
