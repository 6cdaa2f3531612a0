/*
 * Checks the paid-request list. Another user first posts requests through the app's Api client,
 * and only then does a fresh user open the list, so paging and the three filter menus can be
 * counted by name prefix in the adapter data. The request names carry a tag cut from the poster's
 * number, which keeps them apart from rows made by other tests. The test then opens the one
 * venture request and tries to take it with no points. It pays a recharge that is marked paid on
 * the Backend, and finally checks that the entry is locked with a countdown.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.galsarel.android.activity.PaidActivity;
import com.galsarel.android.activity.PaidDetailActivity;
import com.galsarel.android.adapter.PaidAdapter;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.PaidEntity;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;
import com.galsarel.android.utils.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class PaidTest {

    @Test
    public void theListPagesItsFiltersNarrowItAndAnEntryIsTakenForADeposit() throws Exception {
        String tag = postAsAnotherUser();
        AppDriver driver = Accounts.startLoggedIn();
        driver.tap("main_home").tap("iv_home_paid").current(PaidActivity.class);
        // The first page holds 10 of the 11 non-venture requests, and the scroll loads the 11th.
        assertEquals(10, rows(driver, "赵" + tag));
        driver.scroll("rlv_paid");
        assertEquals(11, rows(driver, "赵" + tag));

        // Choosing the child industry narrows the list to the one request posted with the other
        // industry id. Tapping the parent in the menu again resets the label to its placeholder.
        driver.tap("tv_paid_industry_type").tap("医疗健康").tap("医疗器械");
        assertEquals(1, rows(driver, "王" + tag));
        assertEquals(0, rows(driver, "赵" + tag));
        driver.tap("tv_paid_industry_type").tap("医疗健康");
        assertTrue(driver.screen(), driver.screen().contains("tv_paid_industry_type: 所在行业"));
        // The bonus filter drops the venture request and keeps a page of 10 others. Choosing the
        // same option again clears the filter.
        driver.tap("tv_paid_bonus_type").tap("200积分以下");
        assertEquals(0, rows(driver, "王" + tag));
        assertEquals(10, rows(driver, "赵" + tag));
        driver.tap("tv_paid_bonus_type").tap("200积分以下");
        assertTrue(driver.screen(), driver.screen().contains("tv_paid_bonus_type: 奖励范围"));
        // Requests posted with type "2" appear under 风投 and those with type "1" under 非风投, so each
        // choice hides the other tag's rows.
        driver.tap("tv_paid_type").tap("非风投");
        assertEquals(0, rows(driver, "王" + tag));
        driver.tap("tv_paid_type").tap("风投");
        assertEquals(0, rows(driver, "赵" + tag));

        driver.tap("寻找王" + tag).current(PaidDetailActivity.class);
        String screen = driver.screen();
        assertTrue(screen, screen.contains("王" + tag + "的信息"));
        assertTrue(screen, screen.contains("tv_paid_detail_year_income: 50万"));
        assertTrue(screen, screen.contains("tv_paid_detail_industry_child: 医疗器械"));
        assertTrue(screen, screen.contains("btn_paid_detail_submit: 付保转达"));

        // taking it costs a deposit in points, then it is locked for the taker
        driver.tap("btn_paid_detail_submit");
        // The new taker has a 0.0 balance against the 50.0-point deposit, so the dialog offers a
        // recharge.
        assertTrue(driver.screen(), driver.screen().contains("需要支付50.0积分 账户余额0.0积分"));
        assertTrue(driver.screen(), driver.screen().contains("去充值"));
        driver.back();
        // The taker's recharge order is created through the client and marked paid on the Backend,
        // so the balance covers the deposit without going through a payment screen.
        Backend.get().markPaid(Api.getBalance().recharge("3", "0").toFuture().get().getData().getOrder_no());
        driver.tap("btn_paid_detail_submit").tap("支付");
        assertEquals("抢单成功", driver.lastToast());
        driver.current(PaidActivity.class);
        driver.tap("寻找王" + tag);
        // Once the request is taken, the button shows the time left and can no longer be clicked.
        assertTrue(driver.screen(), driver.screen().contains("btn_paid_detail_submit: 剩余时间23小时59分"));
        assertFalse(driver.find("btn_paid_detail_submit").isClickable());
    }

    /**
     * Another user posts a venture request "王tag" (500 points, 医疗器械) and then 11 non-venture
     * ones "赵tag1".."赵tag11" (100 points, 电子商务), through the app's client; gives the tag.
     */
    private static String postAsAnotherUser() throws Exception {
        String mobile = Accounts.register();
        // The shared client is logged in as the poster, so the recharges and posts below belong to
        // that user.
        Api.setToken(Api.getMember().loginPwd(mobile, Md5Util.md5(Accounts.PASSWORD)).toFuture().get().getData().getToken());
        for (int i = 0; i < 3; i++) {
            // Each recharge order is marked paid on the Backend as soon as it is made, so its
            // points are counted before any post.
            Backend.get().markPaid(Api.getBalance().recharge("6", "0").toFuture().get().getData().getOrder_no());
        }
        // substring(7) keeps what follows the first seven characters of the number; for an
        // 11-digit number that leaves 4 digits.
        String tag = mobile.substring(7);
        post("2", "王" + tag, "50", "301");
        for (int i = 1; i <= 11; i++) {
            post("1", "赵" + tag + i, "10", "101");
        }
        return tag;
    }

    private static void post(String type, String name, String income, String industry) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("name", name);
        form.put("income", income);
        form.put("industry_ids", industry);
        // saveAuthority must report success, otherwise the list counts would later fail for an
        // unrelated reason.
        assertTrue(Api.getMemberAuth().saveAuthority(type, form, 2).toFuture().get().isSuccess());
    }

    /** How many rows of the list (shown or paged in) are requests whose name starts so. */
    private static int rows(AppDriver driver, String name) {
        int count = 0;
        for (PaidEntity entity : ((PaidAdapter) ((RecyclerView) driver.find("rlv_paid")).getAdapter()).getData()) {
            // startsWith, not equals, lets the prefix "赵"+tag count all of 赵tag1 to 赵tag11.
            count += entity.getName().startsWith(name) ? 1 : 0;
        }
        return count;
    }
}
