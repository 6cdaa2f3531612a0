/*
 * A city selection screen that, in the shown code, only inflates its layout and sets the title bar
 * text.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.content.Intent;

import com.galsarel.android.R;
import com.galsarel.android.view.TitleBar;

public class SelectCityActivity extends com.galsarel.android.mvp.base.BaseActivity {


    /**
     * It is started for a result, so the caller receives onActivityResult with the given request
     * code.
     */
    public static void start(Activity context, int code) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        context.startActivityForResult(intent, code);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("选择城市");


    }
}
