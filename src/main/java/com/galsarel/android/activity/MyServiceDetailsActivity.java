/*
 * Shows one order's details. onCreate reads the order number and type from the Intent and binds
 * ten views, then loadOrderDetails fetches the order with both values and fills the views from the
 * reply. The inherited dialog is shown for the length of the request and is closed on success,
 * reported failure and network error alike. Values are shown mostly as returned: the order type is
 * raw text, and the amount carries a text suffix.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoaderManager;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.OrdersDetailsBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

public class MyServiceDetailsActivity extends BaseActivity {

    private TextView serviceTypeView;
    private TextView infoView;
    private TextView serviceNameView;
    private TextView levelDescView;
    private TextView introView;
    private ImageView iconView;
    private TextView collectNumView;
    private TextView amountView;
    private TextView orderNoView;
    private TextView addTimeView;
    private String orderNo;
    private String type;

    /**
     * Both extras are strings; the list screen passes the row's order number and its own type.
     */
    public static void start(Context context, String order_no, String type) {
        Intent intent = new Intent(context, MyServiceDetailsActivity.class);
        intent.putExtra(ORDER_NO, order_no);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    public static final String ORDER_NO = "order_no";
    public static final String TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_my_service_details);

        orderNo = getIntent().getStringExtra(ORDER_NO);
        // The key text equals TYPE, so this reads the value that start stored.
        type = getIntent().getStringExtra("type");
        new TitleBar(this).setContextTitle("订单详情");
        serviceTypeView = (TextView) findViewById(R.id.service_type_tv);
        infoView = (TextView) findViewById(R.id.service_info_tv);
        serviceNameView = (TextView) findViewById(R.id.service_detaile_name);
        levelDescView = (TextView) findViewById(R.id.manage_level_desc);
        introView = (TextView) findViewById(R.id.intro);
        iconView = (ImageView) findViewById(R.id.iv_my_service_item);
        collectNumView = (TextView) findViewById(R.id.collect_num);
        amountView = (TextView) findViewById(R.id.service_amount);
        orderNoView = (TextView) findViewById(R.id.order_no);
        addTimeView = (TextView) findViewById(R.id.service_add_time);
        // Called last, after every view field is bound, because the reply callback writes into all
        // of them.
        loadOrderDetails();
    }

    private void loadOrderDetails() {
        showDialog();
        Api.getOrders().getInfo(orderNo, type).then(new AbsMainAction<ResultPage<OrdersDetailsBean>>() {
            @Override
            public void callOnMain(ResultPage<OrdersDetailsBean> result) {
                if (result.isSuccess()) {
                    OrdersDetailsBean data = result.getData();
                    // The order-type code is shown as returned, with no label mapping, unlike the
                    // sell-details screen.
                    serviceTypeView.setText(data.getOrder_type());
                    infoView.setText(data.getMember_name());
                    serviceNameView.setText(data.getExpert_name());
                    // Company, intro and collect count come from the nested expert info object,
                    // which the success branch expects to be present.
                    levelDescView.setText(data.getExpertInfo().getCompany());
                    introView.setText(data.getExpertInfo().getIntro());
                    collectNumView.setText(data.getExpertInfo().getCollect_num());
                    // Concatenation turns the amount into text; for example, an amount of 50 shows
                    // as 50 followed by the suffix.
                    amountView.setText(data.getAmount() + "积分");
                    orderNoView.setText(data.getOrder_no());
                    addTimeView.setText(data.getAdd_time());
                    // The expert icon is loaded into iconView without extra options, unlike the
                    // rounded avatar on the sell-details screen.
                    ImageLoaderManager.getInstance().loadUrl(MyServiceDetailsActivity.this, data.getExpert_icon(), iconView);
                } else {
                    ToastUtil.show(result.getErrMsg());
                }
                // Runs after either branch, so the dialog closes whether or not the server
                // reported success.
                dismissDialog();
            }
        }).catchError(new AbsMainAction<Throwable>() {
            @Override
            public void callOnMain(Throwable e) {
                dismissDialog();
                ToastUtil.show("网络异常");
            }
        });
    }


}
