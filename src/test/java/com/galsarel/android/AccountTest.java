/*
 * Drives the app through its screens as a user would: it taps and types by view id and reads
 * toasts, and it takes verification codes from Backend instead of a phone. Each test starts its
 * own app with AppDriver.start or Accounts.startLoggedIn. It then asserts both what the screen
 * shows and the login state kept by MyApp and JxtUserInfoManager. Accounts.newMobile gives a
 * number with no account and Accounts.register gives one already registered, so which refusal a
 * test expects depends on which of the two it uses.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsarel.android.activity.BindingPhoneActivity;
import com.galsarel.android.activity.LoginActivity;
import com.galsarel.android.activity.MainActivity;
import com.galsarel.android.activity.SettingPasswordActivity;
import com.galsarel.android.activity.VerificationPhoneActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.bean.MyObjectBox;
import com.galsarel.android.host.Accounts;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;
import com.galsarel.android.host.WeChatDevice;
import com.galsarel.android.utils.JxtUserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;

import hprose.client.HproseHttpClient;

/** Account: register, log in, refusals, passwords, WeChat login with phone binding, log out. */
@RunWith(AppTestRunner.class)
public class AccountTest {

    @Test
    public void registersLogsInAndStaysLoggedInAfterARestart() throws Exception {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        // A fresh start is logged out, so the "my" tab opens the login screen.
        assertFalse(MyApp.getInstance().isLogin());
        driver.tap("main_my");
        driver.current(LoginActivity.class);
        String mobile = Accounts.newMobile();
        driver.tap("register_tv");
        driver.type("register_phone_et", mobile);
        driver.tap("btn_register_submit_phone");
        assertEquals("验证码发送成功", driver.lastToast());
        // The code is read back from the backend, as the phone would have received it.
        driver.type("verification_et", Backend.get().lastCode(mobile));
        driver.tap("login_bt");
        driver.type("et_reg_set_pwd", Accounts.PASSWORD);
        driver.type("et_reg_set_confirm_pwd", Accounts.PASSWORD);
        driver.tap("btn_sure_set_pwd");
        assertEquals("注册成功", driver.lastToast());
        // Registration ends back on the login screen, and the new account still has to log in with
        // its password.
        driver.current(LoginActivity.class);
        driver.type("login_et", mobile);
        driver.type("password_et", Accounts.PASSWORD);
        driver.tap("login_bt");
        driver.current(MainActivity.class);
        assertTrue(MyApp.getInstance().isLogin());
        LoginBean login = JxtUserInfoManager.get().getLoginInfo();
        assertEquals(mobile, login.getMobile());
        // the profile needs the token
        driver.tap("main_my");
        // A new account's profile name is 用户 followed by its member id.
        assertTrue(driver.screen(), driver.screen().contains("tv_my_user_name: 用户" + login.getMember_id()));

        // Everything held in memory is dropped, so the login seen afterwards can only come from
        // the stored data.
        driver = restart(driver);
        driver.current(MainActivity.class);
        assertTrue(MyApp.getInstance().isLogin());
        driver.tap("main_my");
        // Logged in, the "my" tab stays on MainActivity instead of opening the login screen.
        driver.current(MainActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("tv_my_user_name: 用户" + login.getMember_id()));
    }

    @Test
    public void loginRefusesWrongInput() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start().tap("main_my");
        String mobile = Accounts.register();
        // Refusals come one per tap, in this order: malformed number, empty number, empty
        // password, wrong password, unregistered number.
        driver.type("login_et", "1371234");
        driver.type("password_et", Accounts.PASSWORD);
        driver.tap("login_bt");
        assertEquals("请填写正确的手机号码", driver.lastToast());
        driver.type("login_et", "");
        driver.tap("login_bt");
        assertEquals("请填写手机号", driver.lastToast());
        driver.type("login_et", mobile);
        driver.type("password_et", "");
        driver.tap("login_bt");
        assertEquals("请填写密码", driver.lastToast());
        driver.type("password_et", "wrong" + Accounts.PASSWORD);
        driver.tap("login_bt");
        assertEquals("密码错误", driver.lastToast());
        driver.type("login_et", Accounts.newMobile());
        driver.type("password_et", Accounts.PASSWORD);
        driver.tap("login_bt");
        assertEquals("该手机号还没有注册", driver.lastToast());
        driver.current(LoginActivity.class);
        assertFalse(MyApp.getInstance().isLogin());
    }

    @Test
    public void registrationRefusesWrongInput() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start().tap("main_my").tap("register_tv");
        // Ten digits are refused as a malformed number; a number that is already registered is
        // refused next.
        driver.type("register_phone_et", "1371234567");
        driver.tap("btn_register_submit_phone");
        assertEquals("请输入正确的手机号", driver.lastToast());
        driver.type("register_phone_et", Accounts.register());
        driver.tap("btn_register_submit_phone");
        assertEquals("该手机号已注册", driver.lastToast());

        String mobile = Accounts.newMobile();
        driver.type("register_phone_et", mobile);
        driver.tap("btn_register_submit_phone");
        // Confirms while the code field is still empty.
        driver.tap("login_bt");
        assertEquals("请输入验证码", driver.lastToast());
        String code = Backend.get().lastCode(mobile);
        // Types one more than the sent code, so the code is surely wrong; 999999 would grow to
        // seven digits, so 100000 is typed in that case.
        driver.type("verification_et", code.equals("999999") ? "100000" : String.valueOf(Integer.parseInt(code) + 1));
        driver.tap("login_bt");
        assertEquals("验证码错误", driver.lastToast());
        // A wrong code keeps the code screen open, and the right code still works after it.
        driver.current(VerificationPhoneActivity.class);
        driver.type("verification_et", code);
        driver.tap("login_bt");
        // Confirms with no password typed.
        driver.tap("btn_sure_set_pwd");
        assertEquals("请输入密码", driver.lastToast());
        driver.type("et_reg_set_pwd", Accounts.PASSWORD);
        driver.type("et_reg_set_confirm_pwd", "other");
        driver.tap("btn_sure_set_pwd");
        assertEquals("两次密码不一致", driver.lastToast());
        driver.current(SettingPasswordActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetAndTheSettingsChangeIt() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start().tap("main_my");
        String mobile = Accounts.register();
        driver.tap("forget_password_tv");
        // A number with no account is refused on this screen too.
        driver.type("et_fgt_pwd_phone", Accounts.newMobile());
        driver.tap("login_bt");
        assertEquals("该手机号还没有注册，请先注册", driver.lastToast());
        driver.type("et_fgt_pwd_phone", mobile);
        driver.tap("login_bt");
        setPassword(driver, mobile, "newpass1");
        driver.current(LoginActivity.class);
        driver.type("login_et", mobile);
        driver.type("password_et", Accounts.PASSWORD);
        driver.tap("login_bt");
        // The old password no longer works after the reset.
        assertEquals("密码错误", driver.lastToast());
        driver.type("password_et", "newpass1");
        driver.tap("login_bt");
        driver.current(MainActivity.class);

        driver.tap("main_my").tap("tv_my_more_setting").tap("tv_more_setting_reset_pwd");
        setPassword(driver, mobile, "newpass2");
        driver.current(LoginActivity.class);
        // Changing the password from the settings logs the user out.
        assertFalse(MyApp.getInstance().isLogin());
        driver.type("login_et", mobile);
        driver.type("password_et", "newpass2");
        driver.tap("login_bt");
        driver.current(MainActivity.class);
        assertTrue(MyApp.getInstance().isLogin());
    }

    @Test
    public void weChatLoginBindsAPhoneToANewAccount() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start().tap("main_my");
        driver.tap("iv_show_wx_login");
        // Without WeChat installed, the app shows a toast and sends nothing outside itself.
        assertEquals("请先安装微信客户端", driver.lastToast());
        assertTrue(driver.externals().isEmpty());

        // on a phone with WeChat: the request goes to WeChat, which answers with a sign-in code
        WeChatDevice.install();
        String mobile = Accounts.newMobile();
        String user = "wx" + mobile;
        driver.tap("iv_show_wx_login");
        // WeChatDevice answers as WeChat would, with a sign-in code for this user; a WeChat user
        // with no bound phone is sent to the binding screen.
        WeChatDevice.answer(driver, user);
        driver.current(BindingPhoneActivity.class);
        driver.type("et_fgt_pwd_phone", mobile);
        driver.tap("login_bt");
        driver.type("verification_et", Backend.get().lastCode(mobile));
        driver.tap("login_bt");
        assertEquals("绑定成功", driver.lastToast());

        // After binding, the app returns to login; the same WeChat user now logs straight in, with
        // the bound phone as mobile and the WeChat user as nickname.
        driver.current(LoginActivity.class);
        driver.tap("iv_show_wx_login");
        WeChatDevice.answer(driver, user);
        driver.current(MainActivity.class);
        assertTrue(MyApp.getInstance().isLogin());
        assertEquals(mobile, JxtUserInfoManager.get().getLoginInfo().getMobile());
        assertEquals(user, JxtUserInfoManager.get().getLoginInfo().getNickname());
    }

    @Test
    public void logOutClearsTheLoginAndEndsTheSession() throws Exception {
        AppDriver driver = Accounts.startLoggedIn();
        driver.tap("main_my").tap("tv_my_more_setting").tap("tv_more_setting_sign_out");
        assertEquals("退出登录", driver.lastToast());
        driver.current(LoginActivity.class);
        assertFalse(MyApp.getInstance().isLogin());
        // The cleared login reads its member id as an empty string.
        assertEquals("", JxtUserInfoManager.get().getLoginInfo().getMember_id());
        // the client still sends the old token, which the backend no longer knows
        assertFalse(Api.getMember().getInfo().toFuture().get().isSuccess());
        // Back returns to the main screen, still logged out, so the "my" tab leads to login again.
        driver.back().current(MainActivity.class);
        driver.tap("main_my");
        driver.current(LoginActivity.class);
    }

    /** From the code screen that just opened: the code the backend sent, then a new password. */
    private static void setPassword(AppDriver driver, String mobile, String password) {
        driver.current(VerificationPhoneActivity.class);
        driver.type("verification_et", Backend.get().lastCode(mobile));
        driver.tap("login_bt");
        driver.type("et_reg_set_pwd", password);
        driver.type("et_reg_set_confirm_pwd", password);
        driver.tap("btn_sure_set_pwd");
        // Both the forgotten-password path and the settings path end on this toast.
        assertEquals("修改成功", driver.lastToast());
    }

    /** The app started anew: its screens closed, the store opened again on its files, a client without token. */
    private static AppDriver restart(AppDriver driver) throws ReflectiveOperationException {
        // Screens are closed and left to settle before the store is replaced beneath them.
        MyApp.quit();
        driver.settle();
        Field store = MyApp.class.getDeclaredField("store");
        store.setAccessible(true);
        // A new store built on the app context reopens the saved data in place of the one that was
        // open.
        store.set(MyApp.getInstance(), MyObjectBox.builder().androidContext(MyApp.getInstance()).build());
        Field client = Api.class.getDeclaredField("client");
        client.setAccessible(true);
        // A client on the same endpoint that has not been given the old token.
        client.set(null, new HproseHttpClient(Api.API_ROOT + "/api"));
        return AppDriver.start();
    }
}
