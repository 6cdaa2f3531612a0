/*
 * Shows a URL passed in by the caller in a com.tencent.smtt WebView and exposes a JavaScript
 * bridge named "FXTOpen" to the pages it loads. start() puts the URL in the intent, and onCreate
 * checks it, builds and configures the view in code, and loads it. The chrome client drives the
 * progress bar and the title bar. The view client keeps links to the same host inside the view and
 * sends other hosts to an external viewer through openOutside. Lifecycle callbacks pause, resume
 * and finally destroy the view, and Back steps through the page history first.
 */
package com.galsarel.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.galsarel.android.R;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * 网页的浏览的activity
 */
public class WebActivity extends AppCompatActivity {

    /**
     * The URL travels as the "url" string extra, and both onCreate and the view client read it
     * back from the same key.
     */
    public static void start(Context context, String url) {
        final Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(urlExtraKey, url);
        context.startActivity(intent);
    }

    private static final String urlExtraKey = "url";
    private WebView webView;
    private ProgressBar progressBar;
    private TitleBar titleBar;
    private FrameLayout container;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);


        // A missing intent or an empty URL shows a toast and finishes before any view is built.
        // webView and container then stay null, so the null checks in onKeyDown, onPause, onResume
        // and onDestroy skip their work.
        if (getIntent() == null) {
            ToastUtil.show("地址不能为空");
            finish();
            return;
        }
        final String url = getIntent().getStringExtra(urlExtraKey);
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("地址不能为空");
            finish();
            return;
        }

        titleBar = new TitleBar(this);


        container = (FrameLayout) (findViewById(R.id.fl_web_content));

        progressBar = (ProgressBar) findViewById(R.id.pb_web);
        // Built with this activity as context and added to the layout's container below; onDestroy
        // takes it out again.
        webView = new WebView(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(viewClient);

        // Pages shown here can call FXTOpen.getToken() and FXTOpen.loginAuth() from JavaScript;
        // the callback object holds this activity only weakly.
        webView.addJavascriptInterface(new FxtJsCallBack(this), "FXTOpen");
        // File and content access, app cache, zoom and password saving are turned off, and
        // JavaScript is turned on, which the bridge needs in order to be called.
        final WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);

    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // For example, 40 shows the bar at 40 and 100 hides it; a lower value from a later
                // navigation makes it visible again.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleBar != null) {
                titleBar.setContextTitle(title);
            }
        }
    };
    private WebViewClient viewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Compares each requested URL's host with the host of the URL this activity was
            // started with, not the current page. A match, or both hosts missing, loads the link
            // in this view; returning true tells the SDK the load is already handled.
            if (!openOutside(WebActivity.this, getIntent().getStringExtra(urlExtraKey), url)) {
                view.loadUrl(url);
            }
            return true;
        }
    };

    /**
     * A link to another site than the page's opens in the browser, away from the "FXTOpen" bridge.
     * Returns whether it did.
     */
    private static boolean openOutside(Context context, String pageUrl, String url) {
        final Uri link = Uri.parse(url);
        if (TextUtils.equals(Uri.parse(pageUrl).getHost(), link.getHost())) {
            return false;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, link));
        return true;
    }

    /** For the other web views with the bridge: a link to another site opens in the browser. */
    public static class SameSiteClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Compares with the view's current URL and returns false for a same-host link, so the
            // view loads it itself.
            return openOutside(view.getContext(), view.getUrl(), url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView != null) {
            // Back first goes to the previous page; only when there is no history does the
            // activity handle the key.
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pauses the page and its timers while the activity is hidden; onResume resumes both in
        // the same order.
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view is paused and destroyed, then removed from the container, and the container
        // drops any children that remain.
        if (webView != null) {
            webView.onPause();
            webView.destroy();
            container.removeView(webView);
        }
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Keep
    public static class FxtJsCallBack {
        /**
         * Held weakly so a bridge still referenced by the page does not keep a finished activity
         * alive; loginAuth does nothing once it has been collected.
         */
        private WeakReference<Activity> activityWeakReference;

        public FxtJsCallBack(Activity activity) {
            this.activityWeakReference = new WeakReference<Activity>(activity);
        }

        @JavascriptInterface
        @Keep
        public String getToken() {
            // Hands the calling page the token from the current login info.
            return JxtUserInfoManager.get().getLoginInfo().getToken();
        }

        @JavascriptInterface
        @Keep
        public void loginAuth() {
            final Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }
    }
}
