// Stand-in for the RongCloud IM SDK, written for this app: the IM kit's entry point over the
// in-memory client (io.rong.imlib.RongIMClient). Opening a conversation starts an activity with a
// rong://<package>/conversation/<type>?targetId=..&title=.. data Uri, which the app's manifest
// routes to its conversation screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    /** Each method returns true when it handled the event, which skips the kit's own action. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    public interface OnSendMessageListener {
        /** Returns the message to send, or null to hold it back. */
        Message onSend(Message message);

        /** errorCode is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Map<Conversation.ConversationType, PrivateConversationProvider> templates = new HashMap<>();
    private OnSendMessageListener sendMessageListener;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        RongUserInfoManager.getInstance().setGroupInfoProvider(provider, isCacheGroupInfo);
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    /** Stand-in only: the listener the conversation list asks before its own action. */
    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /** The plain conversation screen has no new-message icon: accepted, no effect. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    /** The plain conversation screen has no unread-above icon: accepted, no effect. */
    public void enableUnreadMessageIcon(boolean enable) {
    }

    /** The plain conversation screen shows no read receipts: accepted, no effect. */
    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /** Group members serve @-mentions, which the plain input bar lacks: accepted, no effect. */
    public void setGroupMembersProvider(IGroupMembersProvider provider) {
    }

    /** Binds list rows of the conversation type named in the provider's ConversationProviderTag. */
    public void registerConversationTemplate(PrivateConversationProvider provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag != null) {
            templates.put(Conversation.ConversationType.ofName(tag.conversationType()), provider);
        }
    }

    /** Stand-in only: the row binder registered for the type, or null. */
    public PrivateConversationProvider getConversationTemplate(Conversation.ConversationType type) {
        return templates.get(type);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (RongUserInfoManager.getInstance().setUserInfo(userInfo)) {
            RongIMClient.getInstance().notifyChanged();
        }
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final Message toSend = beforeSend(message);
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendMessage(toSend, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onSuccess(Message m) {
                afterSend(m, null);
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                afterSend(m, SentMessageErrorCode.UNKNOWN);
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }
        });
    }

    public void sendImageMessage(Message message, String pushContent, String pushData,
                                 final RongIMClient.SendImageMessageCallback callback) {
        final Message toSend = beforeSend(message);
        if (toSend == null) {
            return;
        }
        RongIMClient.getInstance().sendImageMessage(toSend, pushContent, pushData, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) {
                    callback.onAttached(m);
                }
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode errorCode) {
                afterSend(m, SentMessageErrorCode.UNKNOWN);
                if (callback != null) {
                    callback.onError(m, errorCode);
                }
            }

            @Override
            public void onProgress(Message m, int progress) {
                if (callback != null) {
                    callback.onProgress(m, progress);
                }
            }

            @Override
            public void onSuccess(Message m) {
                afterSend(m, null);
                if (callback != null) {
                    callback.onSuccess(m);
                }
            }
        });
    }

    private Message beforeSend(Message message) {
        OnSendMessageListener listener = sendMessageListener;
        return listener == null ? message : listener.onSend(message);
    }

    private void afterSend(Message message, SentMessageErrorCode errorCode) {
        OnSendMessageListener listener = sendMessageListener;
        if (listener != null) {
            listener.onSent(message, errorCode);
        }
    }
}
