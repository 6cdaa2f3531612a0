/*
 * Extends the chat list adapter to replace the left avatar with fixed icons for the
 * customer-service and system conversations. These are identified by matching the conversation
 * title against two string resources after the base binding has run.
 */
package com.galsarel.android.adapter;

import android.content.Context;
import android.view.View;

import com.galsarel.android.R;
import com.galsarel.android.utils.UiUtils;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 客服系统的adapter
 */
public class ServiceConversationAdapter extends ConversationListAdapter {


    public ServiceConversationAdapter(Context context) {
        super(context);
    }


    @Override
    protected void bindView(View v, int position, final UIConversation data) {

        // Runs first so the base class has fully bound the row before the avatar is overridden.
        super.bindView(v, position, data);
        //将会话页面用户的头像设置
        AsyncImageView leftimage = (AsyncImageView) v.findViewById(R.id.rc_left);   //左侧时会话消息的用户头像
        //设置客服头像
        if (UiUtils.getString(R.string.customer_service_title).equals(data.getUIConversationTitle())) {
            leftimage.setAvatar(null, R.mipmap.ic_customer_msg);
        }

        if (UiUtils.getString(R.string.system_service_title).equals(data.getUIConversationTitle())) {
            //设置系统消息头像
            leftimage.setAvatar(null, R.mipmap.ic_sys_msg);
        }
    }
}
