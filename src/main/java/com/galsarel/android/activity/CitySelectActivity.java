/*
 * Lets the user pick a region: CitySelectFragment is hosted in the container, and selections
 * arrive through LiveDataBus. The first selection turns the title bar's right control into "完成".
 * Tapping it returns the most recent selection to the caller under CITY_RESULT.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.galsarel.android.R;
import com.galsarel.android.bean.CitySelectResult;
import com.galsarel.android.fragment.CitySelectFragment;
import com.galsarel.android.view.TitleBar;
import com.jeremyliao.livedatabus.LiveDataBus;

public class CitySelectActivity extends com.galsarel.android.mvp.base.BaseActivity implements TitleBar.HeaderRightControlListener {
    public static final String CITY_RESULT = "city_result";

    /**
     * Replaced by each non-null selection event, so the latest pick wins.
     */
    private CitySelectResult selectedResult;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CitySelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void initView() {
        final TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("所在地区");

        // Events on the "data_result" channel are observed only while this activity is active. The
        // type passed here must match what publishers send on that key.
        LiveDataBus.get().with("data_result", CitySelectResult.class).observe(this, new Observer<CitySelectResult>() {
            @Override
            public void onChanged(@Nullable CitySelectResult citySelectResult) {
                if (citySelectResult == null) {
                    return;
                }
                selectedResult = citySelectResult;
                titleBar.setTitleText("完成");
                // The right control is wired only after a non-null selection, so the result
                // handler below never returns a missing selection.
                titleBar.setRightListener(CitySelectActivity.this);
            }
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_city_select_container, CitySelectFragment.newInstance())
                .commit();
    }

    @Override
    public void onHeaderRightControlButton(View view) {
        // The selection travels back through the result intent; callers started via start()
        // receive it in onActivityResult for their requestCode.
        Intent intent = new Intent();
        intent.putExtra(CITY_RESULT, selectedResult);
        setResult(RESULT_OK, intent);
        finish();
    }
}
