/*
 * Covers app launch. With permissions granted, the app passes the splash screen and reaches the
 * home tab. With permissions denied, the permission prompt only comes back after the settings
 * screen returns.
 */
package com.galsarel.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galsarel.android.activity.MainActivity;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void startsAtSplashAndReachesTheHomeTab() {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        driver.current(MainActivity.class);
        // The log begins with the splash activity's header, so launch went through the splash
        // screen first.
        assertTrue(driver.log(), driver.log().startsWith("== SplashActivity =="));
        assertTrue(driver.screen(), driver.screen().contains("main_home: 首页"));
        assertTrue(driver.screen(), driver.screen().contains("tv_home_menu_desc"));
    }

    @Test
    public void deniedPermissionsAreAskedForAgainOnlyOnReturnFromTheSettings() {
        AppDriver driver = AppDriver.start();
        // Permissions are not pre-granted in this test. Denying them and then tapping 去授权 opens an
        // external request, and the prompt stays hidden until that request is answered.
        driver.tap("好的").answerPermissions(false).tap("去授权");
        assertFalse(driver.screen(), driver.screen().contains("正常运行需要您授予一些权限"));
        driver.answerExternal(Activity.RESULT_CANCELED, null);
        assertTrue(driver.screen(), driver.screen().contains("正常运行需要您授予一些权限"));
    }
}
