package com.galsarel.android.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * The start command (tools/start): runs the app under Robolectric from SplashActivity (HostRun),
 * with the backend replacement on a free local port and the user actions of the script
 * given as the first argument, or read from standard input when it is not a terminal.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            System.setProperty("host.script", args[0]);
        } else if (System.console() == null) {
            Path copy = Files.createTempFile("script", ".txt");
            Files.copy(System.in, copy, StandardCopyOption.REPLACE_EXISTING);
            System.setProperty("host.script", copy.toString());
        }
        Result result = new JUnitCore().run(HostRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
