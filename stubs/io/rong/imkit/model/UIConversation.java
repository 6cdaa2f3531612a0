// Stand-in for the RongCloud IM SDK, written for this app: a conversation as one list row shows
// it, with its title and portrait taken from the user (or group) info where it has no title.
package io.rong.imkit.model;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri iconUrl;
    private CharSequence content;
    private int unreadCount;
    private boolean top;

    public static UIConversation obtain(Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.title = conversation.getConversationTitle();
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(ui.targetId);
            if (TextUtils.isEmpty(ui.title) && group != null) {
                ui.title = group.getName();
            }
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(ui.targetId);
            if (user != null) {
                ui.iconUrl = user.getPortraitUri();
                if (TextUtils.isEmpty(ui.title)) {
                    ui.title = user.getName();
                }
            }
        }
        if (TextUtils.isEmpty(ui.title)) {
            ui.title = ui.targetId;
        }
        ui.content = summary(conversation.getLatestMessage());
        ui.unreadCount = conversation.getUnreadMessageCount();
        ui.top = conversation.isTop();
        return ui;
    }

    /** The text a list row or a message row shows for a message body. */
    public static CharSequence summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        return content instanceof ImageMessage ? "[图片]" : "";
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public CharSequence getConversationContent() {
        return content;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public boolean isTop() {
        return top;
    }
}
