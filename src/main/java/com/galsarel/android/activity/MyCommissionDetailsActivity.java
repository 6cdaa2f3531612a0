/*
 * Shows one commission record handed over by the caller. action packs a MyCommissionBean into the
 * launching Intent, and onCreate reads it back as a Parcelable extra and writes six of its values
 * into text views. Nothing is fetched from the network, so everything shown comes from the Intent.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MyCommissionBean;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

public class MyCommissionDetailsActivity extends AppCompatActivity {


    private TextView orderNoView;
    private TextView nameView;
    private TextView totalCountView;
    private TextView getCountView;
    private TextView commPercentView;
    private TextView commCountView;

    /**
     * Callers use this to open the screen. param is dereferenced for logging before the Intent is
     * sent, so it must not be null.
     */
    public static void action(Context context, MyCommissionBean param) {
        Intent intent = new Intent(context, MyCommissionDetailsActivity.class);
        intent.putExtra(PARAM_KEY, param);
        Logger.logError(param.toString());
        context.startActivity(intent);
    }

    private static final String PARAM_KEY = "param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        this.setContentView(R.layout.activity_my_commission_details);
        new TitleBar(this).setContextTitle("佣金详情");
        // With no Intent, or no bean under PARAM_KEY, the screen keeps only its title bar and
        // empty layout, and every view field stays null.
        if (getIntent() == null) return;
        MyCommissionBean data = getIntent().getParcelableExtra(PARAM_KEY);
        if (data == null) {
            ToastUtil.show("数据不能为空");
            return;
        }

        // 订单号
        orderNoView = (TextView) findViewById(R.id.tv_my_commission_detail_id);
        // 姓名
        nameView = (TextView) findViewById(R.id.tv_my_commission_detail_name);
        // 总金额
        totalCountView = (TextView) findViewById(R.id.tv_my_commission_detail_total_count);
        // 可获得金额
        getCountView = (TextView) findViewById(R.id.tv_my_commission_detail_get_count);
        // 佣金提成比例
        commPercentView = (TextView) findViewById(R.id.tv_my_commission_detail_comm_percent);
        // 佣金金额
        commCountView = (TextView) findViewById(R.id.tv_my_commission_detail_comm_count);

        // String.valueOf turns each getter result into text whatever its type, so setText gets a
        // CharSequence and never an int it would treat as a resource id. The amount getter feeds
        // commCountView, while royalty_amount feeds getCountView.
        orderNoView.setText(String.valueOf(data.getOrder_no()));
        nameView.setText(String.valueOf(data.getRealname()));
        commCountView.setText(String.valueOf(data.getAmount()));
        totalCountView.setText(String.valueOf(data.getTotal_amount()));
        commPercentView.setText(String.valueOf(data.getScale()));
        getCountView.setText(String.valueOf(data.getRoyalty_amount()));

    }
}
