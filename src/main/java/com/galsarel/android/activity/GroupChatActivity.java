/*
 * Shows a single confirm button that opens a RongIM private chat when tapped.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;

import io.rong.imkit.RongIM;

/**
 * 群发
 */

public class GroupChatActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupChatActivity.class));
    }
    private TextView confirmView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("群发");
        confirmView = (TextView) findViewById(R.id.confirm_tv);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Target id and title are fixed literals, so every tap opens the same conversation
        // regardless of any state on this screen.
        RongIM.getInstance().startPrivateChat(this, "2", "马云,user,false");
    }
}
