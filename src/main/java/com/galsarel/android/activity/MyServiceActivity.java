/*
 * Lists the user's service orders, either sold or bought according to the type string passed to
 * start, with pull-to-refresh, load-more and an empty-state layout. orderType is read once in
 * initView to pick the title and empty layout. It is also sent with every list request and decides
 * which detail screen a tapped row opens. loadOrders fetches the current page of 10 rows and
 * passes successes to bindDataToView, while failures show a toast and call loadMoreFailed to undo
 * the page step.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.MyServiceAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.MyServiceBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import java.util.List;

public class MyServiceActivity extends com.galsarel.android.mvp.base.BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Type string from the Intent: "2" selects the sold view, and any other value, including null,
     * selects the bought view.
     */
    private String orderType;
    private MyServiceAdapter adapter;
    private int page = 1;
    private static final String TYPE_KEY = "type";
    /**
     * Layout the adapter shows when the list is empty; it is chosen together with the title.
     */
    private int emptyLayoutId;

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MyServiceActivity.class);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_service;
    }

    @Override
    protected void initView() {
        // 头部标题栏
        TitleBar titleBar = new TitleBar(this);

        // 获取订单的类型
        orderType = getIntent().getStringExtra(TYPE_KEY);

        // 设置标题栏类型
        if ("2".equals(orderType)) {
            // 我出售的
            titleBar.setContextTitle("我出售的订单");
            emptyLayoutId = R.layout.layout_my_service_sale_empty;
        } else {
            // 我购买的
            titleBar.setContextTitle("我购买的服务");
            emptyLayoutId = R.layout.layout_my_service_buy_empty;
        }
        // 下拉刷新
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.sw_service);
        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorPrimary));
        // The refresh spinner is switched off right after the request is sent, without waiting for
        // the reply; progress then shows through showLoading in loadOrders.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 重置页码
                page = 1;
                // 重新加载数据
                loadOrders();
                // 取消刷新动画
                refreshLayout.setRefreshing(false);
            }
        });

        // Recycle列表的布局
        recyclerView = (RecyclerView) this.findViewById(R.id.rlv_my_service);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 初始化后加载数据
        loadOrders();
    }


    /**
     * The first call creates the adapter with the rows, the empty view, row clicks and load-more.
     * Later calls replace the rows on page 1 or append them. A page-2 reply of 10 rows calls
     * loadMoreComplete, so the next scroll asks for page 3, while 6 rows, or a null list counted
     * as 0, calls loadMoreEnd.
     */
    public void bindDataToView(List<MyServiceBean> listData) {
        if (adapter == null) {
            adapter = new MyServiceAdapter(R.layout.my_service_item, listData);
            adapter.setEmptyView(emptyLayoutId, (ViewGroup) recyclerView.getParent());
            adapter.setEnableLoadMore(true);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 判断当前类型
                    if ("1".equals(orderType)) {
                        // 已购买
                        MyServiceBean model = MyServiceActivity.this.adapter.getItem(position);
                        if (model != null) {
                            MyServiceSellDetailsActivity.start(MyServiceActivity.this, model.getOrder_no(), orderType);
                        }
                    } else if ("2".equals(orderType)) {
                        // 已出售
                        MyServiceBean model = MyServiceActivity.this.adapter.getItem(position);
                        if (model != null) {
                            MyServiceDetailsActivity.start(MyServiceActivity.this, model.getOrder_no(), orderType);
                        }
                    }
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    loadOrders();
                }
            }, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            int size = listData == null ? 0 : listData.size();
            if (page == 1) {
                adapter.setNewData(listData);
            } else if (size > 0) {
                adapter.addData(listData);
            }
            if (size < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    private void loadMoreFailed() {
        // Only pages after the first are stepped back, so the failed page is requested again by
        // the next load-more; a failed first page leaves page at 1.
        if (page > 1) {
            page--;
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }
    }

    private void loadOrders() {
        showLoading();
        // The page size of 10 here must match the 10 checked in bindDataToView, or a full page
        // would be taken as the last one.
        Api.getOrders().getList(orderType, page, 10).then(new AbsMainAction<ResultPage<List<MyServiceBean>>>() {
            @Override
            public void callOnMain(ResultPage<List<MyServiceBean>> result) {
                if (result.isSuccess()) {
                    MyServiceActivity.this.bindDataToView(result.getData());
                } else {
                    ToastUtil.show(result.getErrMsg());
                    loadMoreFailed();
                }
                // hideLoading runs after binding or after the toast, so it covers both branches.
                hideLoading();
            }
        }).catchError(new AbsMainAction<Throwable>() {
            @Override
            public void callOnMain(Throwable e) {
                hideLoading();
                ToastUtil.show("网络异常");
                loadMoreFailed();
            }
        });
    }


}
