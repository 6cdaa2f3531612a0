/*
 * Binds each system message's title, content and time strings directly into its row, with no
 * formatting; the caller chooses the layout.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.SystemMsgBean;

import java.util.List;

public class SystemMsgAdapter extends BaseQuickAdapter<SystemMsgBean,BaseViewHolder> {

    public SystemMsgAdapter(int layoutResId, @Nullable List<SystemMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgBean item) {
        helper.setText(R.id.tv_system_msg_item_title, item.getTitle());
        helper.setText(R.id.tv_system_msg_item_content, item.getContent());
        helper.setText(R.id.tv_system_msg_item_time, item.getAdd_time());
    }
}
