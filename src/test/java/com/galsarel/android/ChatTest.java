/*
 * Drives the app through chat scenarios against the test backend. Incoming messages are injected
 * straight into the IM client, screens are read as indented text through the driver, and order
 * state is checked through the app's own API client. The helpers give the logged-in user points,
 * fake a message from an expert, count open direct-chat orders and send text the way a user does.
 * A test that opens an order ends it before it returns, either through the API or through the
 * end-order button, so the order is not left open.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.galsarel.android.activity.ConversationActivity;
import com.galsarel.android.activity.DockingActivity;
import com.galsarel.android.activity.DockingDetailsActivity;
import com.galsarel.android.activity.GroupChatActivity;
import com.galsarel.android.activity.MainActivity;
import com.galsarel.android.activity.MustReturnMsgActivity;
import com.galsarel.android.activity.PrivateChatActivity;
import com.galsarel.android.activity.SearchMsgActivity;
import com.galsarel.android.activity.SubConversationListActivtiy;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;
import com.galsarel.android.utils.Md5Util;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Chat: the message list and a paid conversation with an expert, the order check before each
 * message, conveying, the expert's must-reply pages, and the grouped list, group send and search.
 * Seeded experts: 陈明 (member 10001, expert 1_1, 200 points), 林悦 (10002, 2_2, 500 points, the
 * must-reply test's expert), 王璐 (4_1, no account: conveying only, 10 points).
 */
@RunWith(AppTestRunner.class)
public class ChatTest {

    /** Points for the logged-in user, as a paid recharge (rule 6: 648 points) ends. */
    private static void recharge() throws Exception {
        // The recharge order is made through the app's client and then marked paid on the backend
        // by its order number. Without markPaid the order stays unpaid and no points arrive.
        Backend.get().markPaid(Api.getBalance().recharge("6", "6").toFuture().get().getData().getOrder_no());
    }

    private static void receive(String from, String text) {
        // Puts a private text message into the IM client as though the given member id had sent
        // it, with that id passed in both id arguments, so it lands in that member's conversation.
        RongIMClient.deliverIncoming(Conversation.ConversationType.PRIVATE, from, from, TextMessage.obtain(text));
    }

    private static int openOrders(String expertId) throws Exception {
        // Reads is_available from the order check. The tests expect 1 while a paid chat is open
        // and 0 once it has ended.
        return Api.getExperts().checkDirectChatOrderIsExist(expertId).toFuture().get().getData().getIs_available();
    }

    private static void send(AppDriver driver, String text) {
        // Fills the IM input field and taps its send button, so the message goes through the same
        // order check as a user's message.
        driver.type("rc_edit_text", text);
        driver.tap("rc_send");
    }

    @Test
    public void aUserPaysForAChatWithAnExpertAndTheMessagesShowInTheConversationAndTheList() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        recharge();
        receive("10001", "你好，有什么可以帮你？");
        driver.tap("main_news");
        // A conversation row prints its title, last text and unread count on separate indented
        // lines, so the whole block is matched to tie the count to this row.
        assertTrue(driver.screen(), driver.screen().contains("rc_conversation_title: 陈明\n  你好，有什么可以帮你？\n  1\n"));

        driver.tap("陈明");
        driver.current(ConversationActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("title_conversation_name: 陈明"));
        assertTrue(driver.screen(), driver.screen().contains("tv_conversation_expert_price: 确定花费200.00度与他聊天？"));
        // Confirming the price panel creates the direct-chat order. The earlier recharge gave
        // enough points to cover the 200 asked.
        driver.tap("立即聊天");
        assertEquals(1, openOrders("1_1"));
        assertFalse(driver.screen(), driver.screen().contains("确定花费"));

        send(driver, "想请教融资的事");
        assertTrue(driver.screen(), driver.screen().contains("想请教融资的事"));
        assertTrue(driver.screen(), driver.screen().contains("tv_conversation_expert_end_order: 结束订单"));
        receive("10001", "请讲");
        // settle lets the injected message reach the open conversation before the screen is read.
        driver.settle();
        assertTrue(driver.screen(), driver.screen().contains("陈明 请讲"));

        driver.back();
        driver.current(MainActivity.class);
        // Once the conversation has been viewed, the unread count is gone: the last text is
        // followed directly by the next row's title.
        assertTrue(driver.screen(), driver.screen().contains("rc_conversation_title: 陈明\n  请讲\n  rc_conversation_title"));
        receive("10001", "先说说项目阶段");
        driver.settle();
        assertTrue(driver.screen(), driver.screen().contains("rc_conversation_title: 陈明\n  先说说项目阶段\n  1\n"));

        // a new start of the app connects again with the kept login's IM token
        RongIMClient.getInstance().disconnect();
        driver = AppDriver.start();
        driver.tap("main_news");
        assertTrue(driver.screen(), driver.screen().contains("rc_conversation_title: 陈明\n  先说说项目阶段\n  1\n"));
        // The order is ended through the API so it is not left open after the test.
        Api.getExperts().endDirectChatOrder("1_1").toFuture().get();
    }

    @Test
    public void withoutAnOpenOrderAMessageIsHeldBackAndThePricePanelShows() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        receive("10002", "你好");
        driver.tap("main_news");
        driver.tap("林悦");
        assertTrue(driver.screen(), driver.screen().contains("tv_conversation_expert_price: 确定花费500.00度与他聊天？"));
        driver.tap("立即聊天");
        // A fresh user's balance is below the 500 asked, so no order is made. The next send is
        // then held back with the ended-order toast, and the text never reaches the list.
        assertEquals("余额不足，请先充值", driver.lastToast());
        send(driver, "在吗");
        assertEquals("订单已结束", driver.lastToast());
        assertFalse(driver.screen(), driver.screen().contains("在吗"));
        assertTrue(driver.screen(), driver.screen().contains("确定花费500.00度与他聊天？"));

        // the details' chat button asks for a complete profile (a city and WeChat) first
        driver.tap("see_details");
        driver.current(DockingDetailsActivity.class);
        driver.tap("chat_tv");
        assertEquals("请在个人中心补齐资料", driver.lastToast());
        driver.back();

        // After a recharge the same button opens the order and the same text is sent.
        recharge();
        driver.tap("立即聊天");
        send(driver, "在吗");
        assertTrue(driver.screen(), driver.screen().contains("在吗"));
        driver.back();
        driver.tap("林悦");
        // With an open order, reopening the conversation no longer shows the price panel.
        assertFalse(driver.screen(), driver.screen().contains("确定花费"));
        driver.tap("结束订单");
        assertEquals("结束成功", driver.lastToast());
        driver.current(MainActivity.class);
        assertEquals(0, openOrders("2_2"));
    }

    @Test
    public void aMessageIsConveyedToAnExpertWithoutAccountForItsPrice() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        // The convey count is read before conveying so the test checks for an increase of one, not
        // for a fixed number.
        int conveyed = Api.getExperts().con("4_1").toFuture().get().getData().getConvey_num();
        driver.tap("找创业者");
        driver.tap("王璐");
        driver.current(ConversationActivity.class);
        // An expert without an account shows a one-way conveying price in place of the chat price.
        assertTrue(driver.screen(), driver.screen().contains("tv_conversation_expert_price: 单向对口10.00度"));
        driver.tap("tv_conversation_expert_transfer");
        assertEquals("余额不足，请先充值", driver.lastToast());
        recharge();
        driver.tap("tv_conversation_expert_transfer");
        assertEquals("成功转达", driver.lastToast());
        driver.current(DockingActivity.class);
        assertEquals(conveyed + 1, Api.getExperts().con("4_1").toFuture().get().getData().getConvey_num());
    }

    /** A member who paid for a chat with 林悦, with the reply time run out; returns the member id. */
    static String overdueChat() throws Exception {
        String mobile = Accounts.register();
        // The password is sent as its MD5 hash, as the app's login does.
        LoginBean login = Api.getMember().loginPwd(mobile, Md5Util.md5(Accounts.PASSWORD)).toFuture().get().getData();
        // Setting the token makes the following API calls act as the new member. Callers must keep
        // in mind that the client stays on this member afterwards.
        Api.setToken(login.getToken());
        recharge();
        String orderNo = Api.getExperts().createDirectChatOrder("2_2").toFuture().get().getData().getOrder_no();
        // Moves the new order past its reply deadline on the backend. The assertion confirms the
        // backend found the order.
        assertTrue(Backend.get().lapseReplyTime(orderNo));
        return login.getMember_id();
    }

    @Test
    public void theExpertAnswersEachOverdueChatThenEndsOne() throws Exception {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        // Both overdue chats are made through the API before the expert logs in. Each call
        // registers a new member, so first and second are distinct member ids.
        String first = overdueChat();
        String second = overdueChat();
        driver.tap("main_my");
        driver.type("login_et", "13800000002");
        driver.type("password_et", "123456");
        driver.tap("login_bt");
        // The wait gives the post-login check for unanswered chats time to open the must-reply
        // screen.
        driver.waitFor(1500);
        driver.current(MustReturnMsgActivity.class);
        assertEquals("请先回复信息，才能正常使用", driver.lastToast());
        // The newer chat, second, is asked for first. Each reply moves to the next overdue chat,
        // and the main screen returns when none is left.
        assertTrue(driver.screen(), driver.screen().contains("tv_must_return_title: 用户" + second));
        send(driver, "您好，请讲");
        assertTrue(driver.screen(), driver.screen().contains("tv_must_return_title: 用户" + first));
        send(driver, "您好，请讲");
        driver.current(MainActivity.class);

        driver.tap("main_news");
        assertTrue(driver.screen(), driver.screen().contains("rc_conversation_title: 用户" + first + "\n  您好，请讲\n"));
        driver.tap("用户" + first);
        driver.tap("结束订单");
        assertEquals("结束成功", driver.lastToast());
        // the member is no expert: without an open order the chat ends there
        driver.tap("用户" + first);
        assertTrue(driver.screen(), driver.screen().contains("对方还未认证成行家，无法创建订单聊天!"));
        driver.tap("确认");
        driver.current(MainActivity.class);
        // Ends the order still open for the second member through the API, passing that member id.
        Api.getExperts().endDirectChatOrder(second).toFuture().get();
    }

    @Test
    public void searchGroupedListGroupSendAndThePrivateChatMenu() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        // Three messages from two experts. Search groups its hits by conversation: a single hit
        // shows its text, while two hits show a count of related records.
        receive("10001", "融资阶段是哪一轮");
        receive("10002", "融资额多少");
        receive("10002", "融资估值呢");
        SearchMsgActivity.start(driver.current());
        driver.settle();
        driver.type("et_search_msg", "融资");
        driver.tap("tv_search_msg_submit");
        assertTrue(driver.screen(), driver.screen().contains("item_tv_chat_name: 陈明\n  item_tv_chatting_records_detail: 融资阶段是哪一轮"));
        assertTrue(driver.screen(), driver.screen().contains("item_tv_chat_name: 林悦\n  item_tv_chatting_records_detail: 2条相关记录"));
        // A narrower keyword matches only one message of the second expert, and the other expert
        // drops out of the results.
        driver.type("et_search_msg", "估值");
        driver.tap("tv_search_msg_submit");
        assertTrue(driver.screen(), driver.screen().contains("item_tv_chat_name: 林悦\n  item_tv_chatting_records_detail: 融资估值呢"));
        assertFalse(driver.screen(), driver.screen().contains("陈明"));
        driver.back();

        driver.current().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.galsarel.android/subconversationlist?type=private")));
        driver.settle();
        driver.current(SubConversationListActivtiy.class);
        assertTrue(driver.screen(), driver.screen().contains("rc_conversation_title: 林悦\n  融资估值呢\n  2\n"));
        driver.back();

        GroupChatActivity.start(driver.current());
        driver.settle();
        driver.tap("开始群发");
        // The group-send screen opens a conversation whose title carries the comma-joined text
        // checked here. Two backs then leave the conversation and the group-send screen.
        assertTrue(driver.screen(), driver.screen().contains("title_conversation_name: 马云,user,false"));
        driver.back();
        driver.back();

        driver.current().startActivity(new Intent(driver.current(), PrivateChatActivity.class));
        driver.settle();
        // The private chat screen's media entry leads to the expert list.
        driver.tap("媒体");
        driver.current(DockingActivity.class);
    }
}
