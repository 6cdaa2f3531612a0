package debug;

import android.util.Log;

/**
 * The one place where caught exceptions are written down: each goes to the error log with its
 * stack trace. The app's Logger is switched off, so this writes through android.util.Log itself.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    /**
     * report, record and logThrowable are the names other callers use for the same job.
     */
    public static void report(Throwable throwable) {
        log(throwable);
    }

    public static void record(Throwable throwable) {
        log(throwable);
    }

    public static void logThrowable(Throwable throwable) {
        log(throwable);
    }
}
