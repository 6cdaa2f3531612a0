/*
 * Checks two start-up behaviours. An exception thrown on a background thread takes the app to the
 * error screen and is written to a log file in the app's external downloads folder. A release
 * published on the test backend is offered at the next start, and its download link is opened
 * outside the app. The release is held only inside a try block, which closes the handle the
 * backend returned.
 */
package com.galsarel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.galsarel.android.activity.ErrorActivity;
import com.galsarel.android.activity.MainActivity;
import com.galsarel.android.activity.MustReturnMsgActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.host.AppDriver;
import com.galsarel.android.host.AppTestRunner;
import com.galsarel.android.host.Backend;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The crash screen and the update check at start. */
@RunWith(AppTestRunner.class)
public class CrashUpdateTest {

    @Test
    public void anUncaughtExceptionLandsOnTheErrorScreen() throws Exception {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        // Throwing on a separate thread leaves the test thread running while the app's
        // uncaught-exception handling takes over. join waits for the throw before the screen is
        // read.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        });
        worker.start();
        worker.join();
        driver.settle();
        ErrorActivity error = driver.current(ErrorActivity.class);
        assertTrue(driver.screen(), driver.screen().contains("抱歉，出现了点问题"));
        // The log file is read from the error activity's external downloads folder and must hold
        // the exception's message.
        File log = new File(error.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "fxt_error_log.txt");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("worker failed"));
    }

    @Test
    public void aNewerReleaseIsOffered() throws Exception {
        AppDriver.grantAllPermissions();
        AppDriver driver = AppDriver.start();
        assertFalse(driver.screen(), driver.screen().contains("本次更新内容"));

        // The offer shows only on a start made after publishing, so the app is started again
        // inside the block.
        try (AutoCloseable release = Backend.get().publishRelease(14, "新增视频认证", false)) {
            driver = AppDriver.start();
            driver.current(MainActivity.class);
            assertTrue(driver.screen(), driver.screen().contains("新增视频认证"));
            driver.tap("立即更新");
            // The first recorded external intent is the download link, opened with ACTION_VIEW.
            Intent download = driver.externals().get(0).intent;
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals("https://updates.example/app-1.3.apk", download.getDataString());

            // an expert who owes a reply and closes the offer with back is still sent to give it
            ChatTest.overdueChat();
            // Storing the expert's login as the saved user makes the next start run logged in as
            // that expert, who now owes a reply to the new overdue chat.
            JxtUserInfoManager.get().saveUserInfo(Api.getMember().loginPwd("13800000002", Md5Util.md5("123456")).toFuture().get().getData());
            driver = AppDriver.start();
            driver.back().waitFor(1500).current(MustReturnMsgActivity.class);
        }
    }
}
