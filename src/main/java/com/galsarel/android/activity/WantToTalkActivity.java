/*
 * Lists the experts the user has collected, ten per page, fetched by Api.getExperts().collectList.
 * pageIndex is the shared state: refresh resets it to 1, the adapter's load-more listener raises
 * it, and a failed later page lowers it back. Each response goes through bindDataToView. The first
 * successful one builds the adapter with its click, load-more and empty-view setup, and later ones
 * replace the list on page 1 or append on later pages. Tapping an item opens
 * DockingDetailsActivity for that expert.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.adapter.MyChatAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ExpertsInfoBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import java.util.List;

/**
 * 我想聊的专家的列表
 */

public class WantToTalkActivity extends BaseActivity {

    /**
     * Page to fetch next, starting at 1.
     */
    private int pageIndex = 1;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyChatAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, WantToTalkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(this);
        setContentView(R.layout.activity_my_chat);
        new TitleBar(this).setContextTitle("我想聊的人");
        recyclerView = findViewById(R.id.my_chat_rv);
        refreshLayout = findViewById(R.id.sw_want_to_talk);
        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from page 1. The swipe spinner is hidden at once because the
                // dialog from loadCollectedExperts shows the progress.
                pageIndex = 1;
                loadCollectedExperts();
                refreshLayout.setRefreshing(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadCollectedExperts();
    }


    public void bindDataToView(List<ExpertsInfoBean> items) {
        // The first successful response builds the adapter with its items; the page-size handling
        // in the else branch applies only to later responses.
        if (adapter == null) {
            adapter = new MyChatAdapter(R.layout.my_chat_item, items);
            //点击专家详情
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the activity's adapter field with getItem, which can return null,
                    // so a tap on a missing item does nothing.
                    ExpertsInfoBean item = (ExpertsInfoBean) WantToTalkActivity.this.adapter.getItem(position);
                    if (item != null) {
                        DockingDetailsActivity.start(WantToTalkActivity.this, item.getExpert_id(),false);
                    }
                }
            });
            // Load-more is marked as ended, with its footer hidden by the true argument, before
            // the listener is attached, and the end view is made clickable.
            adapter.loadMoreEnd(true);
            adapter.enableLoadMoreEndClick(true);
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page number is bumped before the request so loadCollectedExperts fetches the next
                    // page.
                    pageIndex++;
                    loadCollectedExperts();
                }
            }, recyclerView);
            // The empty layout is shown when the list has no items.
            adapter.setEmptyView(R.layout.item_normal_empty, recyclerView);
            recyclerView.setAdapter(adapter);
        } else {
            // A null list counts as zero items.
            int addSize = items == null ? 0 : items.size();
            if (pageIndex == 1) {
                // Page 1 comes from the first load or a refresh, so the old list is replaced
                // rather than appended to.
                adapter.setNewData(items);
            } else {
                if (addSize > 0) {
                    adapter.addData(items);
                }
            }
            // 10 is the page size requested in loadCollectedExperts, so a short page means the last one.
            // For example, 7 items ends loading more.
            if (addSize < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }

    }

    private void loadCollectedExperts() {
        // The dialog covers the request and is dismissed in both the result and the error
        // callback.
        showDialog();
        Api.getExperts().collectList(pageIndex, 10).then(new AbsMainAction() {
            @Override
            public void callOnMain(Object result) {
                handleResult((ResultPage) result);
            }

            public void handleResult(ResultPage<List<ExpertsInfoBean>> lists) {
                if (lists.isSuccess()) {
                    bindDataToView(lists.getData());
                } else {
                    ToastUtil.show(lists.getErrMsg());
                    // pageIndex is above 1 only after a load-more, which needs an existing
                    // adapter, so adapter is non-null here; rolling the index back lets the next
                    // load-more ask for the same page again.
                    if (pageIndex > 1) {
                        pageIndex--;
                        adapter.loadMoreFail();
                    }
                }
                dismissDialog();
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object result) {
                handleError((Throwable) result);
            }

            public void handleError(Throwable throwable) {
                ToastUtil.show("网络异常");
                // Same rollback as for a failed result, so a retried load-more requests the page
                // that failed; a failed page 1 only shows the toast.
                if (pageIndex > 1) {
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                dismissDialog();
            }
        });
    }

}
