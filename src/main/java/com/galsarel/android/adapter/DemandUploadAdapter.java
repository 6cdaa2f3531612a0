/*
 * Shows uploaded images in a fixed row layout: each bind asks the shared ImageLoaderManager to
 * load the item's file URL into the row's ImageView, using one options object for all rows.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.UploadImageBean;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

import java.util.List;

public class DemandUploadAdapter extends BaseQuickAdapter<UploadImageBean, BaseViewHolder> {
    /**
     * Built once per adapter and reused for every load; the default avatar serves both as the
     * placeholder while an image loads and as the fallback on error.
     */
    private ImageOptions imageOptions=new ImageOptions().setErrorRes(R.mipmap.ic_default_avatar).setPlaceholderRes(R.mipmap.ic_default_avatar);
    public DemandUploadAdapter(@Nullable List<UploadImageBean> data) {
        super(R.layout.item_demand_upload_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadImageBean item) {
        bindUploadImage(helper, item);
    }

    protected void bindUploadImage(BaseViewHolder holder, UploadImageBean data) {
        ImageLoaderManager.getInstance().loadUrlWithOptions(mContext,data.getFile_url(),imageOptions, (ImageView) holder.getView(R.id.iv_demand_upload_item));
    }
}
