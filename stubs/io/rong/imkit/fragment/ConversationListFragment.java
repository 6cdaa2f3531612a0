// Stand-in for the RongCloud IM SDK, written for this app: the conversation list, a support
// Fragment with a plain list built in code. Its Uri (setUri, else the hosting activity's data Uri)
// names the conversation types to show: rong://<package>/conversationlist?private=false&group=false
// (every type given as a query parameter) or rong://<package>/subconversationlist?type=<type>;
// without any, all types. A tap opens the conversation unless the app's behaviour listener
// handles it; a long press offers to remove it, likewise.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ConversationListAdapter adapter;
    private final Runnable reload = new Runnable() {
        @Override
        public void run() {
            loadConversations();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        adapter = onResolveAdapter(context);
        ListView list = new ListView(context);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = adapter.getItem(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(context, view, item)) {
                    RongIM.getInstance().startConversation(context, item.getConversationType(),
                            item.getConversationTargetId(), item.getUIConversationTitle());
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final UIConversation item = adapter.getItem(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationLongClick(context, view, item)) {
                    new AlertDialog.Builder(context)
                            .setItems(new String[]{"删除会话"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RongIMClient.getInstance().removeConversation(item.getConversationType(),
                                            item.getConversationTargetId());
                                }
                            })
                            .show();
                }
                return true;
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.getInstance().addObserver(reload);
        loadConversations();
    }

    @Override
    public void onPause() {
        RongIMClient.getInstance().removeObserver(reload);
        super.onPause();
    }

    /** Loads the conversations of the given types, leaving out those shouldFilterConversation names. */
    public void getConversationList(Conversation.ConversationType[] conversationTypes,
                                    final IHistoryDataResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<Conversation> shown = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                        shown.add(conversation);
                    }
                }
                callback.onResult(shown);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError();
            }
        }, conversationTypes);
    }

    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    private void loadConversations() {
        if (adapter == null) {
            return;
        }
        getConversationList(conversationTypes(), new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> conversations) {
                List<UIConversation> rows = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    rows.add(UIConversation.obtain(conversation));
                }
                adapter.setConversations(rows);
            }

            @Override
            public void onError() {
                adapter.setConversations(new ArrayList<UIConversation>());
            }
        });
    }

    private Conversation.ConversationType[] conversationTypes() {
        Uri source = uri;
        if (source == null && getActivity() != null && getActivity().getIntent() != null) {
            source = getActivity().getIntent().getData();
        }
        if (source == null || source.isOpaque()) {
            return Conversation.ConversationType.values();
        }
        List<Conversation.ConversationType> types = new ArrayList<>();
        Conversation.ConversationType single = Conversation.ConversationType.ofName(source.getQueryParameter("type"));
        if (single != null) {
            types.add(single);
        }
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (source.getQueryParameter(type.getName()) != null) {
                types.add(type);
            }
        }
        return types.isEmpty() ? Conversation.ConversationType.values()
                : types.toArray(new Conversation.ConversationType[0]);
    }
}
