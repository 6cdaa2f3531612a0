/*
 * Shows expert search results. Each row has name, company and area text, plus an avatar loaded
 * from the bean's icon URL with the default image options.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ExpertsBean;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

import java.util.List;

/**
 * 搜索结果列表
 */
public class SearchAdapter extends BaseQuickAdapter<ExpertsBean, BaseViewHolder> {

    public SearchAdapter(@Nullable List<ExpertsBean> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertsBean item) {
        bindSearchResult(helper, item);
    }

    protected void bindSearchResult(BaseViewHolder holder, ExpertsBean bean) {
        holder.setText(R.id.tv_search_item_name, bean.getRealname());
        holder.setText(R.id.tv_search_item_desc, bean.getCompany());
        holder.setText(R.id.tv_search_item_city, bean.getArea_name());
        // The explicit type argument lets getView return an ImageView without a cast. The image is
        // requested on every bind, recycled rows included.
        ImageLoaderManager.getInstance().loadUrlWithOptions(mContext, bean.getIcon(), ImageOptions.defaultOptions(), holder.<ImageView>getView(R.id.iv_search_item_avatar));
    }
}
