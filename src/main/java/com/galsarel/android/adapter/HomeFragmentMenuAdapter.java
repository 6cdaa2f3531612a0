/*
 * Builds the home menu: each row gets the entry's name as text and an icon loaded from the server
 * through ImageLoaderManager.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.HomeMenuEntity;

import app.image.ImageLoaderManager;

import java.util.List;

public class HomeFragmentMenuAdapter extends BaseQuickAdapter<HomeMenuEntity, BaseViewHolder> {
    public HomeFragmentMenuAdapter(int layoutResId, @Nullable List<HomeMenuEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenuEntity item) {
        bindMenu(helper, item);
    }

    protected void bindMenu(BaseViewHolder holder, HomeMenuEntity data) {
        holder.setText(R.id.tv_home_menu_desc, data.getName());
        // The icon value is appended to Api.API_ROOT with no separator added, so an icon of
        // "img/a.png" loads from API_ROOT followed directly by "img/a.png".
        ImageLoaderManager.getInstance().loadUrl(mContext, Api.API_ROOT + data.getIcon(), (ImageView) holder.getView(R.id.iv_home_menu));
    }
}
