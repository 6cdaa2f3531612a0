package com.galsarel.android.host;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.Md5Util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accounts for tests of jobs that need a logged-in user: a new mobile number registered on the
 * backend through the app's own client (send code, the code the backend sent, reg), and a login
 * through the login screen from the start.
 */
public final class Accounts {
    public static final String PASSWORD = "secret12";
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000) * 1000);

    private Accounts() {
    }

    /** A mobile number no test has used in this run. */
    public static String newMobile() {
        return String.format("137%08d", NEXT.incrementAndGet());
    }

    /** Registers a new number with PASSWORD and returns it. */
    public static String register() {
        String mobile = newMobile();
        try {
            check(Api.getMember().sendCode(mobile, "reg").toFuture().get());
            String code = Backend.get().lastCode(mobile);
            check(Api.getMember().reg(mobile, code, Md5Util.md5(PASSWORD)).toFuture().get());
        } catch (Exception e) {
            throw new IllegalStateException("registering " + mobile, e);
        }
        return mobile;
    }

    /** Starts the app (permissions granted), and logs in as a new user through the login screen. */
    public static AppDriver startLoggedIn() {
        AppDriver.grantAllPermissions();
        return logIn(AppDriver.start(), register());
    }

    /** From MainActivity: "my" tab → login screen → number and password → back on MainActivity. */
    public static AppDriver logIn(AppDriver driver, String mobile) {
        driver.tap("main_my");
        driver.type("login_et", mobile);
        driver.type("password_et", PASSWORD);
        driver.tap("login_bt");
        return driver;
    }

    private static void check(ResultPage<?> result) {
        if (!result.isSuccess()) {
            throw new IllegalStateException(result.getErrMsg());
        }
    }
}
