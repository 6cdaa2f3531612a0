/*
 * Checks the find-people request. The form prices the bounty from the estimated income, and a user
 * without points is sent to recharge. After paid recharges the request is paid and listed in the
 * user's orders, which page past ten earlier requests. The post helper makes those requests
 * through the app's API client.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.galsarel.android.activity.FindPeopleActivity;
import com.galsarel.android.activity.MyBalanceActivity;
import com.galsarel.android.activity.MyFindOrderActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class FindPeopleTest {

    @Test
    public void aRequestIsPricedPaidWithPointsAndPagedInMyOrders() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        driver.tap("main_home").tap("iv_home_find_people");
        driver.current(FindPeopleActivity.class);
        driver.type("et_find_people_wind_name", "张三").type("occupation_authentication_name", "星海资本")
                .type("income_et", "50").tap("title_tv");
        // An income of 50 is priced at 500 points, ten points per unit. The second test's income
        // of 10 is likewise priced at 100.
        assertTrue(driver.screen(), driver.screen().contains("需要支付500.0积分 账户余额0.0积分"));

        // no points: the dialog leads to a recharge, which the payment stand-in leaves unpaid
        driver.tap("去充值").current(MyBalanceActivity.class);
        driver.tap("cb_recharge_agreement").tap("btn_my_balance_pay_now");
        assertEquals("用户取消", driver.lastToast());
        assertTrue(driver.screen(), driver.screen().contains("tv_my_balance_count: 0.0"));

        // points come from a recharge the payment service marks paid; ten earlier requests
        for (int i = 0; i < 3; i++) {
            // Three paid recharges, less ten posted requests at 100 points each, give the balance
            // shown below. At 648 points per recharge, 1944 minus 1000 leaves 944.
            Backend.get().markPaid(Api.getBalance().recharge("6", "0").toFuture().get().getData().getOrder_no());
        }
        for (int i = 1; i <= 10; i++) {
            post("甲" + i);
        }
        driver.back().current(FindPeopleActivity.class);
        driver.tap("title_tv");
        assertTrue(driver.screen(), driver.screen().contains("需要支付500.0积分 账户余额944.0积分"));
        driver.tap("支付");
        assertEquals("提交成功", driver.lastToast());
        driver.current(MyFindOrderActivity.class);
        // The newest request is listed first, in the waiting-for-acceptance state.
        assertTrue(driver.screen(), driver.screen().contains("寻找张三\n  tv_my_find_order_item_state: 待接单"));
        assertTrue(driver.screen(), driver.screen().contains("赏金500积分"));

        // Two scrolls reach the last page, where the oldest request and the end-of-list row
        // appear.
        driver.scroll("rlv_my_find_order").scroll("rlv_my_find_order");
        assertTrue(driver.screen(), driver.screen().contains("寻找甲1\n"));
        assertTrue(driver.screen(), driver.screen().contains("没有更多了"));
    }

    @Test
    public void theFormNeedsAnIncomeAndSomeoneToFindAndIsPricedByTheIncome() {
        AppDriver driver = Accounts.startLoggedIn();
        driver.tap("main_home").tap("iv_home_find_people").tap("rb_find_people_non_wind");
        driver.tap("title_tv");
        // The form checks the income before the name and shows the price dialog only when both are
        // filled.
        assertEquals("请填写估计年收入", driver.lastToast());
        driver.type("income_et", "10").tap("title_tv");
        assertEquals("请填写要找的人的姓名或公司", driver.lastToast());
        driver.type("et_find_people_non_wind_name", "李四").tap("title_tv");
        assertTrue(driver.screen(), driver.screen().contains("需要支付100.0积分 账户余额0.0积分"));
    }

    /** A find-people request of the logged-in user, through the app's client. */
    static void post(String name) throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("name", name);
        form.put("income", "10");
        // Each request gets an income of 10, which prices it at 100 points. It succeeds only if
        // the logged-in user has that many points.
        assertTrue(Api.getMemberAuth().saveAuthority("1", form, 2).toFuture().get().isSuccess());
    }
}
