/*
 * Plain container screen: it applies the app's custom density and inflates its layout. Everything
 * shown comes from that layout.
 */
package com.galsarel.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;

/**
 * 聚合列表容器
 */
public class SubConversationListActivtiy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_sub_conversation_list_activtiy);
    }
}
