/*
 * Opens a screen that only sets the display density, inflates the invite layout and sets its
 * title; start is the launch helper, and no data is passed or loaded.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;

public class MyInviteActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyInviteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called ahead of setContentView, the same order the other screens here use.
        MyApp.setCustomDensity(this);
        this.setContentView(R.layout.activity_my_invite);
        new TitleBar(this).setContextTitle("邀请");
    }
}
