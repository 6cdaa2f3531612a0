// Stand-in for the RongCloud IM SDK, written for this app: the client, kept in memory in this
// process. connect() takes the tokens the backend replacement issues ("rc.<userId>.<anything>");
// each user's conversations and messages live here until the process ends; a private message one
// user sends lands, unread, in the other's conversation too. Callbacks arrive on
// the main thread, as the SDK's do. deliverIncoming() is a stand-in-only entry for a test or the
// host to hand the current user a message from someone else.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR("token does not match the user"),
        RC_NET_CHANNEL_INVALID("not connected");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess receives the connected user id (a String). */
    public abstract static class ConnectCallback extends ResultCallback<Object> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come in this batch. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED,
            TOKEN_INCORRECT
        }
    }

    /** One conversation of one user: its messages, oldest first, and how many are unread. */
    private static class Entry {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;

        Entry(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        Message latest() {
            return messages.get(messages.size() - 1);
        }

        Conversation toConversation() {
            Conversation conversation = Conversation.obtain(type, targetId, null);
            Message latest = latest();
            conversation.setLatestMessage(latest.getContent());
            conversation.setSentTime(latest.getSentTime());
            conversation.setUnreadMessageCount(unread);
            return conversation;
        }
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final String TOKEN_PREFIX = "rc.";

    private final Map<String, Map<String, Entry>> conversationsByUser = new HashMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private String currentUserId;
    private int lastMessageId;
    private OnReceiveMessageListener receiveListener;
    private ConnectionStatusListener statusListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        final String userId = userIdOf(token);
        if (userId == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onTokenIncorrect();
                }
            });
            return;
        }
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId;
        }
        INSTANCE.reportStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(userId);
            }
        });
        INSTANCE.notifyChanged();
    }

    private static String userIdOf(String token) {
        if (token == null || !token.startsWith(TOKEN_PREFIX)) {
            return null;
        }
        int end = token.indexOf('.', TOKEN_PREFIX.length());
        return end > TOKEN_PREFIX.length() ? token.substring(TOKEN_PREFIX.length(), end) : null;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        INSTANCE.statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    /** Ends the session; the user's conversations stay for the next connect. */
    public void disconnect() {
        synchronized (this) {
            currentUserId = null;
        }
        reportStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyChanged();
    }

    public void logout() {
        disconnect();
    }

    /** The connected user's id, or null. */
    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    /** The current user's conversations of the given types (all types if none), newest first. */
    public void getConversationList(final ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        final List<Conversation> result = new ArrayList<>();
        synchronized (this) {
            if (currentUserId == null) {
                postError(callback);
                return;
            }
            List<Conversation.ConversationType> wanted = types == null || types.length == 0
                    ? Arrays.asList(Conversation.ConversationType.values()) : Arrays.asList(types);
            List<Entry> sorted = new ArrayList<>(entries().values());
            // newest first: message ids grow with every stored message
            Collections.sort(sorted, (a, b) -> Integer.compare(b.latest().getMessageId(), a.latest().getMessageId()));
            for (Entry entry : sorted) {
                if (wanted.contains(entry.type)) {
                    result.add(entry.toConversation());
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Finds the current user's conversations of the given types holding messages of the given
     * object names whose text contains the keyword (ignoring case). Where exactly one message
     * matched, the result's latest message is that message.
     */
    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    final ResultCallback<List<SearchConversationResult>> callback) {
        final List<SearchConversationResult> results = new ArrayList<>();
        synchronized (this) {
            if (currentUserId == null) {
                postError(callback);
                return;
            }
            String needle = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
            List<Conversation.ConversationType> wantedTypes = Arrays.asList(types);
            List<String> wantedNames = Arrays.asList(objectNames);
            for (Entry entry : entries().values()) {
                if (needle.isEmpty() || !wantedTypes.contains(entry.type)) {
                    continue;
                }
                List<Message> matches = new ArrayList<>();
                for (Message message : entry.messages) {
                    MessageContent content = message.getContent();
                    if (wantedNames.contains(content.getObjectName()) && content instanceof TextMessage
                            && String.valueOf(((TextMessage) content).getContent()).toLowerCase(Locale.ROOT).contains(needle)) {
                        matches.add(message);
                    }
                }
                if (!matches.isEmpty()) {
                    Conversation conversation = entry.toConversation();
                    if (matches.size() == 1) {
                        conversation.setLatestMessage(matches.get(0).getContent());
                        conversation.setSentTime(matches.get(0).getSentTime());
                    }
                    results.add(new SearchConversationResult(conversation, matches.size()));
                }
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(results);
            }
        });
    }

    /** Stores the message as sent by the current user in its conversation. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final boolean stored = store(message, getCurrentUserId(), false);
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (stored) {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            }
        });
    }

    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final SendImageMessageCallback callback) {
        final boolean stored = store(message, getCurrentUserId(), false);
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (stored) {
                    callback.onAttached(message);
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, ErrorCode.RC_NET_CHANNEL_INVALID);
                }
            }
        });
    }

    /**
     * Stand-in only: delivers a message from another user to the connected user, as the IM server
     * would. It counts as unread until the conversation is opened. Returns null when no user is
     * connected (nothing is delivered then).
     */
    public static Message deliverIncoming(Conversation.ConversationType type, String targetId,
                                          String senderUserId, MessageContent content) {
        final Message message = Message.obtain(targetId, type, content);
        if (!INSTANCE.store(message, senderUserId, true)) {
            return null;
        }
        final OnReceiveMessageListener listener = INSTANCE.receiveListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(message, 0);
                }
            });
        }
        return message;
    }

    /** The messages of one of the current user's conversations, oldest first. */
    public synchronized List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        Entry entry = currentUserId == null ? null : entries().get(key(type, targetId));
        return entry == null ? new ArrayList<Message>() : new ArrayList<>(entry.messages);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            Entry entry = currentUserId == null ? null : entries().get(key(type, targetId));
            if (entry == null || entry.unread == 0) {
                return;
            }
            entry.unread = 0;
        }
        notifyChanged();
    }

    public void removeConversation(Conversation.ConversationType type, String targetId) {
        synchronized (this) {
            if (currentUserId == null || entries().remove(key(type, targetId)) == null) {
                return;
            }
        }
        notifyChanged();
    }

    /** Stand-in only: the screens of the IM kit watch for changes of the store here. */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Stand-in only: tells every observer, on the main thread, that what they show may have changed. */
    public void notifyChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                for (Runnable observer : observers) {
                    observer.run();
                }
            }
        });
    }

    private boolean store(Message message, String senderUserId, boolean incoming) {
        synchronized (this) {
            if (currentUserId == null) {
                return false;
            }
            Entry entry = entryOf(currentUserId, message);
            if (message.getMessageId() == 0) {
                message.setMessageId(++lastMessageId);
            }
            message.setSenderUserId(senderUserId);
            message.setSentTime(System.currentTimeMillis());
            entry.messages.add(message);
            if (incoming) {
                entry.unread++;
            } else if (message.getConversationType() == Conversation.ConversationType.PRIVATE
                    && !message.getTargetId().equals(currentUserId)) {
                // the other member finds it, unread, when they connect in this process
                Message copy = Message.obtain(currentUserId, Conversation.ConversationType.PRIVATE, message.getContent());
                copy.setMessageId(++lastMessageId);
                copy.setSenderUserId(currentUserId);
                copy.setSentTime(message.getSentTime());
                Entry theirs = entryOf(message.getTargetId(), copy);
                theirs.messages.add(copy);
                theirs.unread++;
            }
        }
        notifyChanged();
        return true;
    }

    private Map<String, Entry> entries() {
        return entriesOf(currentUserId);
    }

    private Map<String, Entry> entriesOf(String userId) {
        Map<String, Entry> entries = conversationsByUser.get(userId);
        if (entries == null) {
            entries = new LinkedHashMap<>();
            conversationsByUser.put(userId, entries);
        }
        return entries;
    }

    /** The user's conversation the message belongs to, made when there is none yet. */
    private Entry entryOf(String userId, Message message) {
        Map<String, Entry> entries = entriesOf(userId);
        String key = key(message.getConversationType(), message.getTargetId());
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(message.getConversationType(), message.getTargetId());
            entries.put(key, entry);
        }
        return entry;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private void reportStatus(final ConnectionStatusListener.ConnectionStatus status) {
        final ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(status);
                }
            });
        }
    }

    private static void postError(final ResultCallback<?> callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(ErrorCode.RC_NET_CHANNEL_INVALID);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
