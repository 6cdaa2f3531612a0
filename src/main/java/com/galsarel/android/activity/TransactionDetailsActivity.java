/*
 * Shows one transaction record passed in as a Parcelable. action puts the bean into the intent.
 * onCreate checks that it is there, then writes each field into its TextView through bindText. The
 * sign of the amount and the payment label are derived from numeric codes.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.TransactionRecordBean;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import java.util.Locale;

/**
 * 交易详情
 */
public class TransactionDetailsActivity extends AppCompatActivity {

    private static String EXTRA_BEAN = "bean";

    private TextView orderNoView;
    private TextView typeView;
    private TextView incomeView;
    private TextView payTypeView;
    private TextView timeView;
    private TextView balanceView;

    public static void action(Context context, TransactionRecordBean bean) {
        Intent intent = new Intent(context, TransactionDetailsActivity.class);
        intent.putExtra(EXTRA_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_transaction_details);
        new TitleBar(this).setContextTitle("记录详情");
        // Without the bean, only a toast is shown and the method returns before any views are
        // looked up. The screen then keeps its layout's default text.
        if (getIntent() == null || getIntent().getParcelableExtra(EXTRA_BEAN) == null) {
            ToastUtil.show("获取记录详情失败");
            return;
        }
        orderNoView = (TextView) findViewById(R.id.tv_transaction_detail_id);
        typeView = (TextView) findViewById(R.id.tv_transaction_detail_type);
        incomeView = (TextView) findViewById(R.id.tv_transaction_detail_income);
        payTypeView = (TextView) findViewById(R.id.tv_transaction_detail_pay_type);
        timeView = (TextView) findViewById(R.id.tv_transaction_detail_time);
        balanceView = (TextView) findViewById(R.id.tv_transaction_detail_balance);

        TransactionRecordBean bean = getIntent().getParcelableExtra(EXTRA_BEAN);
        bindText(orderNoView, bean.getOrder_no());
        bindText(typeView, bean.getTypeDesc());
        // Operate type 1 is shown as income with "+", and any other value with "-". For example,
        // type 1 with a count of 50 shows "+50".
        bindText(incomeView, String.format(Locale.CHINESE, "%s%s", bean.getOperate_type() == 1 ? "+" : "-", bean.getOperationCount()));
        String payType;
        // Pay modes 2 and 3 have their own labels. Every other code, including unknown ones, falls
        // to the default label.
        switch (bean.getPay_mode()) {
            case 2:
                payType = "微信";
                break;
            case 3:
                payType = "支付宝";
                break;
            default:
                payType = "订单抵扣使用";
                break;
        }
        bindText(payTypeView, payType);
        bindText(timeView, bean.getAdd_time());
        bindText(balanceView, bean.getAfter_balance());
    }

    private void bindText(TextView textView, Object object) {
        // String.valueOf accepts any type and turns null into the text "null", so a missing field
        // shows that word instead of throwing.
        String text = String.valueOf(object);
        textView.setText(text);
    }

}
