/*
 * Shows one order's details, with a button that opens a private chat with the order's expert.
 * onCreate reads the order number and type from the Intent, binds the views and sends clicks on
 * the exchange view to onClick. loadOrderDetails then fetches the order and keeps it in the order
 * field. onClick depends on that field, so the chat button does nothing until a successful reply
 * has arrived.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.OrdersDetailsBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.bean.ConversationBean;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import io.rong.imkit.RongIM;

public class MyServiceSellDetailsActivity extends BaseActivity implements View.OnClickListener {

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
     * Last successfully loaded order. It stays null before the reply and after a failed one, and
     * onClick checks it.
     */
    private OrdersDetailsBean order;
    private TextView exchangeView;
    /**
     * Corner radius 10, with the default avatar as both the placeholder and the error image; built
     * once and reused for the icon load.
     */
    private ImageOptions imageOptions;

    public static void start(Context context, String order_no, String type) {
        Intent intent = new Intent(context, MyServiceSellDetailsActivity.class);
        intent.putExtra(ORDER_NO, order_no);
        intent.putExtra(TYPE, type);
        context.startActivity(intent);
    }

    public static final String ORDER_NO = "order_no";
    public static final String TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service_sell_details);
        exchangeView = (TextView) findViewById(R.id.exchange);
        orderNo = getIntent().getStringExtra(ORDER_NO);
        imageOptions = new ImageOptions().setCornerRadius(10).setErrorRes(R.mipmap.ic_default_avatar).setPlaceholderRes(R.mipmap.ic_default_avatar);
        type = getIntent().getStringExtra(TYPE);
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
        // The listener is set before the request starts, so taps can come before order is filled;
        // onClick guards against that.
        exchangeView.setOnClickListener(this);
        loadOrderDetails();
    }

    private void loadOrderDetails() {
        showDialog();
        Api.getOrders().getInfo(orderNo, type).then(new AbsMainAction<ResultPage<OrdersDetailsBean>>() {
            @Override
            public void callOnMain(ResultPage<OrdersDetailsBean> result) {
                if (result.isSuccess()) {
                    order = result.getData();
                    // Three order-type codes map to fixed labels, and any other code leaves the
                    // layout's own text in place. Putting the literal on the left keeps a null
                    // code from throwing.
                    if ("1".equals(order.getOrder_type())) {
                        serviceTypeView.setText("订单类型:转达");
                    } else if ("2".equals(order.getOrder_type())) {
                        serviceTypeView.setText("订单类型:常规");
                    } else if ("3".equals(order.getOrder_type())) {
                        serviceTypeView.setText("订单类型：直聊");
                    }
                    infoView.setText(order.getMember_name());
                    serviceNameView.setText(order.getExpert_name());
                    levelDescView.setText(order.getExpertInfo().getCompany());
                    introView.setText(order.getExpertInfo().getIntro());
                    // Concatenation turns the collect count into text with a suffix; for example,
                    // 12 shows as 12 followed by that suffix.
                    collectNumView.setText(order.getExpertInfo().getCollect_num() + "人想聊");
                    amountView.setText(order.getAmount() + "积分");
                    orderNoView.setText(order.getOrder_no());
                    addTimeView.setText(order.getAdd_time());
                    // Unlike the plain load on the other details screen, this applies
                    // imageOptions, so the icon gets rounded corners and the placeholder and error
                    // images set above.
                    ImageLoaderManager.getInstance().loadUrlWithOptions(MyServiceSellDetailsActivity.this, order.getExpert_icon(),
                            imageOptions, iconView);
                } else {
                    ToastUtil.show(result.getErrMsg());
                }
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

    @Override
    public void onClick(View v) {
        // Only clicks on exchangeView are handled; any other view passed in is ignored.
        if (v == exchangeView) {
            if (order != null) {
                // The expert id is registered as a ConversationBean before the chat opens. The
                // chat itself targets the expert's member id, with the expert name as its title;
                // the two ids are different fields of the expert info.
                ServiceRegistry.getInstance().register(new ConversationBean(order.getExpertInfo().getExpert_id()));
                RongIM.getInstance().startPrivateChat(this, order.getExpertInfo().getMember_id(), order.getExpert_name());
            }
        }
    }
}
