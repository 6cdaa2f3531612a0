/*
 * Drives the expert list with no login and with a logged-in user. It covers paging, the industry,
 * position, round and chat-state filters, tags and search, and the profile check before a chat. It
 * also covers collecting on the details screen, an expert's own details, and the efficient docking
 * sign-up form. Two helpers read the list's row count and a text view's text by id.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.galsarel.android.activity.ConversationActivity;
import com.galsarel.android.activity.CurriculumDetailsActivity;
import com.galsarel.android.activity.DockingActivity;
import com.galsarel.android.activity.DockingDetailsActivity;
import com.galsarel.android.activity.EfficientDockingActivity;
import com.galsarel.android.activity.LoginActivity;
import com.galsarel.android.activity.SignUpActivity;
import com.galsarel.android.activity.WantToTalkActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Experts: the list with its filters and paging, the details with collecting, the experts one
 * wants to talk to, and the efficient docking sign-up.
 */
@RunWith(AppTestRunner.class)
public class ExpertsTest {

    @Test
    public void expertListPagesAndFilters() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        driver.tap("找创业者");
        driver.current(DockingActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("docking_name: 陈明"));

        // a page of twelve founders and the load-more row; at the end of the list the next page
        // is appended (the seed's thirteenth founder first), a short page ends the list
        assertEquals(13, rows(driver));
        // Scrolling to the end of the list loads and appends the next page.
        driver.scroll("docking_rv");
        assertTrue(rows(driver) > 13);
        assertTrue(driver.screen(), driver.screen().contains("docking_name: 邓凯"));
        driver.scroll("docking_rv");
        assertTrue(driver.screen(), driver.screen().contains("没有更多了"));

        // a filter after paging lists its matches from the first page
        driver.tap("industry_tv");
        driver.tap("人工智能");
        driver.tap("机器视觉");
        // Choosing a sub-industry shows its name on the filter header and narrows the list.
        assertEquals("机器视觉", text(driver, "industry_tv"));
        String ai = driver.screen();
        assertTrue(ai, ai.contains("陈明") && ai.contains("高远") && !ai.contains("王璐"));
        // tapping the chosen industry again clears it
        driver.tap("industry_tv");
        driver.tap("人工智能");
        assertEquals("所在行业", text(driver, "industry_tv"));
        assertTrue(driver.screen(), driver.screen().contains("王璐"));

        // The position filter toggles like the industry one: the first tap keeps only partners,
        // and tapping the same entry again restores the header text.
        driver.tap("price_sort");
        driver.tap("合伙人");
        String partners = driver.screen();
        assertTrue(partners, partners.contains("王璐") && !partners.contains("陈明"));
        driver.tap("price_sort");
        driver.tap("合伙人");
        assertEquals("职位级别", text(driver, "price_sort"));

        // The drawer's round choice applies only once complete is tapped.
        driver.tap("iv_docking_title_open_drawer");
        driver.tap("A轮");
        driver.tap("complete");
        String rounds = driver.screen();
        assertTrue(rounds, rounds.contains("陈明") && rounds.contains("高远") && !rounds.contains("王璐"));

        driver.tap("tv_docking_state");
        // Chat state 1 keeps only the experts shown as directly chattable.
        driver.tap("chat_state_1");
        assertTrue(driver.screen(), driver.screen().contains("docking_state: 可直聊") && !driver.screen().contains("高远"));

        // logged out, tapping an expert asks for the login
        driver.tap("陈明");
        driver.current(LoginActivity.class);
    }

    @Test
    public void tappingAnExpertChecksTheProfileThenOpensTheChat() {
        AppDriver driver = Accounts.startLoggedIn();
        // Tapping a tag writes it into the search box and filters the list by it.
        driver.tap("人工智能");
        assertEquals("人工智能", text(driver, "search_et"));
        assertFalse(driver.screen(), driver.screen().contains("王璐"));
        driver.tap("陈明");
        // The logged-in account's profile is incomplete, so the toast stops the chat and the list
        // screen stays.
        assertEquals("请在个人中心补齐资料", driver.lastToast());
        driver.current(DockingActivity.class);
        // an expert without an account is only written to: no profile check
        driver.type("search_et", "王璐");
        // After a search by name only that expert's row is left, so tapping the name view opens
        // that expert.
        driver.tap("docking_name");
        driver.current(ConversationActivity.class);
    }

    @Test
    public void collectingChangesTheDetailsAndTheListOfWantedTalks() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        // Collecting through the API first makes the expert appear under the wanted talks.
        assertTrue(Api.getExperts().collect("2_2").toFuture().get().isSuccess());
        driver.tap("main_my");
        driver.tap("tv_my_want_to_talk");
        driver.current(WantToTalkActivity.class);
        driver.tap("林悦");
        driver.current(DockingDetailsActivity.class);
        // Each pair is a view id and its expected text. The id is passed as the assertion message,
        // so a failure names the view.
        String[][] shown = {{"docking_details_title", "已认证"}, {"chat_think", "1人想聊"}, {"is_collect", "已收藏"},
                {"tv_docking_detail_company_name", "2家公司 >"}, {"tv_docking_detail_industry_desc", "擅长行业"},
                {"tv_docking_detail_industry_name", "3个行业 >"}, {"tv_docking_detail_rounds_name", "3个轮次 >"}};
        for (String[] view : shown) {
            assertEquals(view[0], view[1], text(driver, view[0]));
        }

        // Collect toggles on each tap. Turning it off drops the want-to-talk count to 0 and
        // empties the collect list, and turning it on restores both.
        driver.tap("is_collect");
        assertEquals("收藏", text(driver, "is_collect"));
        assertEquals("0人想聊", text(driver, "chat_think"));
        assertEquals(0, Api.getExperts().collectList(1, 10).toFuture().get().getData().size());
        driver.tap("is_collect");
        assertEquals("已收藏", text(driver, "is_collect"));
        assertEquals("1人想聊", text(driver, "chat_think"));
        assertEquals("林悦", Api.getExperts().collectList(1, 10).toFuture().get().getData().get(0).getRealname());

        driver.tap("chat_tv");
        assertEquals("请在个人中心补齐资料", driver.lastToast());
    }

    @Test
    public void anExpertChecksTheLegalPersonOnTheirOwnDetailsOnce() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        driver.tap("main_my").type("login_et", "13800000001").type("password_et", "123456").tap("login_bt");
        // Opens the details screen by name, with the logged-in expert's own id as its extra.
        driver.open("DockingDetailsActivity", java.util.Collections.singletonMap(DockingDetailsActivity.ID, "1_1"));
        assertEquals("可认证", text(driver, "docking_details_title"));
        driver.tap("docking_details_title");
        // Counts the success toasts in the driver's log. Splitting with limit -1 keeps trailing
        // empty pieces, so the piece count minus one is the number of matches; a log with one
        // toast splits into 2 pieces, giving 1.
        assertEquals(driver.log(), 1, driver.log().split("\\(toast: 认证成功\\)", -1).length - 1);
    }

    @Test
    public void efficientDockingEntriesOpenTheSignUpForm() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        // no screen of the app opens these two; they are opened as their own code is called
        driver.current().startActivity(new Intent(driver.current(), EfficientDockingActivity.class));
        driver.settle();
        driver.tap("线下比武秒拿活动");
        driver.current(SignUpActivity.class);
        // The offline entry's spinner has three choices, and picking the organiser changes which
        // fields the form shows.
        assertEquals(3, ((Spinner) driver.find("spinner")).getCount());
        driver.tap("spinner");
        driver.tap("承办方");
        assertTrue(driver.screen(), driver.screen().contains("[承办方名称]") && !driver.screen().contains("[项目名称]"));
        driver.back();
        driver.tap("线上比武秒拿活动");
        // The online entry offers two choices and shows the project field.
        assertEquals(2, ((Spinner) driver.find("spinner")).getCount());
        assertTrue(driver.screen(), driver.screen().contains("[项目名称]"));
        driver.back();
        driver.back();

        CurriculumDetailsActivity.action(driver.current());
        driver.settle().current(CurriculumDetailsActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("课程详情"));
    }

    /** Rows of the expert list, the load-more row included. */
    private static int rows(AppDriver driver) {
        // Uses the adapter's item count, so rows that are not drawn on screen are counted as well.
        return ((RecyclerView) driver.find("docking_rv")).getAdapter().getItemCount();
    }

    private static String text(AppDriver driver, String id) {
        return ((android.widget.TextView) driver.find(id)).getText().toString();
    }
}
