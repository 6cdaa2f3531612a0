/*
 * Lists experts to chat with. Each row loads the expert's avatar from a URL into a rounded image
 * and shows the name, title, company and how many people want to chat.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ExpertsInfoBean;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

import java.util.List;

/**
 * 跟专家聊adapter
 */
public class MyChatAdapter extends BaseQuickAdapter<ExpertsInfoBean, BaseViewHolder> {

    /**
     * Built once and shared by all rows. The default avatar is shown while loading and when
     * loading fails, with a corner radius of 10.
     */
    private ImageOptions imageOptions = new ImageOptions()
            .setPlaceholderRes(R.mipmap.ic_default_avatar)
            .setErrorRes(R.mipmap.ic_default_avatar)
            .setCornerRadius(10);

    public MyChatAdapter(int layoutResId, @Nullable List<ExpertsInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpertsInfoBean item) {
        bindExpert(helper, item);
    }

    protected void bindExpert(BaseViewHolder holder, ExpertsInfoBean bean) {
        ImageLoaderManager.getInstance().loadUrlWithOptions(mContext, bean.getAvatar(), imageOptions, (ImageView) holder.getView(R.id.iv_my_service_item));
        holder.setText(R.id.my_chat_name, bean.getRealname());
        holder.setText(R.id.my_chat_title, bean.getTitle());
        holder.setText(R.id.my_chat_company, bean.getCompany());
        // The count is concatenated as is; for example, collect_num 5 gives 5人想聊.
        holder.setText(R.id.collect_num, bean.getCollect_num() + "人想聊");
    }
}
