/*
 * Lists the user's withdrawal records in pages of ten, with pull-to-refresh, load-more, and a
 * details screen opened on tap. initView sets up the list and requests the first page. loadRecords
 * fetches page pageIndex and passes the data, or null after an error, to setRecords, which builds
 * the adapter on the first response and later replaces or appends data. pageIndex is the shared
 * cursor: refresh resets it to 1, load-more increments it before requesting, and a failed later
 * page decrements it so the next attempt asks for the same page again.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.WithDrawRecordAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.WithDrawRecordEntity;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ListDividerDecoration;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

import java.util.List;

import debug.ErrorLogger;

/**
 * 提现记录
 */
public class WithDrawRecordsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithDrawRecordsActivity.class));
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("提现明细");

        recyclerView = findViewById(R.id.rlv_with_draw_records);
        refreshLayout = findViewById(R.id.srl_with_draw_records);
        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; the request's progress is shown through
                // showLoading instead.
                refreshLayout.setRefreshing(false);
                // Going back to page 1 makes setRecords replace the list instead of appending to
                // it.
                pageIndex = 1;
                loadRecords();
            }
        });

        final ListDividerDecoration decoration = new ListDividerDecoration(this, LinearLayout.VERTICAL, R.drawable.shape_layout_divider);
        decoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        loadRecords();
    }

    /**
     * The first call only builds the adapter around the given data. The page-size check and
     * loadMoreEnd run only on later calls, so a short first page is not marked as the end here.
     */
    private void setRecords(List<WithDrawRecordEntity> datas) {
        if (adapter == null) {
            adapter = new WithDrawRecordAdapter(R.layout.item_with_draw_records, datas);
            adapter.setEnableLoadMore(true);
            // The empty layout appears whenever the adapter holds no records, including after a
            // failed first load.
            adapter.setEmptyView(R.layout.item_normal_empty, recyclerView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only a non-null item is cast to a record and passed to the details screen.
                    Object object = adapter.getItem(position);
                    if (object != null) {
                        WithDrawDetailsActivity.start(WithDrawRecordsActivity.this, (WithDrawRecordEntity) object);
                    }
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The index moves forward before the request, so the load asks for the next
                    // page.
                    pageIndex++;
                    loadRecords();
                }
            }, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            // With pageSize 10, a page of 10 calls loadMoreComplete so another page can be
            // requested, while a page of 3, or null counted as 0, calls loadMoreEnd. On page 1 the
            // data replaces the list even when null; later pages are appended only if non-empty.
            int size = datas == null ? 0 : datas.size();
            if (pageIndex == 1) {
                adapter.setNewData(datas);
            } else if (size > 0) {
                adapter.addData(datas);
            }
            if (size < pageSize) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    private void loadRecords() {
        showLoading();
        // then() gets the result and catchError() gets the throwable, each through callOnMain;
        // both handlers hide the loading shown here.
        Api.getBalance().getCashList(pageIndex, pageSize)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        // Unchecked cast: the result is taken to be a page of withdrawal records.
                        handleResult((ResultPage<List<WithDrawRecordEntity>>) o);
                    }

                    public void handleResult(ResultPage<List<WithDrawRecordEntity>> resultPage) {
                        hideLoading();
                        if (resultPage.isSuccess()) {
                            setRecords(resultPage.getData());
                        } else {
                            ToastUtil.show(resultPage.getErrMsg());
                            // A server error on a later page steps pageIndex back and shows the
                            // load-more retry state; on the first page only the message is shown.
                            if (adapter != null && pageIndex > 1) {
                                pageIndex--;
                                adapter.loadMoreFail();
                            }
                        }
                    }
                }).catchError(new AbsMainAction() {

            @Override
            public void callOnMain(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) {
                hideLoading();
                ErrorLogger.log(throwable);
                ToastUtil.show("获取数据失败");
                // A later-page exception is handled like a server error. Otherwise
                // setRecords(null) runs, which creates an empty adapter so the empty view shows,
                // or clears the list and ends load-more on a refresh.
                if (adapter != null && pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                } else {
                    setRecords(null);
                }
            }
        });
    }

    /**
     * pageSize is both the requested page length and the threshold setRecords uses to decide that
     * the last page has arrived.
     */
    private int pageSize = 10, pageIndex = 1;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private WithDrawRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_draw_records;
    }
}
