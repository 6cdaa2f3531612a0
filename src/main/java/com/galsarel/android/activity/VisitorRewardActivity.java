/*
 * Shows the activity_visitor_reward layout under a "访客奖励" title bar after applying
 * MyApp.setCustomDensity; start opens it with no extras.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;

public class VisitorRewardActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, VisitorRewardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_visitor_reward);
        new TitleBar(this).setContextTitle("访客奖励");
    }
}
