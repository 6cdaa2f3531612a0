/*
 * Shows the registration or recharge agreement, chosen by a string extra passed to start().
 * onCreate maps that extra to a title and a page address, or closes the screen for any other
 * value. Two web callbacks are kept as fields; the chrome client replaces the title with the
 * page's own title when one arrives.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

public class AgreementActivity extends AppCompatActivity {
    /**
     * Accepted values for the start() parameter; only these two lead onCreate to pick a page.
     */
    public static final String REG = "reg";
    public static final String RECHARGE = "recharge";

    private static final String PARAM_KEY = "param";
    /**
     * Page address chosen in onCreate; it stays null when the parameter is unrecognised.
     */
    private String url;
    private TitleBar titleBar;


    private FrameLayout container;

    /**
     * param should be REG or RECHARGE. Anything else, including null, makes onCreate show a toast
     * and close the screen.
     */
    public static void start(Context context, String param) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra(PARAM_KEY, param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_agreement);
        titleBar = new TitleBar(this);
        Intent intent = getIntent();
        String param = intent.getStringExtra(PARAM_KEY);
        if (REG.equals(param)) {
            titleBar.setContextTitle("必回人超用户注册协议");
            url = "http://app.example/helps/agreement";
        } else if (RECHARGE.equals(param)) {
            titleBar.setContextTitle("必回人超用户充值协议");
            url = "http://app.example/helps/recharge_rule";
        } else {
            ToastUtil.show("糟糕，页面走丢了");
            finish();
        }
        container = (FrameLayout) findViewById(R.id.fl_agreement_container);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }

        // Only logs that a page started; no page state is changed here.
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleBar != null) {
                titleBar.setContextTitle(title);
            }
        }
    };
}
