/*
 * Lists the user's time records page by page. initView sets up the list and loads page 1.
 * pageIndex is shared state: the load-more listener increments it before each further loadPoints,
 * and revertLoadMorePage steps it back after a failed load. showPoints builds the adapter from the
 * first response, then replaces or appends data on later ones, and ends load-more when a page
 * returns fewer than pageSize items.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.UserTimeAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.TimeEntity;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ListDividerDecoration;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

import java.util.List;

import debug.ErrorLogger;

/**
 * 时间明细页
 */
public class UserIntegralDetailsActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private UserTimeAdapter adapter;
    /**
     * One-based page number sent with each request; 1 is the first page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;


    public static void start(Context context) {
        context.startActivity(new Intent(context, UserIntegralDetailsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_integral_details;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("时间明细");
        refreshLayout = findViewById(R.id.srl_user_integral_details);
        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorPrimary));
        recyclerView = findViewById(R.id.rlv_user_integral_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListDividerDecoration decoration = new ListDividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.shape_layout_divider);
        decoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(decoration);
        // Pull to refresh only clears the spinner; it does not reload any page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });
        loadPoints();
    }


    /**
     * Requests page pageIndex with pageSize items; a failed result and a thrown error both go
     * through revertLoadMorePage.
     */
    private void loadPoints() {
        showLoading();
        Api.getExperts()
                .getPointsList(pageIndex, pageSize)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onResult((ResultPage) o);
                    }

                    public void onResult(ResultPage<List<TimeEntity>> listResultPage) {
                        hideLoading();
                        if (listResultPage.isSuccess()) {
                            showPoints(listResultPage.getData());
                        } else {
                            ToastUtil.show(listResultPage.getErrMsg());
                            revertLoadMorePage();
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        ErrorLogger.log(throwable);
                        hideLoading();
                        revertLoadMorePage();
                    }
                });
    }


    /**
     * Undoes the increment made by the load-more listener so the same page is requested again. For
     * example, a failed page 3 sets pageIndex back to 2, and the next scroll asks for 3 again.
     * Nothing is reverted for page 1 or before the adapter exists.
     */
    private void revertLoadMorePage() {
        if (adapter != null && pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    private void showPoints(List<TimeEntity> data) {
        if (adapter==null) {
            // The first response only builds the adapter, with its empty view and load-more
            // listener; the page-size check below applies to later responses.
            adapter=new UserTimeAdapter(R.layout.item_user_integral_detail,data);
            adapter.setEnableLoadMore(true);
            adapter.setEmptyView(R.layout.item_normal_empty,recyclerView);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageIndex++;
                    loadPoints();
                }
            },recyclerView);
            recyclerView.setAdapter(adapter);
        }else {
            int size;
            // A null list counts as zero items.
            if (data==null ) {
                size=0;
            }else {
                size=data.size();
            }
            // Page 1 replaces the whole list; later pages are appended only when they are
            // non-empty.
            if (pageIndex==1) {
                adapter.setNewData(data);
            }else {
                if (size>0) {
                    adapter.addData(data);
                }
            }
            // A short page means there is no more data. With pageSize 10, a page of 7 items ends
            // load-more, while a page of 10 allows another request.
            if (size<pageSize) {
                adapter.loadMoreEnd();
            }else {
                adapter.loadMoreComplete();
            }
        }
    }
}
