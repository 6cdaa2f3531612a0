/*
 * Keeps the user on a pager of conversations that still need a reply, and checks each outgoing
 * chat message against the server before it is really sent. Entities posted on the sticky
 * ORDER_KEY bus channel fill or extend the pager adapter. SendMessageListener holds back each new
 * message and starts fetchExpert, which maps the message target to an expert id.
 * checkOrderAndResend then asks whether that chat order is available and resends only if it is.
 * After a successful check the matching page is removed through removeById, and the activity
 * finishes when only one page was left.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.galsarel.android.R;
import com.galsarel.android.adapter.ConversationPagerAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ChatOrderExistBean;
import com.galsarel.android.apiservice.Models.ExpertInfoBean;
import com.galsarel.android.apiservice.Models.MustReturnEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.ImageSendCallback;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ResendMessageCallback;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MustReturnMsgActivity extends AppCompatActivity {

    /**
     * Key of the bus channel that delivers the entity list; because it is observed sticky, a list
     * posted before this activity starts is still delivered in onCreate.
     */
    public static final String ORDER_KEY = "order_key";
    private ViewPager viewPager;
    private ConversationPagerAdapter pagerAdapter;
    /**
     * Member ids whose pages were already removed; created on first use in removeById so a second
     * successful check for the same target does nothing.
     */
    private List<String> removedIds;

    public static void start(Context context) {
        Intent intent = new Intent(context, MustReturnMsgActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_must_return_msg);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        viewPager = findViewById(R.id.vp_must_return_msg);

        // Gap of 20 pixels between neighbouring pages.
        viewPager.setPageMargin(20);
        //限制预加载页面的个数
        viewPager.setOffscreenPageLimit(1);
        // Tied to this activity's lifecycle; a null list is ignored, and the raw List is passed on
        // unchecked as MustReturnEntity items.
        LiveDataBus.get()
                .with(ORDER_KEY, List.class)
                .observeSticky(this, new Observer<List>() {
                    @Override
                    public void onChanged(@Nullable List s) {
                        if (s != null) {
                            setMessages(s);
                        }
                    }

                });
        ToastUtil.show("请先回复信息，才能正常使用");
        // The listener reaches the activity only through a WeakReference, so RongIM holding the
        // listener does not keep this activity reachable; once it is gone, onSend lets messages
        // through unchanged.
        RongIM.getInstance().setSendMessageListener(new SendMessageListener(this));
    }


    /**
     * The first non-null list creates the adapter and attaches it; each later list goes to
     * addEntities on the same adapter instead of replacing it.
     */
    private void setMessages(List<MustReturnEntity> data) {
        if (pagerAdapter == null) {
            pagerAdapter = new ConversationPagerAdapter(getSupportFragmentManager(), data);
            viewPager.setAdapter(pagerAdapter);
            Logger.logError("初识大小==="+data.size());
        } else {
            pagerAdapter.addEntities(data);
            Logger.logError("更新大小====="+data.size());
        }
    }


    /**
     * 移除已回复的
     *
     * @param memberId
     */
    public void removeById(String memberId) {
        // Called after a successful order check with the message target id; duplicates return
        // early, so repeated sends to one target remove at most one page.
        if (removedIds == null) {
            removedIds = new ArrayList<>();
        }
        if (removedIds.contains(memberId)) {
            return;
        }
        // With one page left the activity closes instead of removing it, so the pager is never
        // shown empty.
        if (pagerAdapter.getCount()==1){
            finish();
            return;
        }
        pagerAdapter.removeByMemberId(memberId);
        // Setting the same adapter again makes the ViewPager rebuild its pages after the removal.
        viewPager.setAdapter(pagerAdapter);
        removedIds.add(memberId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity's own onKeyDown is never called, so every key, back included, gets only the
        // ViewPager's handling.
        return viewPager.onKeyDown(keyCode, event);
    }


    /**
     * Image messages must go through sendImageMessage and all other content through sendMessage;
     * each path has its own shared callback instance.
     */
    private void resendMessage(Message message) {
        if (message.getContent() instanceof ImageMessage) {
            RongIM.getInstance().sendImageMessage(message, null, null, ImageSendCallback.getInstance());
        } else {
            RongIM.getInstance().sendMessage(message, null, null, ResendMessageCallback.getInstance());
        }
        Logger.logError("开始重新发送消息----"+message.toString());
    }


    /**
     * Static so it carries no hidden reference to the enclosing activity.
     */
    private static class SendMessageListener implements RongIM.OnSendMessageListener {

        private WeakReference<MustReturnMsgActivity> activityRef;
        /**
         * The last message held back; compared by reference in onSend.
         */
        private Message heldMessage;

        private SendMessageListener(MustReturnMsgActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Message onSend(Message message) {
            MustReturnMsgActivity activity = activityRef.get();
            // Each message is swallowed (null) and handed to fetchExpert. heldMessage then lets
            // the resend of that same message pass through unchanged, so a message sent again
            // after a failed check is checked again.
            // Example: send to A returns null, and the resend to A returns the message.
            if (activity != null && message != null && message != heldMessage) {
                activity.fetchExpert(message);
                heldMessage = message;
                return null;
            }
            return message;
        }

        @Override
        public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
            return false;
        }
    }

    /**
     * The message target id is looked up as a member id to get an expert id. A failed result or
     * error only shows a toast, so the held-back message is not sent and its page stays.
     */
    private void fetchExpert(final Message message) {
        Api.getExperts().getExpertIdByMemberId(message.getTargetId())
                .then(new AbsMainAction<ResultPage<ExpertInfoBean>>() {
                    @Override
                    public void callOnMain(ResultPage<ExpertInfoBean> result) {
                        if (result.isSuccess()) {
                            checkOrderAndResend(result.getData().getExpert_id(), message);
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction<Throwable>() {
                    @Override
                    public void callOnMain(Throwable e) {
                        ErrorLogger.record(e);
                        ToastUtil.show("数据获取失败");
                    }
                });

    }

    /**
     * The second step of the check; only a successful result removes the page, while a server
     * error or thrown error keeps it and leaves the message unsent.
     */
    private void checkOrderAndResend(String expertId, final Message message) {
        Api.getExperts().checkDirectChatOrderIsExist(expertId)
                .then(new AbsMainAction<ResultPage<ChatOrderExistBean>>() {

                    @Override
                    public void callOnMain(ResultPage<ChatOrderExistBean> result) {
                        if (result.isSuccess()) {
                            // Only 1 counts as available. Example: a value of 0 shows the
                            // ended-order toast, the message is never resent, and the page is
                            // still removed.
                            if (result.getData().getIs_available()==1) {//可用，才重发
                                resendMessage(message);
                            }else {
                                ToastUtil.show("订单已结束");
                            }
                            removeById(message.getTargetId());
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction<Throwable>() {
                    @Override
                    public void callOnMain(Throwable e) {
                        ToastUtil.show("发送失败");
                        ErrorLogger.record(e);
                    }
                });
    }

}
