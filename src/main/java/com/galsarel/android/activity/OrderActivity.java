/*
 * Shows a static orders screen: the custom density is applied before the layout is inflated, then
 * the title bar text is set.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;

public class OrderActivity extends AppCompatActivity {

    /**
     * Starts the screen with a plain Intent; nothing is passed to it.
     */
    public static void action(Context context){
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_order);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("我的订单");
    }
}
