/*
 * Shows the user certification form; pressing submit returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.galsarel.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;

public class CertificationActivity extends AppCompatActivity implements View.OnClickListener {
    private Button submitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_certification);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("用户认证");
        submitButton = (Button) findViewById(R.id.submission_bt);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The result intent carries no data, so callers can learn only that the form was
        // submitted.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
