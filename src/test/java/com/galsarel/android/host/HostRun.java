/*
 * Runs the user-action script named by the host.script property against the app, starting from a
 * fresh launch with WeChat installed and, unless host.deny is set, every permission granted. Each
 * non-blank line that is not a '#' comment is echoed with "> " and carried out by act, which
 * prints the screen after it; a failing action is printed and the script goes on. With no script,
 * the run only shows the first screen. It ends by naming the final screen and stopping the
 * backend.
 */
package com.galsarel.android.host;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.AuthTask;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start command's run (see Main): launches the app from SplashActivity on a device with WeChat,
 * prints each screen, then carries out the script's user actions one per line.
 */
@RunWith(AppTestRunner.class)
public class HostRun {
    @Test
    public void run() throws IOException {
        Backend.get();
        String path = System.getProperty("host.script");
        BufferedReader script = path == null ? null : new BufferedReader(new FileReader(path));
        if (!Boolean.getBoolean("host.deny")) {
            AppDriver.grantAllPermissions();
        }
        WeChatDevice.install();
        AppDriver driver = AppDriver.start().echo(true);
        driver.show();
        String line;
        while (script != null && (line = script.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                act(driver, line);
            } catch (AssertionError | RuntimeException e) {
                System.out.println("(failed: " + e.getMessage() + ")");
            }
        }
        System.out.println("== end on " + name(driver.current()) + " ==");
        Backend.get().stop();
    }

    private static void act(AppDriver driver, String line) {
        // The limit of 3 keeps the rest of the line in words[2]: "type name John Smith" gives the
        // field "name" and the text "John Smith".
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "tap":
                // Everything after the four characters of "tap " is the target, so a label with
                // spaces, such as "tap Sign in", stays whole.
                driver.tap(line.substring(4).trim());
                break;
            case "type":
                driver.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "typesms":
                // The text typed is the last SMS code the backend recorded for the number in
                // words[2].
                driver.type(words[1], Backend.get().lastCode(words[2]));
                break;
            case "back":
                driver.back();
                break;
            case "wait":
                driver.waitFor(Long.parseLong(words[1]));
                break;
            case "allow":
            case "deny":
                driver.answerPermissions(words[0].equals("allow"));
                break;
            case "pick":
                driver.answerExternal(Activity.RESULT_OK, new Intent().setData(MediaStoreDevice.add(new File(words[1]))));
                break;
            case "cancel":
                // A pending WeChat request gets WeChat's cancel answer; otherwise the app's
                // outstanding external activity returns RESULT_CANCELED.
                if (WeChatDevice.waiting(driver)) {
                    WeChatDevice.cancel(driver);
                } else {
                    driver.answerExternal(Activity.RESULT_CANCELED, null);
                }
                break;
            case "wechat":
                WeChatDevice.answer(driver, words[1]);
                break;
            case "alipay":
                AuthTask.grantNext(words[1]);
                break;
            case "open":
                Map<String, String> extras = new LinkedHashMap<>();
                // Every word holding '=' becomes an extra, split at its first '=', so "a=b=c"
                // gives key "a" and value "b=c".
                for (String extra : line.split("\\s+")) {
                    if (extra.contains("=")) {
                        extras.put(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                    }
                }
                driver.open(words[1], extras);
                break;
            case "enter":
                driver.enter(words[1]);
                break;
            case "scroll":
                driver.scroll(words[1]);
                break;
            case "show":
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + words[0]);
        }
        // Every known action, including "show", ends by printing the current screen.
        driver.show();
    }

    private static String name(Activity activity) {
        return activity == null ? "(no screen)" : activity.getClass().getSimpleName();
    }
}
