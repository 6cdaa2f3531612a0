/*
 * Drives the app from a fresh launch through AppDriver and checks the screen's text dump, the
 * banner's page count, toasts and the current activity. The first test walks the bottom tabs while
 * logged out and then again after logging in through Accounts, because the message tab only opens
 * for a signed-in user. The second test opens the search screen and searches through the private
 * search helper. That helper types the keyword, sends an Enter press and waits for the UI to
 * settle. Each assertion passes the screen dump as its message, so a failure prints what was
 * shown.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galsarel.android.activity.ConversationActivity;
import com.galsarel.android.activity.LoginActivity;
import com.galsarel.android.activity.MainActivity;
import com.galsarel.android.activity.SearchActivity;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Home: MainActivity's tabs, the home tab's banner and menus, and the search screen. */
@RunWith(AppTestRunner.class)
public class HomeTest {

    @Test
    public void tabsShowTheirPagesAndHomeShowsBannerAndMenus() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        String home = driver.screen();
        for (String menu : new String[] {"找创业者", "找投资人", "人工智能", "资金过桥"}) {
            assertTrue(home, home.contains("tv_home_menu_desc: " + menu));
        }
        View banner = driver.find("banner_home");
        // The banner is a ViewGroup whose first child is the ViewPager, and its adapter count of 3
        // is the number of banner pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount());

        driver.tap("资金过桥");
        // The test checks this menu entry only by the toast it raises.
        assertEquals("敬请期待", driver.lastToast());

        // logged out, the message tab sends the user to the login screen and stays on home
        driver.tap("main_news");
        driver.current(LoginActivity.class);
        driver.back();
        driver.current(MainActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("找创业者"));

        // A freshly registered number is logged in on the same driver, which lets the message tab
        // open its own page instead of the login screen.
        Accounts.logIn(driver, Accounts.register());
        driver.tap("main_news");
        assertTrue(driver.screen(), driver.screen().contains("在线客服"));
        // The home menu text must be gone, which proves the tab replaced the home page rather than
        // covering it.
        assertFalse(driver.screen(), driver.screen().contains("找创业者"));
        driver.tap("main_my");
        assertTrue(driver.screen(), driver.screen().contains("tv_my_wallet: 我的钱包"));
        driver.tap("main_home");
        assertTrue(driver.screen(), driver.screen().contains("找投资人"));

        // back on the main screen asks for a second press before leaving
        driver.back();
        driver.current(MainActivity.class);
        // The activity stays current after one back press, and the toast is the only sign that the
        // press was counted.
        assertEquals("再按一次退出", driver.lastToast());
    }

    @Test
    public void searchListsTheExpertsMatchingTheKeyword() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        SearchActivity.action(driver.current());
        // SearchActivity.action only starts the screen, so settle() lets the launch finish before
        // current() checks the activity.
        driver.settle().current(SearchActivity.class);
        String hot = driver.screen();
        assertTrue(hot, hot.contains("热门搜索") && hot.contains("tv_item_hot_search_content: 区块链"));

        search(driver, "资本");
        String found = driver.screen();
        assertTrue(found, found.contains("tv_search_item_name: 林悦"));
        // A matching search replaces the hot-words block, so neither the non-matching expert nor
        // the hot-search heading may remain.
        assertFalse(found, found.contains("周航") || found.contains("热门搜索"));

        search(driver, "没有这个人");
        assertTrue(driver.screen(), driver.screen().contains("没有找到相关结果"));
        search(driver, "资本");
        assertFalse(driver.screen(), driver.screen().contains("没有找到相关结果"));
        // Three searches have run on this list, and it must still hold exactly one item
        // decoration, so dividers do not stack.
        assertEquals(1, ((RecyclerView) driver.find("search_rv")).getItemDecorationCount());

        // clearing the field brings the hot words back; a hot word searches itself
        driver.type("et_hot_search_content", "");
        assertTrue(driver.screen(), driver.screen().contains("热门搜索"));
        assertFalse(driver.screen(), driver.screen().contains("没有找到相关结果"));
        driver.tap("医疗健康");
        assertTrue(driver.screen(), driver.screen().contains("et_hot_search_content: 医疗健康"));
        assertTrue(driver.screen(), driver.screen().contains("tv_search_item_name: 周航"));
        assertFalse(driver.screen(), driver.screen().contains("林悦"));

        // an empty keyword filters nothing: the first experts of all
        driver.type("et_hot_search_content", "");
        // Typing an empty keyword and then pressing Enter exercises the search path, not only the
        // cleared-field path that brings back the hot words.
        search(driver, "");
        assertTrue(driver.screen(), driver.screen().contains("tv_search_item_name: 陈明"));

        driver.tap("陈明");
        driver.current(ConversationActivity.class);
    }

    /** Types the keyword and presses Enter on the keyboard. */
    private static void search(AppDriver driver, String keyword) {
        driver.type("et_hot_search_content", keyword);
        View field = driver.find("et_hot_search_content");
        // Both ACTION_DOWN and ACTION_UP are dispatched, so a listener that reacts to either half
        // of the key press sees it; settle() then lets the results render.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        driver.settle();
    }
}
