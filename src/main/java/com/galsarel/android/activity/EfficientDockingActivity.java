/*
 * Shows a fixed two-entry list and opens the sign-up screen for the tapped entry. onCreate builds
 * both EfficientDockingBean entries in memory, hands the beans list to EfficientDockingAdapter,
 * and attaches a click listener that chooses the argument for SignUpActivity.start from the row
 * position. Nothing is loaded from elsewhere.
 */
package com.galsarel.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.adapter.EfficientDockingAdapter;
import com.galsarel.android.bean.EfficientDockingBean;
import com.galsarel.android.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class EfficientDockingActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter; rows 0 and 1 follow the order in which the two beans
     * are added below.
     */
    List<EfficientDockingBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_efficient_docking);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("高效对接");
        recyclerView = (RecyclerView) findViewById(R.id.efficient_docking_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        EfficientDockingBean efficientDockingBean = new EfficientDockingBean();
        efficientDockingBean.setName("线下比武秒拿活动");
        EfficientDockingBean efficientDockingBean2 = new EfficientDockingBean();
        efficientDockingBean2.setName("线上比武秒拿活动");
        beans.add(efficientDockingBean);
        beans.add(efficientDockingBean2);
        EfficientDockingAdapter efficientDockingAdapter = new EfficientDockingAdapter(R.layout.efficient_docking_item, beans);
        recyclerView.setAdapter(efficientDockingAdapter);
        efficientDockingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 passes "Online" and position 1 passes an empty string. Any other
                // position does nothing, though with two beans only these two can occur.
                if (position == 0) {
                    SignUpActivity.start(EfficientDockingActivity.this, "Online");
                } else if (position == 1) {
                    SignUpActivity.start(EfficientDockingActivity.this, "");
                }
            }
        });
    }

}
