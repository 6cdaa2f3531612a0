/*
 * Runs a RongIM chat that, except with the "kefu" target, lets messages through only while the
 * target has an active paid chat order. onCreate reads the title and targetId from the launching
 * URI and, when one is registered, takes the expert id and work-place price from a
 * ConversationBean. onStart fetches a missing expert id from the server and then checks the order.
 * An active order shows the end-order button; otherwise the pay layout offers a chat or a convey,
 * or a dialog closes the screen. MessageInterceptor holds each outgoing message until
 * checkAndSendMessage confirms the order and calls sendHeldMessage.
 */
package com.galsarel.android.activity;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ChatCostBean;
import com.galsarel.android.apiservice.Models.ChatOrderBean;
import com.galsarel.android.apiservice.Models.ChatOrderExistBean;
import com.galsarel.android.apiservice.Models.ConveyBean;
import com.galsarel.android.apiservice.Models.ExpertInfoBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.bean.ConversationBean;
import com.galsarel.android.utils.ImageSendCallback;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ResendMessageCallback;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.SharePopup;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.ConversationViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.Locale;

public class ConversationActivity extends BaseActivity implements View.OnClickListener{
    private TextView seeDetailsView;
    private TextView titleView;
    private ImageView backView;
    /**
     * Member id of the chat partner, from the URI's targetId parameter. The value "kefu" marks the
     * service chat, which skips all order checks.
     */
    private String targetId;
    private String expertId;
    private TextView priceView;
    private ConstraintLayout payLayout;
    private TextView payView;
    private TextView payTitleView;
    private TextView transferView;
    private TextView shareView;
    /**
     * Taken from the cached ConversationBean. When it is above zero, it is shown instead of the
     * direct chat cost and createOrder uses the work-place order API.
     */
    private double workPlacePrice;
    private NumberFormat priceFormat;
    private TextView endOrderView;
    private boolean isKefu;
    private ConversationViewModel viewModel;
    /**
     * At -1 the next outgoing message is intercepted. sendHeldMessage sets it to the re-sent
     * message's id so that one message gets through.
     */
    private long lastMessageId = -1;
    private SharePopup sharePopup;
    /**
     * True when a ConversationBean supplied expertId, which lets onStart skip the expert id
     * lookup.
     */
    private boolean hasCachedBean = false;
    private Observer<Boolean> shareResultObserver;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        seeDetailsView = findViewById(R.id.see_details);
        titleView = findViewById(R.id.title_conversation_name);
        backView = findViewById(R.id.title_back_tv);
        Intent intent = getIntent();
        // Without a data URI the method stops here, before any listener or the message interceptor
        // is set up.
        if (intent == null || intent.getData() == null) {
            return;
        }
        String title = intent.getData().getQueryParameter("title");
        targetId = intent.getData().getQueryParameter("targetId");
        titleView.setText(String.valueOf(title));
        priceView = findViewById(R.id.tv_conversation_expert_price);
        payLayout = findViewById(R.id.ctl_conversation_pay);
        // While the pay layout is visible it consumes every touch and asks its parents not to
        // intercept, so gestures on it do not reach the views beneath. Once it is hidden, touches
        // pass on.
        payLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(payLayout.getVisibility() == View.VISIBLE){
                    payLayout.onTouchEvent(event);
                    payLayout.requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                payLayout.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // The bean is removed from the registry in onDestroy, so a later conversation without a
        // newly registered bean falls back to loadExpertId.
        ConversationBean bean = ServiceRegistry.getInstance().get(ConversationBean.class);
        if(bean != null){
            expertId = bean.getExpertId();
            workPlacePrice = bean.getWorkPlacePrice();
            hasCachedBean = true;
        }
        shareView = findViewById(R.id.tv_conversation_expert_share);
        payTitleView = findViewById(R.id.tv_conversation_expert_pay_title);
        payView = findViewById(R.id.tv_conversation_expert_pay);
        transferView = findViewById(R.id.tv_conversation_expert_transfer);
        endOrderView = findViewById(R.id.tv_conversation_expert_end_order);
        endOrderView.setOnClickListener(this);
        transferView.setOnClickListener(this);
        payView.setOnClickListener(this);
        backView.setOnClickListener(this);
        seeDetailsView.setOnClickListener(this);
        seeDetailsView.setVisibility(View.GONE);
        isKefu = "kefu".equals(targetId);
        viewModel = ViewModelProviders.of(this).get(ConversationViewModel.class);
        shareView.setOnClickListener(this);
        // From here on, every message sent from this screen goes through MessageInterceptor.onSend
        // first.
        RongIM.getInstance().setSendMessageListener(new MessageInterceptor(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service chat needs no order, so details and payment stay hidden.
        if (isKefu) {
            seeDetailsView.setVisibility(View.GONE);
            hidePayLayout();
        } else {
            if(hasCachedBean){
                checkChatOrder();
                seeDetailsView.setVisibility(View.VISIBLE);
            } else {
                loadExpertId();
            }
        }
    }

    private void loadExpertId(){
        // The progress dialog stays up through the chained checkChatOrder, which dismisses it;
        // here only the failure paths dismiss it directly.
        showDialog();
        Api.getExperts().getExpertIdByMemberId(targetId).then(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                handleExpertIdResult((ResultPage<ExpertInfoBean>)o);
            }

            public void handleExpertIdResult(ResultPage<ExpertInfoBean> page){
                if(page.isSuccess()) {
                    expertId = page.getData().getExpert_id();
                    if(isExpert()){
                        seeDetailsView.setVisibility(View.VISIBLE);
                    }
                    checkChatOrder();
                } else {
                    ToastUtil.show(page.getErrMsg());
                    dismissDialog();
                }
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                handleExpertIdError((Throwable)o);
            }

            public void handleExpertIdError(Throwable e){
                dismissDialog();
                ErrorLogger.report(e);
                ToastUtil.show("数据获取失败");
            }
        });
    }

    private void checkChatOrder(){
        Api.getExperts()
                .checkDirectChatOrderIsExist(expertId)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleChatOrderExistResult((ResultPage<ChatOrderExistBean>)o);
                    }


                    public void handleChatOrderExistResult(ResultPage<ChatOrderExistBean> page){
                        if(page.isSuccess()){
                            // An is_available of 1 means an active order: payment is hidden and
                            // ending the order is offered. Any other value means there is no
                            // active order.
                            if(page.getData().getIs_available() == 1){
                                hidePayLayout();
                                showEndOrderButton();
                            } else {
                                // With no active order, isExpert decides between offering payment
                                // and closing the screen.
                                if (isExpert()) {
                                    loadChatPrice();
                                } else {
                                    hidePayLayout();
                                    showOrderEndedDialog();
                                }

                            }

                        } else {
                            ToastUtil.show(page.getErrMsg());
                        }
                        // Dismisses the progress dialog after both successful and failed results.
                        dismissDialog();
                    }
                }).catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleChatOrderExistError((Throwable)o);
                    }

                    public void handleChatOrderExistError(Throwable e){
                        ToastUtil.show("获取聊天订单失败");
                        // After a failed check the transfer button is tagged 2, so tapping it
                        // calls createOrder rather than conveyChat.
                        transferView.setText("开始聊天");
                        transferView.setTag(2);
                        ErrorLogger.report(e);
                        dismissDialog();
                    }
        });
    }

    private void showOrderEndedDialog(){
        // The dialog cannot be cancelled; its only button finishes the activity.
        WeakReference<ConversationActivity> activityRef = new WeakReference<>(this);
        AlertDialog.Builder builder =  new AlertDialog.Builder(activityRef.get())
                .setTitle("订单已结束")
                .setMessage("对方还未认证成行家，无法创建订单聊天!")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.show();
    }

    /**
     * Holds back each outgoing message until checkAndSendMessage confirms an active order. A
     * non-negative lastMessageId marks the re-send from sendHeldMessage. That message passes once and
     * the marker is reset to -1, so the next user message is checked again.
     */
    private static class MessageInterceptor implements RongIM.OnSendMessageListener{
        private WeakReference<ConversationActivity> activityRef;
        private MessageInterceptor(ConversationActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
            ConversationActivity activity = activityRef.get();
            if(activity == null){
                // Once the activity has been collected, messages go out unchecked.
                return message;
            }
            if(activity.isKefu || activity.lastMessageId >= 0){
                Logger.logError("不拦截的ID----" + message.getMessageId());
                activity.lastMessageId = -1;
            } else {
                activity.checkAndSendMessage(message);
                Logger.logError("拦截到的ID---" + message.getMessageId());
                // Returning null withholds this message. It goes out later only through
                // sendHeldMessage.
                return null;
            }
            return message;
        }

        @Override
        public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
            return false;
        }
    }

    private void sendHeldMessage(io.rong.imlib.model.Message message){
        // Set before sending so the interceptor recognises this re-send and passes it.
        lastMessageId = message.getMessageId();
        // Image content is sent through the image path with its own callback; all other content
        // goes through sendMessage.
        if(message.getContent() instanceof ImageMessage){
            RongIM.getInstance().sendImageMessage(message, null, null, ImageSendCallback.getInstance());
        } else {
            RongIM.getInstance().sendMessage(message, null, null, ResendMessageCallback.getInstance());
        }
    }

    private void showEndOrderButton(){
        if(endOrderView.getVisibility() != View.VISIBLE){
            endOrderView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEndOrderButton(){
        if(endOrderView.getVisibility() == View.VISIBLE){
            endOrderView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceRegistry.getInstance().remove(ConversationBean.class);
    }

    public void showPaySelectDialog(ChatCostBean bean) {
        // The layout is shown even for a null bean, with the error toast as the only change.
        payLayout.setVisibility(View.VISIBLE);
        hideEndOrderButton();
        if (bean == null) {
            ToastUtil.show("数据获取错误，请稍后重试");
            return;
        }
        if (priceFormat == null) {
            // Created once with at least two fraction digits, so 5 formats as "5.00" and 12.5 as
            // "12.50".
            priceFormat = NumberFormat.getNumberInstance(Locale.CHINA);
            priceFormat.setMinimumFractionDigits(2);
        }
        Logger.logError(bean.toString());
        // With is_reg "1" a direct chat is offered and the transfer button is tagged 2, which
        // leads to createOrder. With "0" a convey is offered and the tag is 1, which leads to
        // conveyChat. Any other value leaves the texts and tag as they were.
        if ("1".equals(bean.getIs_reg())) {
            payTitleView.setVisibility(View.GONE);
            // Mirrors the branch in createOrder. With workPlacePrice 30, "30.00" is shown and the
            // order goes through the work-place API; with 0, the direct chat cost is shown
            // instead.
            if (workPlacePrice > 0) {
                priceView.setText(String.format(Locale.CHINESE, "确定花费%s度与他聊天？", priceFormat.format(workPlacePrice)));
            } else {
                priceView.setText(String.format(Locale.CHINESE, "确定花费%s度与他聊天？", priceFormat.format(bean.getDirect_chat_cost())));
            }
            priceView.setTextColor(UiUtils.getColor(R.color.bg_333333));
            priceView.setGravity(Gravity.CENTER);
            transferView.setText("立即聊天");
            transferView.setOnClickListener(this);
            transferView.setTag(2);

        } else if ("0".equals(bean.getIs_reg())) {
            payTitleView.setText("尝试转达");
            priceView.setText(String.format(Locale.CHINESE, "单向对口%s度", priceFormat.format(bean.getConvey_cost())));
            UiUtils.hideKeyboard(this);
            transferView.setOnClickListener(this);
            transferView.setText("尝试转达");
            transferView.setTag(1);
        }
        // Closes the progress dialog once the offer is filled in.
        dismissDialog();
    }

    private void hidePayLayout() {
        payLayout.setVisibility(View.GONE);
    }

    public void createOrder(){
        // Chooses the API by the same price test used for the text shown in showPaySelectDialog.
        if(workPlacePrice > 0){
            Api.getWorkPlace()
                    .createChatOrder(expertId)
                    .then(new AbsMainAction() {
                        @Override
                        public void callOnMain(Object o) {
                            handleCreateOrderResult((ResultPage<ChatOrderBean>)o);
                        }

                        public void handleCreateOrderResult(ResultPage<ChatOrderBean> page){
                            if(page.isSuccess()){
                                Logger.logError(page.getData().toString());
                                // A created order only hides the pay layout; the end-order button
                                // appears after a later order check.
                                hidePayLayout();
                            } else {
                                ToastUtil.show(page.getErrMsg());
                            }
                        }
                    })
                    .catchError(new AbsMainAction() {
                        @Override
                        public void callOnMain(Object o) {
                            handleCreateOrderError((Throwable)o);
                        }

                        public void handleCreateOrderError(Throwable e){
                            ToastUtil.show("创建订单失败");
                            ErrorLogger.report(e);
                            dismissDialog();
                        }
                    });
        } else {
            Api.getExperts()
                    .createDirectChatOrder(expertId)
                    .then(new AbsMainAction() {
                        @Override
                        public void callOnMain(Object o) {
                            handleCreateOrderResult((ResultPage<ChatOrderBean>)o);
                        }

                        public void handleCreateOrderResult(ResultPage<ChatOrderBean> page){
                            if(page.isSuccess()){
                                Logger.logError(page.getData().toString());
                                hidePayLayout();
                            } else {
                                ToastUtil.show(page.getErrMsg());
                            }
                        }
                    })
                    .catchError(new AbsMainAction() {
                        @Override
                        public void callOnMain(Object o) {
                            handleCreateOrderError((Throwable)o);
                        }

                        public void handleCreateOrderError(Throwable e){
                            ToastUtil.show("创建订单失败");
                            ErrorLogger.report(e);
                            dismissDialog();
                        }
                    });
        }
    }

    /**
     * True when the target's member id differs from the resolved expertId. With targetId "42" and
     * expertId "17" it is true, so an inactive order leads to the price offer rather than the
     * closing dialog.
     */
    public boolean isExpert(){
        return !targetId.equals(expertId);
    }

    /**
     *  请求转达或者聊天的费用
     */
    private void loadChatPrice(){
        showDialog();
        Api.getExperts()
                .getChatPrice(expertId)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleChatPriceResult((ResultPage<ChatCostBean>)o);
                    }

                    public void handleChatPriceResult(ResultPage<ChatCostBean> page){
                        // A failed result still shows the pay layout through
                        // showPaySelectDialog(null); a thrown error only shows a toast.
                        dismissDialog();
                        if(page.isSuccess()){
                            ChatCostBean bean = page.getData();
                            showPaySelectDialog(bean);
                        } else {
                            ToastUtil.show(page.getErrMsg());
                            showPaySelectDialog(null);
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleChatPriceError((Throwable)o);
                    }

                    public void handleChatPriceError(Throwable e){
                        ToastUtil.show("网络异常");
                        dismissDialog();
                    }
                });
    }

    /**
     *  执行转达
     */
    private void conveyChat(){
        showDialog();
        Api.getExperts().convey(expertId)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleConveyResult((ResultPage<ConveyBean>)o);
                    }

                    public void handleConveyResult(ResultPage<ConveyBean> page){
                        if(page.isSuccess()){
                            // A successful convey closes the chat screen.
                            finish();
                            ToastUtil.show("成功转达");
                        } else {
                            ToastUtil.show(page.getErrMsg());
                        }
                        dismissDialog();
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleConveyError((Throwable)o);
                    }

                    public void handleConveyError(Throwable e){
                        ToastUtil.show("网络异常");
                        dismissDialog();
                    }
                });
    }

    /**
     * Identifies the balance screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_BALANCE = 1201;
    @Override
    public void onClick(View v) {
        if (v == seeDetailsView) {
            DockingDetailsActivity.start(this, expertId, true);
        } else if (v == backView) {
            finish();
        } else if (v == payView) {
            // When the balance screen returns, onActivityResult reloads the chat price.
            MyBalanceActivity.startForResult(this, REQUEST_CODE_BALANCE);
        } else if (v == transferView) {
            // A null tag or a tag of 1 leads to a convey; any other tag, as set to 2 elsewhere in
            // this class, leads to createOrder.
            if(transferView.getTag() == null){
                conveyChat();
            } else {
                if( ((Integer) transferView.getTag()) == 1){
                    conveyChat();
                } else {
                    createOrder();
                }
            }
        } else if(v == endOrderView){
            endChatOrder();
        } else if(v == shareView){
            // Clickability is turned off and back on within this one call.
            shareView.setClickable(false);
            showShareDialog();
            shareView.setClickable(true);
        }
    }

    /**
     * The popup is built once and reused. A single result observer bound to this activity is
     * registered if not already present. It removes itself after the first true result, and
     * LiveData drops it when the activity is destroyed.
     */
    private void showShareDialog(){
        if(sharePopup == null){
            sharePopup = new SharePopup(this, new SharePopup.ShareSelectListener() {
                @Override
                public void onShareSelected(int type) {
                    // The chosen share type and the expert id go to the view model, which performs
                    // the share.
                    viewModel.shareUrl(ConversationActivity.this, expertId, type);
                }
            });
        }
        if(!sharePopup.isShowing()){
            sharePopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
        } else {
            Logger.logError("share window already show");
        }
        if(shareResultObserver == null){
            shareResultObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean s) {
                handleShareResult(s);
            }

            public void handleShareResult(@Nullable Boolean success){
                if(success != null && success){
                    viewModel.reportShareSuccess(expertId);
                    LiveDataBus.get().with("send_share_result", Boolean.class).removeObserver(this);
                }
            }
            };
        }
        // Removing before observing leaves a single registration of the same observer, however
        // often the share button is tapped.
        LiveDataBus.get().with("send_share_result", Boolean.class).removeObserver(shareResultObserver);
        LiveDataBus.get().with("send_share_result", Boolean.class).observe(ConversationActivity.this, shareResultObserver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_BALANCE:
                // Runs for any result code, so the price is refreshed even when the user backs out
                // of the balance screen.
                loadChatPrice();
                break;
        }
    }

    private void endChatOrder(){
        showDialog();
        Api.getExperts()
                .endDirectChatOrder(expertId)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleEndOrderResult((ResultPage)o);
                    }

                    public void handleEndOrderResult(ResultPage page){
                        // A successful end closes the screen; failures only show a toast and are
                        // not reported.
                        if (page.isSuccess()) {
                            ToastUtil.show("结束成功");
                            finish();
                        } else {
                            ToastUtil.show(page.getErrMsg());
                        }
                        dismissDialog();
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleEndOrderError((Throwable) o);
                    }

                    public void handleEndOrderError(Throwable e){
                        dismissDialog();
                        ToastUtil.show("结束失败");
                    }
                });
    }

    private void checkAndSendMessage(io.rong.imlib.model.Message message){
        // The held message goes out only when an active order is confirmed. When the order has
        // ended or the check fails, the message is not sent and a toast explains why.
        showDialog();
        Api.getExperts()
                .checkDirectChatOrderIsExist(expertId)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleSendCheckResult((ResultPage<ChatOrderExistBean>)o);
                    }

                    public void handleSendCheckResult(ResultPage<ChatOrderExistBean> page){
                        if(page.isSuccess()){
                            // An active order shows the end-order button and releases the held
                            // message.
                            if(page.getData().getIs_available() == 1){
                                showEndOrderButton();
                                sendHeldMessage(message);
                            } else {
                                ToastUtil.show("订单已结束");
                                // Same split as in checkChatOrder: isExpert leads to the price
                                // offer, otherwise to the closing dialog.
                                if(isExpert()){
                                    loadChatPrice();
                                } else {
                                    showOrderEndedDialog();
                                }
                                hideEndOrderButton();
                            }
                        } else {
                            ToastUtil.show(page.getErrMsg());
                        }
                        dismissDialog();
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleSendCheckError((Throwable) o);
                    }

                    public void handleSendCheckError(Throwable e){
                        ToastUtil.show("发送失败");
                        dismissDialog();
                    }
                });
    }
}
