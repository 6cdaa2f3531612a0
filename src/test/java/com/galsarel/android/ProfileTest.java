/*
 * Drives the my tab and the profile editor as a logged-in user. Through profile() it reads the
 * backend's copy of the profile, which checks that each edit was saved and not only displayed. The
 * first test uploads an avatar through a simulated gallery answer, then changes the number through
 * the send-code, countdown and wrong-code paths. The second test walks the WeChat, Alipay and
 * Weibo bindings and then the city picker, whose submission needs WeChat bound. WeChatDevice,
 * MediaStoreDevice and AuthTask.grantNext decide how the outside apps answer.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.AuthTask;
import com.galsarel.android.activity.EditUserInfoActivity;
import com.galsarel.android.activity.MainActivity;
import com.galsarel.android.activity.ReBindNewPhoneActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;
import com.galsarel.android.host.MediaStoreDevice;
import com.galsarel.android.host.WeChatDevice;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.time.Duration;

/** The "my" tab and the profile screen: avatar, number change, city. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * Blocks on the app client's profile request with whatever token is set, so each call reads
     * the current server state.
     */
    private static UserInfoBean profile() throws Exception {
        return Api.getMemberAuth().getProfile().toFuture().get().getData();
    }

    @Test
    public void myTabShowsTheProfileAndTheEditsSaveOnTheBackend() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        driver.tap("main_my");
        UserInfoBean before = profile();
        assertTrue(driver.screen(), driver.screen().contains("tv_my_user_name: " + before.getNickname()));

        driver.tap("tv_my_center");
        driver.current(EditUserInfoActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("tv_user_center_show_phone: " + before.getMobile()));

        // the avatar: picked in the gallery, uploaded to the backend
        driver.tap("rl_edit_user_info_avatar");
        assertEquals(Intent.ACTION_GET_CONTENT, driver.externals().get(0).intent.getAction());
        // The app's default avatar resource serves as the picked picture, read from the source
        // tree relative to the working directory.
        File picture = new File("src/main/res/mipmap-xxhdpi/ic_default_avatar.png");
        driver.answerExternal(Activity.RESULT_OK, new Intent().setData(MediaStoreDevice.add(picture)));
        assertEquals("上传成功", driver.lastToast());
        // An uploaded icon is served under the Backend root's /files/ path, so this prefix shows
        // that the upload reached it.
        assertTrue(profile().getIcon(), profile().getIcon().startsWith(Backend.get().root() + "/files/"));

        // the number: a new one and the code sent to it; wrong codes get the app's answers
        String mobile = Accounts.newMobile();
        driver.tap("rl_edit_user_info_phone");
        driver.current(ReBindNewPhoneActivity.class);
        driver.type("et_re_bind_new_phone_num", mobile).tap("btn_re_bind_new_phone_send_code");
        assertEquals("验证码已发送", driver.lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the resend countdown runs out
        // Two wrong codes draw two different toasts. One contains a letter, and the other has six
        // digits but does not match; after it, the saved mobile is still unchanged.
        driver.type("et_re_bind_new_phone_code", "12a").tap("btn_re_bind_new_phone_submit");
        assertEquals("请输入正确的验证码", driver.lastToast());
        String code = Backend.get().lastCode(mobile);
        // The wrong code is whichever of two six-digit values differs from the code that was sent,
        // so it can never match by chance.
        driver.type("et_re_bind_new_phone_code", code.equals("111111") ? "222222" : "111111")
                .tap("btn_re_bind_new_phone_submit");
        assertEquals("验证码错误", driver.lastToast());
        assertEquals(before.getMobile(), profile().getMobile());
        driver.type("et_re_bind_new_phone_code", code).tap("btn_re_bind_new_phone_submit");
        assertEquals("手机号更改成功", driver.lastToast());
        driver.waitFor(2000).current(EditUserInfoActivity.class); // the screen closes 2 s after the toast
        assertTrue(driver.screen(), driver.screen().contains("tv_user_center_show_phone: " + mobile));
        assertEquals(mobile, profile().getMobile());

        driver.back();
        driver.current(MainActivity.class);
        // The my tab still shows the original nickname, so the number change did not affect it.
        assertTrue(driver.screen(), driver.screen().contains("tv_my_user_name: " + before.getNickname()));
    }

    @Test
    public void bindingsGoThroughTheirSdksAndTheCityNeedsWeChat() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        driver.tap("main_my").tap("tv_my_center");
        driver.tap("rl_edit_user_info_bind_wx");
        // Without WeChat installed, binding stops at a toast. Alipay and Weibo both fail
        // authorisation.
        assertEquals("请先安装微信客户端", driver.lastToast());
        driver.tap("rl_edit_user_info_bind_alipay");
        assertEquals("授权失败", driver.lastToast());
        driver.tap("rl_edit_user_info_bind_sina");
        // Splitting the log on the toast marker with limit -1 keeps trailing empty parts, so the
        // number of parts minus one counts the occurrences: two, one each for Alipay and Weibo.
        assertEquals(2, driver.log().split("\\(toast: 授权失败\\)", -1).length - 1);

        assertTrue(driver.screen(), driver.screen().contains("tv_edit_user_info_select_city: 请选择"));
        driver.tap("edit_submission_bt");
        // Submitting before any city is picked is refused.
        assertEquals("请选择城市", driver.lastToast());

        // Confirming the picker without changing it selects 北京.
        driver.tap("tv_edit_user_info_select_city").tap("确定");
        assertTrue(driver.screen(), driver.screen().contains("tv_edit_user_info_select_city: 北京"));
        driver.tap("edit_submission_bt");
        assertEquals("请绑定微信", driver.lastToast());
        // The refused submission must leave the backend's city empty.
        assertEquals("", profile().getCitys());

        // on a phone with WeChat, whose user binds it, and a user who signs in to Alipay
        WeChatDevice.install();
        driver.tap("rl_edit_user_info_bind_wx");
        WeChatDevice.answer(driver, "微信用户");
        assertTrue(driver.screen(), driver.screen().contains("tv_edit_user_info_bind_wx: 微信用户"));
        // grantNext makes the next Alipay authorisation succeed with the given account name, and
        // the screen then shows that name.
        AuthTask.grantNext("payee");
        driver.tap("rl_edit_user_info_bind_alipay");
        assertTrue(driver.screen(), driver.screen().contains("tv_edit_user_info_bind_alipay: payee"));
        driver.tap("tv_edit_user_info_select_city").tap("确定").tap("edit_submission_bt");
        assertEquals("提交成功", driver.lastToast());
        driver.current(MainActivity.class);
        assertEquals("北京", profile().getCitys());
        // sent again with the city already set and the picker left closed
        driver.tap("tv_my_center").tap("edit_submission_bt");
        // This time the editor stays open and the saved city is unchanged.
        driver.current(EditUserInfoActivity.class);
        assertEquals("北京", profile().getCitys());
    }
}
