package com.galsarel.android.utils;

import android.content.Context;
import android.content.Intent;

import com.galsarel.android.activity.ErrorActivity;

/**
 * <pre>
 *     desc   : app友好异常中断处理
 * </pre>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    public void register(){
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * This becomes the handler for every thread, so the crash is shown through ErrorActivity.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("error_info", e);
        // NEW_TASK is needed when starting from a non-Activity context. CLEAR_TASK drops the
        // crashed back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // A crash on the main thread leaves its looper dead, so the process is ended and the error
        // screen starts in a new one. After a crash elsewhere the error screen ends the process.
        if (t == android.os.Looper.getMainLooper().getThread()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
