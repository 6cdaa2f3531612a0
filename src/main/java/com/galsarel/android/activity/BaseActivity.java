/*
 * Base activity that owns a main-looper Handler, a lazily built loading dialog and toast helpers
 * that may be called from any thread. Calls from background threads are reposted to the main
 * thread. onDestroy closes the dialog and drops pending posts. post() runs the refreshData hook,
 * which subclasses override, on the main thread.
 */
package com.galsarel.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.LoadingDialog;
import com.galsarel.android.view.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 基Activity
 */

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate through initHandler, so post, showMsg and dismissDialog must not be
     * called before onCreate.
     */
    protected Handler handler;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        initHandler();
    }

    public void initHandler() {
        // Bound to the main looper so every posted runnable runs on the UI thread, whichever
        // thread posted it.
        handler = new Handler(Looper.getMainLooper());
    }

    public void post() {
        // The runnable holds this activity only weakly, so a queued refresh does not keep a
        // finished activity in memory.
        handler.post(new RefreshRunnable(this));
    }

    public void showMsg(final String message) {
        if (isMainThread()) {
            ToastUtil.show(message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(message);
                }
            });
        }
    }

    /**
     * The dialog is built on first use and cannot be cancelled by back or an outside touch, so it
     * stays until dismissDialog. This method does no thread switch, so call it on the main thread.
     */
    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.NormalDialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (isMainThread()) {
            closeDialog();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    closeDialog();
                }
            });
        }
    }

    /**
     * Only a showing dialog is closed. The field is then cleared, so the next showDialog builds a
     * fresh one.
     */
    private void closeDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Hook run by post(); it does nothing here, and subclasses override it.
     */
    public void refreshData() {

    }

    @Override
    protected void onDestroy() {
        // onDestroy runs on the main thread, so the dialog closes directly. Removing all callbacks
        // afterwards discards queued refreshes and toasts that would otherwise run after destroy.
        dismissDialog();
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    static class RefreshRunnable implements Runnable {

        private WeakReference<BaseActivity> activityRef;

        private RefreshRunnable(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            BaseActivity baseActivity = activityRef.get();
            // Null means the activity has already been collected, and the refresh is skipped.
            if (baseActivity != null) {
                baseActivity.refreshData();
            }
        }
    }
}
