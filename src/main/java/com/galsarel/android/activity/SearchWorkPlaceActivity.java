/*
 * Shows a searchable, filterable and paged list of work places, and opens a private chat with the
 * expert behind a tapped entry. The view model loads the filter config and the list, and the
 * results come back on the LiveDataBus channels "get_config" and "get_list". The keyword watcher
 * and the city, industry and price popups all write into the shared queryParams map. Each change
 * resets pageIndex to 1 and calls requestList. showResults builds the adapter on the first result,
 * then replaces or appends rows depending on pageIndex. The filter popups do nothing until the
 * config has arrived.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.SearchWorkPlaceAdapter;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SearchWorkPlaceEntity;
import com.galsarel.android.apiservice.Models.WorkPlaceConfigEntity;
import com.galsarel.android.bean.CitySelectResult;
import com.galsarel.android.bean.ConversationBean;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.CitySelectPopWindow;
import com.galsarel.android.view.IndustryAuthPopup;
import com.galsarel.android.view.LinearListPopup;
import com.galsarel.android.view.ListDividerDecoration;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.SearchWorkPlaceViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchWorkPlaceActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener {

    /**
     * Opens the screen with no extras; all state starts fresh in initView.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SearchWorkPlaceActivity.class);
        context.startActivity(intent);
    }

    private SearchWorkPlaceViewModel viewModel;
    private EditText searchInput; // 搜索内容
    private View backButton;
    private TextView cityView;
    private TextView industryView;
    private TextView priceView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The popups are created on first use and reused afterwards, so each one keeps its selection
     * between openings.
     */
    private CitySelectPopWindow cityPopup;
    private IndustryAuthPopup industryPopup;
    private LinearListPopup pricePopup;
    /**
     * All three filter popups drop down below this view.
     */
    private View anchorView;

    private Observer<CitySelectResult> cityObserver;
    private Observer<ResultPage> resultObserver;
    /**
     * Counts list requests still waiting for a result. The result observer unsubscribes from
     * "get_list" when this count reaches zero, and each requestList call subscribes it again.
     */
    private int pendingListRequests;
    private SearchTextWatcher searchWatcher;
    private SearchWorkPlaceAdapter resultAdapter;

    /**
     * Sent with every list request. It is filled under the keys "keyword", "price", "cityids" and
     * "industry_ids", and no shown code removes a filter once it is set, so filters accumulate
     * across requests.
     */
    private Map<String, Object> queryParams;

    /**
     * Stays null until "get_config" delivers a successful result; every popup method returns early
     * while it is null.
     */
    private WorkPlaceConfigEntity workPlaceConfig;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_work_place;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back_search_work_place);
        cityView = findViewById(R.id.tv_search_work_place_city);
        industryView = findViewById(R.id.tv_search_work_place_industry);
        priceView = findViewById(R.id.tv_search_work_place_price);
        recyclerView = findViewById(R.id.rlv_search_work_place);
        searchInput = findViewById(R.id.et_input_search_work_place);
        refreshLayout = findViewById(R.id.srl_search_work_place);
        anchorView = findViewById(R.id.view12);

        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorGold));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from the first page with the current filters.
                pageIndex = 1;
                requestList();
            }
        });

        viewModel = ViewModelProviders.of(SearchWorkPlaceActivity.this).get(SearchWorkPlaceViewModel.class);
        // Starts the config load; its result arrives on the "get_config" channel observed below.
        viewModel.loadWorkPlaceConfig();

        LiveDataBus.get().with("get_config", ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        handleConfigResult((ResultPage) o);
                    }

                    public void handleConfigResult(@Nullable ResultPage result) {
                        if (result == null) return;
                        if (result.isSuccess()) {
                            workPlaceConfig = (WorkPlaceConfigEntity) result.getData();
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        // The observer removes itself after the first non-null result, whether it
                        // succeeded or not. The config is therefore read only once, and after a
                        // failure the filter popups stay inert.
                        LiveDataBus.get().with("get_config", ResultPage.class).removeObserver(this);
                    }
                });

        queryParams = new HashMap<>(1);
        // Seeding the keyword means the first request carries an empty keyword, and showResults
        // can call toString on it without a null check.
        queryParams.put("keyword", ""); // default keyword empty string
        // The initial load runs on page 1 without waiting for the config.
        requestList();

        backButton.setOnClickListener(this);
        cityView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        priceView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A single watcher instance is added on resume and removed on pause, so the remove call
        // matches the add and typing never triggers requests while the screen is paused.
        if (searchWatcher == null) {
            searchWatcher = new SearchTextWatcher(SearchWorkPlaceActivity.this);
        }
        searchInput.addTextChangedListener(searchWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchInput.removeTextChangedListener(searchWatcher);
    }

    @Override
    public void onClick(View v) {

        if (v == cityView) { // 地点选择
            UiUtils.hideKeyboard(SearchWorkPlaceActivity.this);
            showCityPopup();
        } else if (v == industryView) {
            UiUtils.hideKeyboard(SearchWorkPlaceActivity.this);
            showIndustryPopup();
        } else if (v == priceView) {
            UiUtils.hideKeyboard(SearchWorkPlaceActivity.this);
            showPricePopup();
        } else if (v == backButton) {
            finish();
        }
    }

    /**
     * A value of -1 means no price is chosen; it is passed to the popup so the current choice is
     * highlighted.
     */
    private int selectedPriceIndex = -1;

    /**
     * 价格选择
     */
    private void showPricePopup() {
        // While the popup is open the label turns gold, and any selection turns it dark again.
        // Position -1 closes the popup without changing anything. For example, choosing position 2
        // stores getPrice().get(2) both as the label text and as the "price" parameter, then
        // reloads page 1.
        if (workPlaceConfig == null) return;
        if (pricePopup == null) {
            pricePopup = new LinearListPopup(SearchWorkPlaceActivity.this, workPlaceConfig.getPrice(), selectedPriceIndex, new LinearListPopup.OnItemSelectListener() {

                @Override
                public void onItemSelected(View anchorView, int position) {
                    priceView.setTextColor(UiUtils.getColor(R.color.bg_333333));
                    pricePopup.dismiss();
                    if (-1 == position) return;
                    selectedPriceIndex = position;
                    String price = workPlaceConfig.getPrice().get(selectedPriceIndex);
                    priceView.setText(price);
                    queryParams.put("price", price);
                    reloadFirstPage();
                }
            });
        }

        pricePopup.setSelectedPosition(selectedPriceIndex);
        priceView.setTextColor(UiUtils.getColor(R.color.colorGold));
        pricePopup.showAsDropDown(anchorView);
    }

    /**
     * 基于下拉筛选需要加载全部内容
     */
    private void reloadFirstPage() {
        // Resetting the page first makes showResults replace the list instead of appending the
        // filtered rows to the old ones.
        pageIndex = 1;
        requestList();
    }

    /**
     * 分页参数 index size
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    /**
     * 省份选择的地点
     */
    private void showCityPopup() {
        // The city popup reports its selection on the "data_result" channel. The observer is
        // subscribed each time the popup is shown and unsubscribes itself after the first non-null
        // result, so one selection is handled per opening. A city id of -1 just closes the popup.
        if (workPlaceConfig == null) return;
        if (cityPopup == null) {
            cityPopup = new CitySelectPopWindow(SearchWorkPlaceActivity.this);

            cityObserver = new Observer<CitySelectResult>() {
                @Override
                public void onChanged(@Nullable CitySelectResult result) {
                    handleCitySelected(result);
                }

                public void handleCitySelected(@Nullable CitySelectResult result) {
                    if (result == null) return;
                    cityView.setTextColor(UiUtils.getColor(R.color.bg_333333));
                    LiveDataBus.get().with("data_result", CitySelectResult.class)
                            .removeObserver(this);
                    if (-1 == result.getCityId()) {
                        cityPopup.dismiss();
                        return;
                    }
                    // The city id is stored under "cityids" and sent with every later request.
                    queryParams.put("cityids", result.getCityId());
                    cityView.setText(result.getName());
                    cityPopup.dismiss();
                    reloadFirstPage();
                }
            };
        }

        LiveDataBus.get().with("data_result", CitySelectResult.class)
                .observe(this, cityObserver);
        // The area list from the config is handed to the popup again on every opening.
        cityPopup.publishAreas(workPlaceConfig.getAreas());
        cityPopup.showAsDropDown(anchorView);
        cityView.setTextColor(UiUtils.getColor(R.color.colorGold));
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    private void requestList() {
        showLoading();
        // The counter goes up before the load starts, and the matching decrement happens in
        // handleListResult.
        pendingListRequests++;
        viewModel.loadWorkPlaceList(queryParams, pageIndex, pageSize);

        if (resultObserver == null) {
            resultObserver = new Observer<ResultPage>() {
                @Override
                public void onChanged(@Nullable ResultPage result) {
                    handleListResult(result);
                }

                public void handleListResult(@Nullable ResultPage result) {
                    if (result == null) return;
                    if (result.isSuccess()) {
                        List<SearchWorkPlaceEntity> list = (List<SearchWorkPlaceEntity>) result.getData();
                        showResults(list);
                    } else {
                        ToastUtil.show(result.getErrMsg());
                        // When a later page fails, the increment from load-more is undone so the
                        // next scroll requests the same page again. For example, if page 3 fails,
                        // pageIndex drops back to 2 and the next load-more asks for 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                            if (resultAdapter != null) resultAdapter.loadMoreFail();
                        }
                    }
                    hideLoading();
                    // The count is clamped at zero so a surplus result cannot push it negative
                    // before the observer is removed.
                    if (--pendingListRequests <= 0) {
                        pendingListRequests = 0;
                        LiveDataBus.get().with("get_list", ResultPage.class).removeObserver(this);
                    }
                }
            };
        }
        LiveDataBus.get().with("get_list", ResultPage.class)
                .observe(this, resultObserver);
    }

    /**
     * The first call sets up the adapter with the first rows, the divider, the load-more and empty
     * views, and the item click handler. Later calls only update the data and the load-more state.
     */
    private void showResults(List<SearchWorkPlaceEntity> list) {
        if (resultAdapter == null) {
            resultAdapter = new SearchWorkPlaceAdapter(list);
            resultAdapter.setKeyword(queryParams.get("keyword").toString());
            recyclerView.setLayoutManager(new LinearLayoutManager(SearchWorkPlaceActivity.this));
            ListDividerDecoration decoration = new ListDividerDecoration(recyclerView.getContext(), 1,
                    R.drawable.shape_layout_divider);
            decoration.setDrawLastDivider(true);
            recyclerView.addItemDecoration(decoration);

            resultAdapter.setEnableLoadMore(true);
            // This layout is shown when the list has no rows.
            resultAdapter.setEmptyView(R.layout.item_docking_empty, recyclerView);
            resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageIndex++;
                    requestList();
                }
            }, recyclerView);

            resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // With an empty login token, the user is sent to log in instead of opening a
                    // chat.
                    if (JxtUserInfoManager.get().getLoginInfo().getToken().isEmpty()) {
                        LoginActivity.start(SearchWorkPlaceActivity.this);
                        return;
                    }
                    SearchWorkPlaceEntity chooseEntity = (SearchWorkPlaceEntity) adapter.getItem(position);
                    if (chooseEntity == null) return;
                    // A ConversationBean made from the expert id and price is registered with
                    // ServiceRegistry before the private chat starts, using the entry's member id
                    // and real name.
                    final ConversationBean bean = ConversationBean.newInstance(chooseEntity.getExpertId(), chooseEntity.getPrice());
                    ServiceRegistry.getInstance().register(bean);
                    RongIM.getInstance().startPrivateChat(
                            SearchWorkPlaceActivity.this,
                            chooseEntity.getMember_id(),
                            chooseEntity.getRealname());
                }
            });
            recyclerView.setAdapter(resultAdapter);

        } else {
            int size = list == null ? 0 : list.size();
            // For example, page 1 with 20 rows replaces the data and calls loadMoreComplete. Page
            // 3 with 7 rows is appended and calls loadMoreEnd. A null list on page 1 clears the
            // data, and an empty later page only ends load-more.
            if (pageIndex == 1) { // refresh
                resultAdapter.setNewData(list);
            } else if (size > 0) { // loadMore
                resultAdapter.addData(list);
            }
            if (size < pageSize) resultAdapter.loadMoreEnd();
            else resultAdapter.loadMoreComplete();
            // The adapter receives the keyword each time, so it matches the query that produced
            // the rows shown.
            resultAdapter.setKeyword(queryParams.get("keyword").toString());
        }
    }


    /**
     * The watcher is static and holds a weak reference, so it does not keep the activity alive.
     * Every text change sends its own page-1 request with the new keyword; changes are not batched
     * or delayed.
     */
    private static class SearchTextWatcher implements TextWatcher {
        private WeakReference<SearchWorkPlaceActivity> activityRef;

        private SearchTextWatcher(SearchWorkPlaceActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.logError("要搜索的数据---" + s);
            SearchWorkPlaceActivity activity = activityRef.get();
            if (activity != null) {
                activity.pageIndex = 1;
                activity.queryParams.put("keyword", s.toString());
                activity.requestList();
            }
        }
    }

    /**
     * The industry popup is built once from the config's industry list. An id of "-1" closes it
     * without changing anything; any other id is stored under "industry_ids" and reloads page 1.
     */
    private void showIndustryPopup() {
        if (workPlaceConfig == null) return;
        if (industryPopup == null) {
            industryPopup = new IndustryAuthPopup(SearchWorkPlaceActivity.this, workPlaceConfig.getIndustry(), new IndustryAuthPopup.IndustrySelectListener() {

                @Override
                public void onIndustrySelected(String industryId, String industryName) {
                    industryPopup.dismiss();
                    industryView.setTextColor(UiUtils.getColor(R.color.bg_333333));
                    if ("-1".equals(industryId)) return;
                    queryParams.put("industry_ids", industryId);
                    // 所选行业名称
                    industryView.setText(industryName);
                    reloadFirstPage();
                }
            });
        }
        industryView.setTextColor(UiUtils.getColor(R.color.colorGold));
        industryPopup.showAsDropDown(anchorView);
    }

}
