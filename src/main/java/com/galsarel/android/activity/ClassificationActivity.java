/*
 * Shows the classification screen: it sets the density and inflates a fixed layout, without a
 * title bar.
 */
package com.galsarel.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;

public class ClassificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_classification);
    }
}
