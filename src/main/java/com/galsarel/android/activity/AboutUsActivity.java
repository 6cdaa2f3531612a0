/*
 * Shows the About screen, with a title bar and a version line built by filling a fixed version
 * number into a string resource.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.TitleBar;

import java.util.Locale;

public class AboutUsActivity extends AppCompatActivity {

    /**
     * Launches this screen from any Context. No extras are needed because everything shown is
     * fixed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is adjusted before setContentView so the layout inflates with the adjusted
        // metrics.
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_about);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("关于我们");
        TextView textView = (TextView) findViewById(R.id.tv_about_us_show_version);
        // The version text is hardcoded here, so it has to be edited by hand on each release.
        // Locale.CHINA fixes the formatting locale whatever the device setting.
        textView.setText(String.format(Locale.CHINA, UiUtils.getString(R.string.about_us_version), "1.1.2"));
    }
}
