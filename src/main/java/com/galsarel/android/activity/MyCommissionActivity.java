/*
 * Shows the user's commission records as a paged list that loads more rows as the user scrolls.
 * MyCommissionViewModel loads a page, and its result comes back on the "getUserCommission" bus
 * channel to resultObserver. The first result builds the adapter; later ones replace or extend its
 * data depending on pageIndex. pageIndex is shared by the observer, the load-more listener and
 * each request, and a failed later page rolls it back.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.CommissionAdapter;
import com.galsarel.android.apiservice.Models.MyCommissionBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.MyCommissionViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.List;

public class MyCommissionActivity extends BaseActivity {

    private RecyclerView commissionList;
    private CommissionAdapter commissionAdapter;
    private MyCommissionViewModel viewModel;
    /**
     * One-based index of the last page requested; raised before each load-more request.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Held in a field and observed for the whole activity lifecycle, so every page result passes
     * through it; null data is handled as an empty page.
     */
    private Observer<ResultPage> resultObserver = new Observer<ResultPage>() {
        @Override
        public void onChanged(@Nullable ResultPage result) {

            if (result == null) {
                return;
            }
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    setCommissions((List<MyCommissionBean>) result.getData());
                } else {
                    setCommissions(null);
                }
            } else {
                ToastUtil.show(result.getErrMsg());
                // A failed later page undoes the increment so the next load-more asks for the same
                // page again. Example: page 3 fails, pageIndex drops back to 2, and the retry asks
                // for 3. A failed first page leaves pageIndex at 1 and changes nothing in the
                // list.
                if (commissionAdapter != null && pageIndex > 1) {
                    pageIndex--;
                    commissionAdapter.loadMoreFail();
                }
            }
        }
    };

    public static void action(Context context){
        Intent intent = new Intent(context,MyCommissionActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("我的佣金");

        commissionList = (RecyclerView) findViewById(R.id.rlv_my_commission_detail);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commissionList.setLayoutManager(layoutManager);




        viewModel = ViewModelProviders.of(this).get(MyCommissionViewModel.class);

        // Requests page 1 with 10 rows; the result arrives on the bus channel registered below.
        viewModel.loadCommissions(pageIndex,pageSize);





        LiveDataBus.get()
                .with("getUserCommission", ResultPage.class)
                .observe(this, resultObserver);
    }

    private void setCommissions(List<MyCommissionBean> commissionBeans) {

        if (commissionAdapter == null) {
            // The first result only builds the adapter with its rows; end-of-list is decided from
            // later results.
            commissionAdapter = new CommissionAdapter(R.layout.item_my_commission_content, commissionBeans);
            commissionAdapter.setEnableLoadMore(true);
            commissionAdapter.setUpFetchEnable(false);
            // The empty view appears when the adapter has no rows.
            commissionAdapter.setEmptyView(R.layout.item_normal_empty,commissionList);
            commissionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {


                    // Raised before the request so the observer knows whether the result is page 1
                    // or a later page.
                    pageIndex++;
                    viewModel.loadCommissions(pageIndex, pageSize);
                }
            }, commissionList);

            commissionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // A missing item opens nothing; otherwise the tapped record goes to the detail
                    // screen.
                    MyCommissionBean item = (MyCommissionBean) adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    MyCommissionDetailsActivity.action(MyCommissionActivity.this,item);

                }
            });

            commissionList.setAdapter(commissionAdapter);

        } else {
            // A null list counts as 0 rows.
            int size = commissionBeans == null ? 0 : commissionBeans.size();

            // Page 1 replaces all rows; later pages are appended only when they have rows.
            if (pageIndex == 1) {

                commissionAdapter.setNewData(commissionBeans);
            } else {
                if (size > 0) {
                    commissionAdapter.addData(commissionBeans);
                }
            }
            // A page shorter than pageSize is the last one. Example: with pageSize 10, 4 rows end
            // loading, while 10 rows allow another load-more request.
            if (size < pageSize) {
                commissionAdapter.loadMoreEnd();
            } else {
                commissionAdapter.loadMoreComplete();
            }

        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_commission;
    }
}
