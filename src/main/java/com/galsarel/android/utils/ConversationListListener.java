/*
 * Decides how the RongIM conversation list reacts to taps and long presses. Each method returns
 * true to tell the kit the event is handled here, or false to let the kit's own behaviour run.
 * Conversations are recognised by the target ids defined in RongImManager, or by titles compared
 * with string resources.
 */
package com.galsarel.android.utils;

import android.content.Context;
import android.view.View;

import com.galsarel.android.R;
import com.galsarel.android.activity.SystemMessageActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public abstract class ConversationListListener implements RongIM.ConversationListBehaviorListener {

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        //跳转系统消息列表
        if (RongImManager.SYSTEM_MSG_ID.equals(targetId)) {
            SystemMessageActivity.start(context);
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {    //客服会话，系统消息不可隐藏
        // This matches on the title, not the id. A conversation whose title equals either resource
        // string has its long press consumed, so the kit's default long-press handling never runs
        // for it.
        return UiUtils.getString(R.string.customer_service_title).equals(uiConversation.getUIConversationTitle()) || UiUtils.getString(R.string.system_service_title).equals(uiConversation.getUIConversationTitle());
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        // Every portrait long press is consumed, whatever the target.
        return true;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        // Clicks on the customer-service conversation are swallowed. All others return false and
        // open through the kit.
        if (RongImManager.KEFU_ID.equals(conversation.getConversationTargetId())) {
            return true;
        }
        return false;
    }
}
