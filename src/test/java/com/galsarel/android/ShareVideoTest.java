package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galsarel.android.activity.ConversationActivity;
import com.galsarel.android.activity.DockingDetailsActivity;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Base64;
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
        Intent weibo = opened.get(opened.size() - 1);
        assertEquals(SinaShareActivity.class.getName(), weibo.getComponent().getClassName());
        ShareUrlBean shared = weibo.getParcelableExtra("share_url");
        assertTrue(shared.getShare_url(), shared.getShare_url().startsWith(Backend.get().root() + "/share/"));
    }

    @Test
    public void theExpertsVideoPlays() throws Exception {
        // an expert's video, uploaded and passed by the reviewer; a viewer who bound WeChat
        Api.setToken(Api.getMember().loginPwd("13800000005", Md5Util.md5("123456")).toFuture().get().getData().getToken());
        String video = (String) Api.getFiles().saveVideo(Base64.getEncoder().encodeToString(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}))
                .toFuture().get().getData();
        assertTrue(Backend.get().passVideo("13800000005"));
        Api.setToken(Api.getMember().loginPwd("13800000001", Md5Util.md5("123456")).toFuture().get().getData().getToken());
        Api.getMember().bindWx("openid-10001", "unionid-10001", "微信用户", "0", "").toFuture().get();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        try {
            AppDriver.grantAllPermissions();
            AppDriver driver = AppDriver.start();
            driver.tap("main_my").type("login_et", "13800000001").type("password_et", "123456").tap("login_bt");
            driver.tap("main_home").tap("找投资人").type("search_et", "赵磊").tap("docking_name");
            driver.current(ConversationActivity.class);
            driver.tap("see_details");
            driver.current(DockingDetailsActivity.class);
            driver.tap("docking_details_avatar");
            driver.current(PlayVideoActivity.class);
            ShadowMediaPlayer player = players.get(players.size() - 1);
            assertEquals(DataSource.toDataSource(video), player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        } finally {
            Api.getMember().unBindInfo(0).toFuture().get();
        }
    }
}
