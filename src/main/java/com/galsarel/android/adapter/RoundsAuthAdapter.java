/*
 * Lists round options with a title and a selection mark that shows only for selected beans.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.utils.Logger;

import java.util.List;

/**
 * 轮次认证
 */
public class RoundsAuthAdapter extends BaseQuickAdapter<MemberAuth.LunciBean, BaseViewHolder> {

    public RoundsAuthAdapter(int layoutResId, @Nullable List<MemberAuth.LunciBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAuth.LunciBean item) {
        bindRounds(helper, item);
    }

    protected void bindRounds(BaseViewHolder holder, MemberAuth.LunciBean bean) {
        ImageView imageView = holder.getView(R.id.iv_item_rounds_auth);
        if (bean.isSelect()) {
            // Writes an error-level log line for each selected row on every bind, including
            // rebinds during scrolling.
            Logger.logError("找到一个");
            imageView.setVisibility(View.VISIBLE);
        } else {
            // Setting GONE on unselected rows clears any mark left by the row's previous item.
            imageView.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_item_rounds_auth_title, bean.getValues());
    }
}
