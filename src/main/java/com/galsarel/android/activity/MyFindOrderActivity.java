/*
 * Lists the paged results of a people-search request in a RecyclerView, with pull-to-refresh and
 * load-more. The page field is the shared cursor: a refresh resets it to 1, a load-more raises it
 * by one, and failLoadMore lowers it again. loadOrders always requests the current page with
 * pageSize rows. Successful replies go to showOrders, which builds the adapter on the first
 * success and afterwards replaces or appends rows.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.MyFindOrderAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.MyFindOrderEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import debug.ErrorLogger;

import java.util.List;

public class MyFindOrderActivity extends com.galsarel.android.mvp.base.BaseActivity {

    private RecyclerView recyclerView;
    private int page = 1;
    /**
     * Rows requested per call; a reply with fewer rows is taken as the last page.
     */
    private int pageSize = 10;
    private SwipeRefreshLayout refreshLayout;
    private MyFindOrderAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_find_order;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setContextTitle("我想找的人");
        recyclerView = (RecyclerView) findViewById(R.id.rlv_my_find_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_my_find_order);
        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorGold));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadOrders();
            }
        });
        loadOrders();

    }

    private void showOrders(List<MyFindOrderEntity> data) {
        // On the first successful reply only the adapter is built, with those rows, and load-more
        // is hooked to the RecyclerView. End and completion signals start from the second reply.
        if (adapter == null) {
            adapter = new MyFindOrderAdapter(R.layout.item_my_find_order, data);
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    page++;
                    loadOrders();
                }
            },recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            // A null list counts as zero rows. With pageSize 10, a page-3 reply of 4 rows is
            // appended and loadMoreEnd stops further requests, while 10 rows calls
            // loadMoreComplete so the next scroll asks for page 4. On page 1 the rows replace the
            // list, even when there are none.
            int size = data==null ? 0 : data.size();
            if (page == 1) {
                adapter.setNewData(data);
            } else if (size > 0){
                adapter.addData(data);
            }
            if (size < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }

        }
    }

    private void loadOrders() {
        // The spinner also shows during load-more requests, and both callbacks turn it off before
        // doing anything else.
        refreshLayout.setRefreshing(true);
        Api.getMemberAuth().getProfileSearchPeople(page, pageSize)
                .then(new AbsMainAction<ResultPage<List<MyFindOrderEntity>>>() {
                    @Override
                    public void callOnMain(ResultPage<List<MyFindOrderEntity>> result) {
                        refreshLayout.setRefreshing(false);
                        // A reply that reports failure is treated like a network error for paging:
                        // its message is toasted and any later-page step is undone.
                        if (result.isSuccess()) {
                            Logger.logError(result.toString());
                            showOrders(result.getData());
                        }else {
                            ToastUtil.show(result.getErrMsg());
                            failLoadMore();
                        }
                    }
                }).catchError(new AbsMainAction<Throwable>() {
                    @Override
                    public void callOnMain(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        failLoadMore();
                        ErrorLogger.log(e);
                        ToastUtil.show("获取数据出现错误");
                    }
                });
    }

    /** A failed later page is asked for again on the next load-more. */
    private void failLoadMore() {
        // Page 1 is never stepped back, so a failed first load leaves no adapter until a pull to
        // refresh succeeds. For example, a failed page 3 sets page to 2, and the next load-more
        // raises it to 3 again.
        if (adapter != null && page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyFindOrderActivity.class));
    }


}
