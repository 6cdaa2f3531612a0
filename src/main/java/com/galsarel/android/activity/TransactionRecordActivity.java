/*
 * Paged list of balance transactions in MVP form. initView asks BalancePresenter for page 1, and
 * the presenter answers through the BalanceView callbacks. bindDataToAdapter receives each page
 * and loadFailed receives each failure. The adapter is created lazily on the first answer.
 * pageIndex, shared with the refresh and load-more listeners, decides whether data replaces or
 * extends the list. Tapping a row opens TransactionDetailsActivity for that record.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.BalanceRecordAdapter;
import com.galsarel.android.apiservice.Models.TransactionRecordBean;
import com.galsarel.android.mvp.base.BaseMvpActivity;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ListDividerDecoration;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;
import app.contract.BalanceContract;
import app.presenter.BalancePresenter;

import java.util.List;

public class TransactionRecordActivity extends BaseMvpActivity<BalancePresenter> implements BalanceContract.BalanceView {

    private RecyclerView recyclerView;
    private BalanceRecordAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * pageIndex is the page last requested. pageSize is both the request size and the full-page
     * threshold in bindDataToAdapter.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    public static void action(Context context) {
        context.startActivity(new Intent(context, TransactionRecordActivity.class));
    }

    @Override
    protected void initView() {
        new TitleBar(this).setContextTitle("交易记录");
        recyclerView = (RecyclerView) findViewById(R.id.rlv_transaction_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_transaction_record);
        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                mPresenter.loadBalanceLogs(pageIndex, pageSize);
                // The spinner is turned off right after the request is issued, not when the reply
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });
        ListDividerDecoration divider = new ListDividerDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.item_decoration_f2);
        // Dividers are drawn after the last row as well.
        divider.setShowLastDivider(true);
        recyclerView.addItemDecoration(divider);
        mPresenter.loadBalanceLogs(pageIndex, pageSize);
    }

    @Override
    protected BalancePresenter createPresenter() {
        return new BalancePresenter();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showVLoading() {
        showLoading();
    }

    @Override
    public void hideVLoading() {
        hideLoading();
    }

    @Override
    public void bindDataToAdapter(@Nullable List<TransactionRecordBean> data) {
        // The first reply, whatever page it is, builds the adapter with that data and registers
        // load-more, the empty view and click handling. Every later reply goes to the else branch.
        if (adapter == null) {
            adapter = new BalanceRecordAdapter(R.layout.item_balance_record, data);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setEnableLoadMore(true);
            adapter.setUpFetchEnable(true);
            adapter.setEmptyView(R.layout.item_normal_empty, recyclerView);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageIndex++;
                    mPresenter.loadBalanceLogs(pageIndex, pageSize);
                }
            }, recyclerView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Object object = baseQuickAdapter.getItem(i);
                    // The instanceof check also rules out a null item at that position.
                    if (object instanceof TransactionRecordBean) {
                        TransactionRecordBean bean = (TransactionRecordBean) object;
                        TransactionDetailsActivity.action(TransactionRecordActivity.this, bean);
                    }
                }
            });
        } else {
            // Later pages append. For example, with pageSize 10, page 3 returning 4 rows adds them
            // and calls loadMoreEnd. 10 rows calls loadMoreComplete so another page can load. Zero
            // or null rows just end loading.
            if (pageIndex > 1) {
                int count = data == null ? 0 : data.size();
                if (count > 0) {
                    adapter.addData(data);
                    if (count < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    adapter.loadMoreEnd();
                }

            } else {
                // Page 1, reached after a refresh, replaces the whole list.
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void loadFailed() {
        showMsg("加载数据失败");
        if (adapter == null) {
            // A failure before any data arrived builds the adapter with no data, so the empty view
            // and listeners are still set up. Otherwise a failed later page is stepped back, so
            // the next load-more asks for it again.
            bindDataToAdapter(null);
        } else {
            if (pageIndex > 1) {
                pageIndex--;
            }
            adapter.loadMoreFail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transaction_record;
    }
}
