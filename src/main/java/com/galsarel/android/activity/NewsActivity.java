/*
 * Shows a static messages screen: the app's custom density is applied before the layout is
 * inflated, then the title bar text is set, and no data is loaded.
 */
package com.galsarel.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;

public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_news);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("我的消息");
    }
}
