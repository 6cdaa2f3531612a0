/*
 * Opens the "all" screen: it sets the density, inflates a fixed layout and titles it.
 */
package com.galsarel.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;

public class AllActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_all);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("全部");
    }
}
