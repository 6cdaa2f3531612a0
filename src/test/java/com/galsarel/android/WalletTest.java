/*
 * Exercises the wallet screens for new or seeded members against the Backend. The tests use the
 * Backend to read a number's last order and to mark an order paid. Payments made in the app end
 * with a user-cancel toast, so each test pays through markPaid and then reopens a screen to see
 * the new balance. buyerWithChat uses the Api client to prepare a buyer who recharged and bought a
 * direct chat with the seeded expert; one test checks the buyer's records and another the expert's
 * sale. scrollTo brings views below the visible area into the window before they are tapped.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsarel.android.activity.MyCommissionDetailsActivity;
import com.galsarel.android.activity.MyServiceDetailsActivity;
import com.galsarel.android.activity.MyServiceSellDetailsActivity;
import com.galsarel.android.activity.TransactionDetailsActivity;
import com.galsarel.android.activity.UserIntegralDetailsActivity;
import com.galsarel.android.activity.WithDrawDetailsActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;
import com.galsarel.android.utils.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.net.URL;

/**
 * Wallet (points recharge, cash account, withdrawal), records, commission and service orders,
 * driven from the start through the app's screens against the backend replacement.
 */
@RunWith(AppTestRunner.class)
public class WalletTest {
    /** The seed's expert 赵磊 (member 13800000005), whose direct chat costs 80 points. */
    private static final String EXPERT_ID = "5_2";
    /**
     * This number logs in as the expert on screen, with the password 123456.
     */
    private static final String EXPERT_MOBILE = "13800000005";

    @Test
    public void pointsRechargeStaysUnpaidUntilThePaymentServiceReportsIt() {
        AppDriver.grantAllPermissions();
        String mobile = Accounts.register();
        AppDriver driver = Accounts.logIn(AppDriver.start(), mobile);
        driver.tap("main_my").tap("tv_my_wallet").tap("ll_my_wallet_balance");
        // A freshly registered member starts at zero points.
        assertTrue(driver.screen(), driver.screen().contains("tv_my_balance_count: 0.0"));
        driver.tap("128积分");
        driver.tap("btn_my_balance_pay_now");
        assertEquals("请先同意用户协议", driver.lastToast());
        // Until the agreement is ticked, no order exists for the number, so lastOrder returns
        // null.
        assertNull("no order before the agreement", Backend.get().lastOrder(mobile));

        driver.tap("cb_recharge_agreement").tap("btn_my_balance_pay_now");
        // Payment ends with the cancel toast and the balance stays at 0.0, so the order exists but
        // is still unpaid.
        assertEquals("用户取消", driver.lastToast());
        assertTrue(driver.screen(), driver.screen().contains("tv_my_balance_count: 0.0"));

        // markPaid returns true for that order, and going back makes the wallet read its balance
        // again, which now shows 128.0.
        assertTrue("the order was made unpaid", Backend.get().markPaid(Backend.get().lastOrder(mobile)));
        driver.back();
        assertTrue(driver.screen(), driver.screen().contains("tv_my_wallet_balance: 128.0"));
    }

    @Test
    public void withdrawalToTheBoundAccountShowsInTheRecords() throws Exception {
        AppDriver.grantAllPermissions();
        String mobile = Accounts.register();
        AppDriver driver = Accounts.logIn(AppDriver.start(), mobile);
        driver.tap("main_my").tap("tv_my_wallet").tap("ll_my_wallet_account_cash");
        driver.tap("tv_user_account_with_draw").tap("btn_user_account_withdraw_submit");
        // With no payout account bound, the submission is refused for lacking a method.
        assertEquals("no payout account to choose", "请选择提现方式", driver.lastToast());
        driver.back();

        // Alipay sign-in is not rebuilt: the account is bound through the app's client.
        assertTrue(Api.getMember().bindAlipay("payee" + mobile).toFuture().get().isSuccess());
        driver.tap("ll_my_wallet_account_cash").tap("btn_user_account_recharge_submit");
        // Submitting without choosing a recharge method is refused, while the first item listed is
        // 100元.
        assertEquals("请选择充值方式", driver.lastToast());
        assertTrue(driver.screen(), driver.screen().contains("tv_user_account_recharge_item_type: 100元"));
        driver.tap("rb_user_account_recharge_by_ali").tap("btn_user_account_recharge_submit");
        assertEquals("用户取消", driver.lastToast());
        assertTrue(Backend.get().markPaid(Backend.get().lastOrder(mobile)));
        driver.back().tap("ll_my_wallet_account_cash");
        // After the recharge is marked paid, the reopened cash account shows 50.
        assertTrue(driver.screen(), driver.screen().contains("tv_user_account_cash_balance: 50"));

        driver.tap("tv_user_account_with_draw");
        assertTrue(driver.screen(), driver.screen().contains("可用余额：50"));
        scrollTo(driver, R.id.rb_user_account_with_draw_ali_type);
        driver.tap("rb_user_account_with_draw_ali_type");
        driver.tap("btn_user_account_withdraw_submit");
        // The amount checks run as follows. An empty field is invalid, and 80 exceeds the
        // available 50. 30000000 is reported as an invalid amount rather than an overdraft. 20 is
        // accepted.
        assertEquals("请输入正确的金额", driver.lastToast());
        driver.type("et_user_account_withdraw_input", "80").tap("btn_user_account_withdraw_submit");
        assertEquals("可提现余额不足", driver.lastToast());
        driver.type("et_user_account_withdraw_input", "30000000").tap("btn_user_account_withdraw_submit");
        assertEquals("请输入正确的金额", driver.lastToast());
        driver.type("et_user_account_withdraw_input", "20").tap("btn_user_account_withdraw_submit");
        assertEquals("提现操作已提交", driver.lastToast());
        // The accepted 20 moves out of the 50 into the frozen amount, leaving 30 available and 20
        // frozen.
        assertTrue(driver.screen(), driver.screen().contains("tv_user_account_cash_balance: 30"));
        assertTrue(driver.screen(), driver.screen().contains("tv_user_account_freeze: 20"));

        scrollTo(driver, R.id.tv_user_account_withdraw_records);
        driver.tap("tv_user_account_withdraw_records");
        assertTrue(driver.screen(), driver.screen().contains("tv_with_draw_record_item_count: -20.0"));
        driver.tap("tv_with_draw_record_item_count");
        driver.current(WithDrawDetailsActivity.class);
        String details = driver.screen();
        // The withdrawal became the number's latest order, so its order number is the record's id.
        // The detail shows the 30.0 left after it.
        assertTrue(details, details.contains("tv_with_draw_record_detail_id: " + Backend.get().lastOrder(mobile)));
        assertTrue(details, details.contains("tv_with_draw_record_detail_platform: 支付宝"));
        assertTrue(details, details.contains("tv_with_draw_record_detail_balance: 30.0"));
    }

    @Test
    public void buyerSeesSpendingRecordsAndTheBoughtOrder() throws Exception {
        // Index 0 of buyerWithChat's result is the buyer's mobile.
        String buyer = buyerWithChat()[0];
        AppDriver.grantAllPermissions();
        AppDriver driver = Accounts.logIn(AppDriver.start(), buyer);
        driver.tap("main_my").tap("tv_my_wallet").tap("ll_my_wallet_balance");
        // The 128 points bought, minus the 80-point chat, leave 48.0.
        assertTrue(driver.screen(), driver.screen().contains("tv_my_balance_count: 48.0"));
        driver.tap("tv_my_balance_transaction_record");
        String records = driver.screen();
        // The records list both the +128 recharge and the -80 chat, and the opened record shows
        // the order-deduction pay type.
        assertTrue(records, records.contains("tv_transaction_record_count: +128") && records.contains("-80"));
        driver.tap("tv_transaction_record_count");
        driver.current(TransactionDetailsActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("tv_transaction_detail_pay_type: 订单抵扣使用"));
        // Four back presses leave the details, records, balance and wallet screens and return to
        // the my tab.
        driver.back().back().back().back();

        scrollTo(driver, R.id.tv_my_buy_service);
        driver.tap("tv_my_buy_service");
        // The bought order shows the 80-point price, and its detail names the expert and the
        // direct-chat order type.
        assertTrue(driver.screen(), driver.screen().contains("order_money: 80.00积分"));
        driver.tap("order_name");
        driver.current(MyServiceSellDetailsActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("service_detaile_name: 赵磊"));
        assertTrue(driver.screen(), driver.screen().contains("service_type_tv: 订单类型：直聊"));
    }

    @Test
    public void expertOpensTheSoldOrderAndSeesTheTimeItEarned() throws Exception {
        // Index 1 is the buyer's nickname, which the expert's sold-order detail shows.
        String buyerName = buyerWithChat()[1];
        AppDriver.grantAllPermissions();
        // The expert logs in through the login screen opened from the my tab.
        AppDriver driver = AppDriver.start().tap("main_my");
        driver.type("login_et", EXPERT_MOBILE).type("password_et", "123456").tap("login_bt");
        driver.tap("main_my");
        scrollTo(driver, R.id.tv_my_sale);
        driver.tap("tv_my_sale");
        driver.tap("order_name");
        driver.current(MyServiceDetailsActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("service_info_tv: " + buyerName));
        assertTrue(driver.screen(), driver.screen().contains("service_amount: 80.00积分"));
        driver.back().back();

        scrollTo(driver, R.id.tv_my_wallet);
        driver.tap("tv_my_wallet").tap("ll_my_wallet_integral_balance").tap("title_tv");
        driver.current(UserIntegralDetailsActivity.class);
        // The sold chat credits the expert's integral balance with 80.
        assertTrue(driver.screen(), driver.screen().contains("tv_user_integral_detail_balance: 80"));
    }

    @Test
    public void commissionPagesAppendAndOpenTheirDetails() throws Exception {
        AppDriver.grantAllPermissions();
        String sharer = Accounts.register();
        AppDriver driver = Accounts.logIn(AppDriver.start(), sharer);
        // Each of 11 newly registered numbers opens the sharer's link, giving the sharer 11
        // commission entries.
        String link = Api.getInvite().getShareUrl("0", 7).toFuture().get().getData().getShare_url();
        String first = null;
        for (int i = 0; i < 11; i++) {
            String visitor = Accounts.register();
            first = first == null ? visitor : first;
            try (InputStream page = new URL(link + "?mobile=" + visitor).openStream()) {
                page.readAllBytes();
            }
        }
        driver.tap("main_my").tap("tv_my_wallet").tap("ll_my_wallet_account_cash").tap("title_tv");
        // Each entry is listed as 1.00.
        assertTrue(driver.screen(), driver.screen().contains("tv_my_commission_item_count: 1.00"));
        RecyclerView list = (RecyclerView) driver.find("rlv_my_commission_detail");
        assertEquals("a page of 10 and the load-more row", 11, list.getAdapter().getItemCount());
        driver.scroll("rlv_my_commission_detail").scroll("rlv_my_commission_detail");
        // Two scrolls load the second page, which holds the one remaining entry: 10 entries plus
        // the one from the second page plus the end row make 12, and the end row shows 没有更多了.
        assertEquals("the second page appended", 12, list.getAdapter().getItemCount());
        assertTrue(driver.screen(), driver.screen().contains("没有更多了"));
        // The #0 suffix taps the first entry's name, and its detail shows a 100% commission share.
        driver.tap("tv_my_commission_item_name#0");
        driver.current(MyCommissionDetailsActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("tv_my_commission_detail_comm_percent: 100%"));
    }

    /**
     * A new member who bought 128 points (paid) and a direct chat with the expert, through the
     * app's client: their mobile and nickname.
     */
    private static String[] buyerWithChat() throws Exception {
        String buyer = Accounts.register();
        LoginBean login = Api.getMember().loginPwd(buyer, Md5Util.md5(Accounts.PASSWORD)).toFuture().get().getData();
        Api.setToken(login.getToken());
        Api.getBalance().recharge("4", "0").toFuture().get();
        assertTrue(Backend.get().markPaid(Backend.get().lastOrder(buyer)));
        assertTrue(Api.getExperts().createDirectChatOrder(EXPERT_ID).toFuture().get().isSuccess());
        return new String[] {buyer, login.getNickname()};
    }

    /** The user's scroll that brings the view into its window. */
    private static void scrollTo(AppDriver driver, int id) {
        View view = driver.current().findViewById(id);
        // The rectangle covers the whole view in its own coordinates. With immediate set to true,
        // its parents scroll it into view at once, and settle() lets layout finish before the next
        // tap.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        driver.settle();
    }
}
