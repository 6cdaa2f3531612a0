/*
 * Shows one withdrawal record that start() passes as a parcelable extra. It fills six text views
 * with the order number, a fixed type label, the negated amount, the payment platform, the time
 * and the balance after the withdrawal. If the intent or the record is missing, it shows a toast
 * and finishes before filling anything.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.WithDrawRecordEntity;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

/**
 * 提现详情 , 通过点击item进入
 */
public class WithDrawDetailsActivity extends AppCompatActivity {

    /**
     * Package-private key shared by start() and onCreate for the parcelled record.
     */
    static final String DETAIL_ENTITY = "detail_entity";

    public static void start(Context context, WithDrawRecordEntity entity) {
        Intent intent = new Intent(context, WithDrawDetailsActivity.class);
        intent.putExtra(DETAIL_ENTITY, entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_details);
        if (getIntent() == null) {
            ToastUtil.show("数据异常");
            finish();
            return;
        }
        // The record must be the Parcelable placed by start(); any other sender without it ends in
        // the "data cannot be empty" toast.
        WithDrawRecordEntity entity = getIntent().getParcelableExtra(DETAIL_ENTITY);
        if (entity == null) {
            ToastUtil.show("数据不能为空");
            finish();
            return;
        }
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("提现详情");
        TextView tvWithDrawRecordDetailId = (TextView) findViewById(R.id.tv_with_draw_record_detail_id);
        TextView tvWithDrawRecordDetailType = (TextView) findViewById(R.id.tv_with_draw_record_detail_type);
        TextView tvWithDrawRecordDetailCount = (TextView) findViewById(R.id.tv_with_draw_record_detail_count);
        TextView tvWithDrawRecordDetailPlatform = (TextView) findViewById(R.id.tv_with_draw_record_detail_platform);
        TextView tvWithDrawRecordDetailTime = (TextView) findViewById(R.id.tv_with_draw_record_detail_time);
        TextView tvWithDrawRecordDetailBalance = (TextView) findViewById(R.id.tv_with_draw_record_detail_balance);

        tvWithDrawRecordDetailId.setText(entity.getOrder_no());
        tvWithDrawRecordDetailType.setText("提现");
        // The amount is shown with a leading minus sign, so an amount of 50 appears as -50.
        tvWithDrawRecordDetailCount.setText(String.valueOf("-" + entity.getAmount()));
        // A page_mode of 1 selects the first platform label; every other value, 0 included,
        // selects the second.
        tvWithDrawRecordDetailPlatform.setText(entity.getPage_mode() == 1 ? "微信" : "支付宝");
        tvWithDrawRecordDetailTime.setText(entity.getAdd_time());
        // Shows the balance left after the withdrawal, as stored on the record.
        tvWithDrawRecordDetailBalance.setText(String.valueOf(entity.getAfter_amount()));

    }
}
