/*
 * Static logging front end over android.util.Log. When enabled, each level method captures the
 * current stack and stores the caller's file name, method and line in shared static fields. It
 * then logs the message prefixed with method and line, using the file name as the tag.
 * isLoggingEnabled returns false, so every call currently returns before any of that and nothing
 * is written.
 */
package com.galsarel.android.utils;

import android.util.Log;

import java.util.Locale;

/**
 * <pre>
 *     desc   :日志
 * </pre>
 */
public class Logger {
    /**
     * Filled by recordCaller just before each Log call and read straight after. These fields hold
     * only the most recent caller.
     */
    private static String tag;
    private static String methodName;
    private static int lineNumber;
    //构造私有
    private Logger() {
    }

    private static String formatMessage(String msg) {
        return String.format(Locale.CHINA, "[%s:%s]-%s", methodName, lineNumber, msg);
    }

    /**
     * Index 1 is the caller only because the Throwable is created directly in the public log
     * method, whose own frame is index 0. Building it one call deeper would make index 1 point at
     * that method instead.
     */
    private static void recordCaller(StackTraceElement[] stackTraceElement) {
        tag = stackTraceElement[1].getFileName();
        methodName = stackTraceElement[1].getMethodName();
        lineNumber = stackTraceElement[1].getLineNumber();
    }

    public static void logVerbose(String message) {
        if (!isLoggingEnabled())
            return;
        //获取打印log日志的类和方法
        StackTraceElement[] stackTraceElement = new Throwable().getStackTrace();
        recordCaller(stackTraceElement);
        Log.v(tag, formatMessage(message));
    }

    public static void logDebug(String message) {
        if (!isLoggingEnabled())
            return;
        StackTraceElement[] stackTraceElement = new Throwable().getStackTrace();
        recordCaller(stackTraceElement);
        Log.d(tag, formatMessage(message));
    }

    public static void logInfo(String message) {
        if (!isLoggingEnabled())
            return;
        StackTraceElement[] stackTraceElement = new Throwable().getStackTrace();
        recordCaller(stackTraceElement);
        Log.i(tag, formatMessage(message));
    }

    public static void logWarn(String message) {
        if (!isLoggingEnabled())
            return;
        StackTraceElement[] stackTraceElement = new Throwable().getStackTrace();
        recordCaller(stackTraceElement);
        Log.w(tag, formatMessage(message));
    }

    public static void logError(String message) {
        if (!isLoggingEnabled())
            return;
        StackTraceElement[] stackTraceElement = new Throwable().getStackTrace();
        recordCaller(stackTraceElement);
        Log.e(tag, formatMessage(message));
    }

    // 日志输出已关闭
    private static boolean isLoggingEnabled() {
        // Constant false, so every public method exits at its first check and the stack capture
        // and formatting never run.
        return false;
    }
}
