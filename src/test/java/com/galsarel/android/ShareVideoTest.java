/*
 * Checks the share popup in an expert chat and a seeded expert's intro video. Sharing to WeChat
 * fails on a device without WeChat. The Weibo share is checked through the intent the app
 * launched, whose parcelable extra carries the backend's share URL. The video test first binds
 * WeChat for a seeded viewer through the client and then logs that viewer in on screen. It unbinds
 * in the finally block, whether or not the checks pass.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsarel.android.activity.ConversationActivity;
import com.galsarel.android.activity.PlayVideoActivity;
import com.galsarel.android.activity.SinaShareActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;
import com.galsarel.android.utils.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

/** The share popup (WeChat and Weibo) and the expert's video. */
@RunWith(AppTestRunner.class)
public class ShareVideoTest {

    @Test
    public void sharePopupHandsTheBackendsLinkToWeChatAndWeibo() {
        AppDriver driver = Accounts.startLoggedIn();
        driver.tap("main_home").tap("找投资人").tap("周航");
        driver.current(ConversationActivity.class);

        driver.tap("tv_conversation_expert_share");
        assertTrue(driver.screen(), driver.screen().contains("tv_share_pop_friends: 微信好友"));
        driver.tap("tv_share_pop_friends");
        assertEquals("请先安装微信", driver.lastToast());

        driver.tap("tv_conversation_expert_share").tap("tv_share_pop_sina");
        assertEquals("分享失败", driver.lastToast());
        driver.current(ConversationActivity.class);
        List<Intent> opened = driver.launched();
        // The last launched intent must be the Weibo share activity, and its share_url extra must
        // point under the Backend's /share/ path.
        Intent weibo = opened.get(opened.size() - 1);
        assertEquals(SinaShareActivity.class.getName(), weibo.getComponent().getClassName());
        ShareUrlBean shared = weibo.getParcelableExtra("share_url");
        assertTrue(shared.getShare_url(), shared.getShare_url().startsWith(Backend.get().root() + "/share/"));
    }

    @Test
    public void theSeededExpertsVideoPlays() throws Exception {
        // a viewer who bound WeChat, so the expert list opens its chats
        Api.setToken(Api.getMember().loginPwd("13800000001", Md5Util.md5("123456")).toFuture().get().getData().getToken());
        Api.getMember().bindWx("openid-10001", "unionid-10001", "微信用户", "0", "").toFuture().get();
        try {
            AppDriver.grantAllPermissions();
            AppDriver driver = AppDriver.start();
            driver.tap("main_my").type("login_et", "13800000001").type("password_et", "123456").tap("login_bt");
            driver.tap("main_home").tap("找投资人").type("search_et", "赵磊").tap("docking_name");
            driver.tap("see_details").tap("docking_details_avatar");
            // The first expert searched has no video, so tapping the avatar only raises a toast.
            // The second expert's avatar opens PlayVideoActivity.
            assertEquals("赵磊暂未进行视频认证", driver.lastToast());
            driver.back().back().type("search_et", "林悦").tap("docking_name");
            driver.tap("see_details").tap("docking_details_avatar");
            driver.current(PlayVideoActivity.class);
            // The driver's log records each playback with its URL and duration. Here it must name
            // the seeded file under the Backend's /files/ path and 3000 ms.
            assertTrue(driver.log(), driver.log().contains("(playing: " + Backend.get().root() + "/files/intro.mp4, 3000 ms)"));
        } finally {
            // The unbinding runs even when an assertion fails.
            Api.getMember().unBindInfo(0).toFuture().get();
        }
    }
}
