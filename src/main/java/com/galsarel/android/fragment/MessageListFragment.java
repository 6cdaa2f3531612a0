/*
 * Extends the RongIM conversation list: it wraps the library view in its own layout and rebuilds
 * the loaded list to add a pinned system-message entry and a pinned customer-service ("kefu")
 * entry. getConversationList fetches conversations from RongIMClient, drops filtered ones, and
 * adds the pinned entries before passing the list to the library callback. Each time the page
 * becomes visible after its view exists, the view model reloads customer-service info. The first
 * time this happens, a LiveDataBus observer is registered that updates the kefu avatar from that
 * info. A static behavior listener opens SystemMessageActivity for system-message clicks and
 * blocks long-press on the two pinned entries.
 */
package com.galsarel.android.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galsarel.android.R;
import com.galsarel.android.activity.SystemMessageActivity;
import com.galsarel.android.adapter.ServiceConversationAdapter;
import com.galsarel.android.apiservice.Models.RCCustomerBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.viewmodels.NewsViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：消息
 */
public class MessageListFragment extends ConversationListFragment {

    private NewsViewModel newsViewModel;
    private RCCustomerBean customerInfo;

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // Supplies the app's own adapter in place of the library default for drawing the list
        // rows.
        return new ServiceConversationAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The library's view is placed inside frag_news. viewCreated tells setUserVisibleHint that
        // newsViewModel now exists.
        LinearLayout frameLayout = (LinearLayout) inflater.inflate(R.layout.frag_news, container, false);
        frameLayout.addView(rootView);
        viewCreated = true;
        newsViewModel = ViewModelProviders.of(this).get(NewsViewModel.class);
        // The listener is set globally on RongIM. It holds this fragment only through a weak
        // reference, so it does not keep the fragment alive.
        RongIM.setConversationListBehaviorListener(new ConversationBehaviorListener(this));

        return frameLayout;
    }

    /**
     * 加载会话列表，并加入置顶的系统消息与客服会话
     *
     * @param callback
     */
    @Override
    public void getConversationList(Conversation.ConversationType[] conversationTypes, IHistoryDataResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {

                deliverConversations((List) o);
            }

            public void deliverConversations(List<Conversation> o) {
                // Results that arrive after the activity is gone or finishing are dropped, and the
                // callback is not called.
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (callback != null) {

                    List<Conversation> newConversations = new ArrayList<>();
                    //添加系统消息会话
                    Conversation conversationCustomer = Conversation.obtain(Conversation.ConversationType.PRIVATE, "system_msg", UiUtils.getString(R.string.system_service_title));
                    conversationCustomer.setTop(true);
                    newConversations.add(0, conversationCustomer);
                    //判断有无客服消息
                    boolean isContainKefu = false;
                    if (o != null) {
                        for (Conversation conversation : o) {
                            // The kefu check runs whether or not the entry was filtered, so a
                            // filtered kefu conversation still stops the synthetic one from being
                            // added.
                            if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                                newConversations.add(conversation);
                            }
                            //记录是否含有客服消息
                            if ("kefu".equals(conversation.getTargetId())) {
                                conversation.setTop(true);
                                isContainKefu = true;
                            }
                        }
                    }
                    // Example: fetched [a, b] with no kefu ends as [a, b, kefu, system]. Fetched
                    // [a, kefu, b] keeps the system entry first, giving [system, a, kefu, b].
                    if (!isContainKefu) {
                        //不包含客服消息
                        Conversation conversationK = Conversation.obtain(Conversation.ConversationType.PRIVATE, "kefu", UiUtils.getString(R.string.customer_service_title));
                        conversationK.setTop(true);
                        //添加客服会话，并把系统消息移到末尾
                        newConversations.add(conversationK);
                        newConversations.remove(conversationCustomer);
                        newConversations.add(conversationCustomer);
                    }
                    callback.onResult(newConversations);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error the callback only gets onError; no synthetic entries are built.
                if (callback != null) {
                    callback.onError();
                }
            }
        }, conversationTypes);
    }

    /**
     * 过滤客服类型的"refresh"会话
     */
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        // Only a CUSTOMER_SERVICE conversation targeting "refresh" is hidden here; every other
        // case is left to the superclass.
        if (type == Conversation.ConversationType.CUSTOMER_SERVICE && "refresh".equals(targetId)) {
            Logger.logError("刷新消息列表");
            return true;
        }
        return super.shouldFilterConversation(type, targetId);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs on every switch to visible once the view exists. Each time it reloads the
        // customer-service data; the observer is registered only once.
        if (isVisibleToUser && viewCreated) {
            subscribeCustomerUpdates();
        }
    }

    /**
     * viewCreated is set in onCreateView. customerObserved makes sure the bus observer is
     * registered only once.
     */
    private boolean viewCreated = false;
    private boolean customerObserved = false;

    private void subscribeCustomerUpdates() {

        // The reload happens on every call, before the guard, so each visible switch asks for
        // fresh customer-service data.
        newsViewModel.loadCustomerService();
        if (customerObserved) {
            return;
        }
        customerObserved = true;
        // The observer is tied to this fragment's lifecycle, so it stops receiving when the
        // fragment is destroyed.
        LiveDataBus.get().with("customer_key", ResultPage.class).observe(MessageListFragment.this, new Observer() {

            @Override
            public void onChanged(@Nullable Object o) {

                handleCustomerPage((ResultPage) o);
            }

            public void handleCustomerPage(@Nullable ResultPage o) {
                if (o == null)
                    return;
                // Only a successful page whose data is an RCCustomerBean updates the cache. It
                // replaces the cached kefu user's name and icon so the list shows the current
                // avatar.
                if (o.isSuccess() && o.getData() instanceof RCCustomerBean) {
                    //客服信息
                    customerInfo = (RCCustomerBean) o.getData();
                    //给客服设置头像
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo("kefu", UiUtils.getString(R.string.customer_service_title), Uri.parse(customerInfo.getIcon())));
                }
            }
        });
    }
    /**
     * Pointer-free of the fragment except through fragmentRef. Returning true from a handler
     * consumes the event, and returning false leaves it to the library's default handling.
     */
    private static class ConversationBehaviorListener implements RongIM.ConversationListBehaviorListener {

        private WeakReference<Fragment> fragmentRef;

        private ConversationBehaviorListener(Fragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
            // A portrait click on the system entry opens SystemMessageActivity with the context
            // the library passes in.
            if ("system_msg".equals(targetId)) {
                SystemMessageActivity.start(context);
                return true;
            }
            return false;
        }

        @Override
        public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
            // Long presses on any portrait are consumed and do nothing.
            return true;
        }

        @Override
        public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
            // Matches by displayed title, so any conversation whose title equals one of these two
            // strings is also blocked from long-press.
            if (UiUtils.getString(R.string.customer_service_title).equals(conversation.getUIConversationTitle()) ||
                    UiUtils.getString(R.string.system_service_title).equals(conversation.getUIConversationTitle())) {
                //客服和系统消息不能长按操作
                return true;
            }
            return false;
        }

        @Override
        public boolean onConversationClick(Context context, View view, UIConversation conversation) {
            if ("system_msg".equals(conversation.getConversationTargetId())) {
                // Uses the fragment's context. If the fragment has been collected, the click is
                // still consumed but nothing opens.
                Fragment fragment = fragmentRef.get();
                if (fragment != null) {
                    SystemMessageActivity.start(fragment.getContext());
                }
                return true;
            }
            return false;
        }
    }

}
