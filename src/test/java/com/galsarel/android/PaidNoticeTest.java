/*
 * Checks the paid-notice screen end to end for a logged-in user. The user reaches it from the home
 * tab, uploads a picked picture, sees upload columns filled from the backend, and tags a visitor
 * who came through the user's share link. Backend state is prepared directly through the app's Api
 * client, including the visitor's hit and extra saved pictures. The screen's lists are reloaded by
 * switching between its visitors and upload tabs. The helpers write a small PNG for the gallery
 * answer and count the items in a column's adapter.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;

import com.galsarel.android.activity.PaidNoticeActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.MediaStoreDevice;
import com.galsarel.android.utils.JxtUserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

@RunWith(AppTestRunner.class)
public class PaidNoticeTest {

    @Test
    public void aPickedScreenshotIsUploadedAndListedAndAVisitorIsTaggedWithNameAndCompany() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        // someone opens the user's share link and gives a registered number
        String visitor = Accounts.register();
        // The link is fetched with the same client the app uses, and opening it with the visitor's
        // number as the mobile parameter makes the visit known to the backend. readAllBytes makes
        // sure the request completes.
        String link = Api.getInvite().getShareUrl("0", 1).toFuture().get().getData().getShare_url();
        try (InputStream page = new URL(link + "?mobile=" + visitor).openStream()) {
            page.readAllBytes();
        }

        driver.tap("main_home").tap("iv_home_paid");
        // the notice picture heading the list, below the title bar's back button
        driver.tap("ImageView#1").current(PaidNoticeActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("tv_demand_use_to_known: 接单之前"));

        driver.tap("tv_demand_show_upload").tap("朋友圈截图");
        // The upload entry fires a GET_CONTENT intent, which the driver records. answerExternal
        // then returns the added picture's URI as if the gallery had been used.
        assertEquals(Intent.ACTION_GET_CONTENT, driver.externals().get(0).intent.getAction());
        driver.answerExternal(Activity.RESULT_OK, new Intent().setData(MediaStoreDevice.add(picture())));
        assertEquals("上传成功", driver.lastToast());
        // opened again, the lists come from the backend
        driver.tap("tv_demand_show_visitors").tap("tv_demand_show_upload");
        assertEquals(1, pictures(driver, "rlv_demand_upload_left"));
        assertEquals(0, pictures(driver, "rlv_demand_upload_middle"));
        // two columns asking for their next page at once each get their own
        String token = JxtUserInfoManager.get().getLoginInfo().getToken();
        // The loop saves 10 pictures with "0,-1" and 13 with "1,-1". Together with the one
        // uploaded picture, the totals expected below are left 1+10=11 and middle 0+13=13.
        for (int i = 0; i < 13; i++) {
            if (i < 10) {
                Api.getFiles().savePic(token, "https://pics.example/left" + i, "0,-1").toFuture().get();
            }
            Api.getFiles().savePic(token, "https://pics.example/middle" + i, "1,-1").toFuture().get();
        }
        driver.tap("tv_demand_show_visitors").tap("tv_demand_show_upload");
        for (String column : new String[]{"rlv_demand_upload_left", "rlv_demand_upload_middle"}) {
            RecyclerView list = (RecyclerView) driver.find(column);
            // Each column is scrolled to its last item before settle() runs, so both columns
            // request their next page in the same round.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        driver.settle();
        assertEquals(11, pictures(driver, "rlv_demand_upload_left"));
        assertEquals(13, pictures(driver, "rlv_demand_upload_middle"));

        driver.tap("tv_demand_show_visitors");
        assertTrue(driver.screen(), driver.screen().contains("打标可得"));
        driver.tap("tv_demand_visitor_reward_item_action");
        // Submitting a tag with neither a name nor a company is refused with this toast.
        assertEquals("请填写该访客的真实姓名或公司", driver.lastToast());
        driver.type("et_demand_visitor_reward_item_name", "钱七").type("et_demand_visitor_reward_item_company", "七星科技");
        // Switching back to the visitors tab after tagging reloads the list, so the earned label
        // and the saved name are read back from the backend.
        driver.tap("tv_demand_visitor_reward_item_action").tap("tv_demand_show_visitors");
        String screen = driver.screen();
        assertTrue(screen, screen.contains("已得"));
        assertTrue(screen, screen.contains("et_demand_visitor_reward_item_name: 钱七"));
    }

    private static File picture() throws Exception {
        // An empty 60×40 ARGB bitmap compressed to PNG at quality 100 gives a valid picture file,
        // which MediaStoreDevice.add then registers.
        File file = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int pictures(AppDriver driver, String list) {
        RecyclerView view = (RecyclerView) driver.find(list);
        // The columns use BaseQuickAdapter, whose getData() gives the loaded items without the
        // header or load-more rows that getItemCount would include.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) view.getAdapter()).getData().size();
    }
}
