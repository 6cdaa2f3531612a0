/*
 * Checks the help articles against the API and the storing of feedback on the test backend. It
 * also covers the agreement web page and its handling of outside links, the about page's version
 * line and the system notices. find walks a view tree to reach the platform WebView, so
 * Robolectric's shadow can report the loaded URL and reach the web view client.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galsarel.android.activity.AboutUsActivity;
import com.galsarel.android.activity.FeedbackActivity;
import com.galsarel.android.activity.HelpDetailActivity;
import com.galsarel.android.activity.SystemMessageActivity;
import com.galsarel.android.activity.WebActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.HelpBean;
import com.galsarel.android.apiservice.Models.SystemMsgBean;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import java.util.List;

/** Help, feedback, about, system notices and the web page. */
@RunWith(AppTestRunner.class)
public class HelpInfoTest {

    @Test
    public void helpListsArticlesAndFeedbackIsStored() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        driver.tap("main_my").tap("tv_my_use_help");
        List<HelpBean> helps = Api.getHelp().getHelpsList().toFuture().get().getData();
        // Every article title the API lists must be on the help screen.
        for (HelpBean help : helps) {
            assertTrue(driver.screen(), driver.screen().contains("tv_help_item_title: " + help.getTitle()));
        }
        HelpBean second = helps.get(1);
        driver.tap(second.getTitle());
        driver.current(HelpDetailActivity.class);
        // The detail text is compared with the content the API returns for the same help id.
        String content = Api.getHelp().getHelpsInfo(String.valueOf(second.getHelp_id())).toFuture().get().getData().getContent();
        assertTrue(driver.screen(), driver.screen().contains("help_details_content: " + content));

        driver.back().back().tap("tv_my_feedback");
        driver.current(FeedbackActivity.class);
        // The stored count is read first. An empty submit must leave it unchanged, and a filled
        // submit adds its entry at that index.
        int kept = Backend.get().feedback().size();
        driver.tap("btn_feedback_submit");
        assertEquals("请输入反馈的内容", driver.lastToast());
        assertEquals(kept, Backend.get().feedback().size());
        driver.type("et_feedback_content", "希望增加夜间模式").type("et_feedback_contact_info", "wx-abc").tap("btn_feedback_submit");
        assertEquals("感谢反馈", driver.lastToast());
        // Each stored entry is an array of member id, contact and content, in that order.
        String[] last = Backend.get().feedback().get(kept);
        assertEquals("wx-abc", last[1]);
        assertEquals("希望增加夜间模式", last[2]);
        assertEquals(Api.getMemberAuth().getProfile().toFuture().get().getData().getMember_id(), last[0]);
    }

    @Test
    public void theWebPageAboutAndNoticesShowTheirContent() throws Exception {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        driver.tap("main_my").tap("register_tv").tap("tv_reg_skip_reg_agreement");
        WebActivity web = driver.current(WebActivity.class);
        WebView page = find(web.findViewById(R.id.fl_web_content));
        assertEquals("https://www.company.example/helps/agreement", Shadows.shadowOf(page).getLastLoadedUrl());
        // a link to another site goes to the browser, not into the page with the app's bridge
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/");
        driver.settle();
        assertEquals("https://elsewhere.example/", driver.externals().get(0).intent.getDataString());
        // The page URL is unchanged, so the outside link was not loaded into the view.
        assertEquals("https://www.company.example/helps/agreement", Shadows.shadowOf(page).getLastLoadedUrl());

        driver.back().back().back();
        // Logs in a freshly registered account before opening the settings and the notices.
        Accounts.logIn(driver, Accounts.register());
        driver.tap("main_my").tap("tv_my_more_setting").tap("tv_more_setting_about_us");
        driver.current(AboutUsActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("tv_about_us_show_version: 当前版本：V1.1.2"));

        driver.back().back().tap("main_news").tap("系统消息");
        driver.current(SystemMessageActivity.class);
        List<SystemMsgBean> notices = Api.getHelp().systemNotice(1, 10).toFuture().get().getData();
        assertTrue(notices.size() > 0);
        for (SystemMsgBean notice : notices) {
            assertTrue(driver.screen(), driver.screen().contains("tv_system_msg_item_title: " + notice.getTitle()));
        }
    }

    /** The platform web view the X5 view draws with. */
    private static WebView find(View view) {
        // Depth-first search. It returns the view itself when it is a WebView, otherwise the first
        // match among its children in order, or null if there is none. A view that is not a group
        // ends the loop at once.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
