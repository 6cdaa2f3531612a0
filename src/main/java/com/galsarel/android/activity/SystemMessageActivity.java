/*
 * Paged list of system messages with pull-to-refresh and load-more. initView wires the adapter and
 * both triggers, and each trigger adjusts pageIndex and calls loadMessages. The reply goes to
 * showData on success, or to failLoadMore on a server error or thrown error. pageIndex is the one
 * shared cursor: 1 means replace the list, and any higher value means append.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.SystemMsgAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SystemMsgBean;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import java.util.List;

public class SystemMessageActivity extends com.galsarel.android.mvp.base.BaseActivity {

    private RecyclerView recyclerView;
    private SystemMsgAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The page currently requested, starting at 1. Refresh resets it, load-more increments it, and
     * failLoadMore steps it back.
     */
    private int pageIndex = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SystemMessageActivity.class));
    }

    @Override
    protected void initView() {
        new TitleBar(this).setContextTitle("系统消息");
        recyclerView = (RecyclerView) findViewById(R.id.rlv_system_msg);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sw_system_msg);
        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadMessages();
            }
        });
        // The spinner is switched on by hand for the first load. Every result or error from
        // loadMessages turns it off.
        refreshLayout.setRefreshing(true);
        // The adapter starts with no data; the first successful page supplies it through
        // setNewData.
        adapter = new SystemMsgAdapter(R.layout.item_system_msg, null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                SystemMsgBean item = (SystemMsgBean) adapter.getItem(i);
                // Tapping any loaded item shows the same toast, and the item itself is not used
                // further.
                if (item != null) {
                    ToastUtil.show("敬请期待");
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex++;
                loadMessages();
            }
        }, recyclerView);

        adapter.setEmptyView(R.layout.item_system_msg_empty,recyclerView);
        loadMessages();
    }

    private void loadMessages() {
        // Requests pages of 10 rows. The same 10 is the threshold showData uses to detect the last
        // page.
        Api.getHelp().systemNotice(pageIndex, 10)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object t) {
                        // The unchecked cast assumes systemNotice delivers a ResultPage holding a
                        // list of SystemMsgBean.
                        ResultPage<List<SystemMsgBean>> resultPage = (ResultPage<List<SystemMsgBean>>) t;
                        handleResult(resultPage);
                    }

                    public void handleResult(ResultPage<List<SystemMsgBean>> resultPage) {
                        refreshLayout.setRefreshing(false);
                        if (resultPage.isSuccess()) {
                            showData(resultPage.getData());
                        } else {
                            ToastUtil.show(resultPage.getErrMsg());
                            failLoadMore();
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object t) {
                        Throwable throwable = (Throwable) t;
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        ToastUtil.show("获取数据失败");
                        // Both failure paths stop the spinner and roll back a load-more.
                        refreshLayout.setRefreshing(false);
                        failLoadMore();
                    }
                });
    }

    /** A failed later page is asked for again on the next load-more. */
    private void failLoadMore() {
        if (pageIndex > 1) {
            pageIndex--;
            adapter.loadMoreFail();
        }
    }

    private void showData(List<SystemMsgBean> data) {
        int count = data == null ? 0 : data.size();
        // Page 1 replaces the whole list, even with null or empty data, which clears it. Later
        // pages append only when they are non-empty.
        if (pageIndex == 1) {
            adapter.setNewData(data);
        } else {
            if (count > 0) {
                adapter.addData(data);
            }
        }
        // Fewer than 10 rows means there is no further page. For example, page 2 returning 7 rows
        // appends them and calls loadMoreEnd. Exactly 10 rows calls loadMoreComplete, so the next
        // scroll loads page 3.
        if (count < 10) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }
}
