/*
 * Shows a paged, filterable list of SearchBean entries fetched through Api.getExperts() and opens
 * a private chat with the tapped entry. Every filter control (the search box, three header popups
 * and the side drawer grids) writes keys into the shared queryParams map, and getDockingList sends
 * that map with the current page and pageSize. Filter options are fetched first by
 * loadFilterOptions. Only when that succeeds is the drawer built and the first list request made,
 * either directly or through the search box watcher when a keyword extra was passed. Each list
 * request takes a new id, so only the newest response updates the rows, page counter and refresh
 * spinner.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.AddressAdapter;
import com.galsarel.android.adapter.MechanismAdapter;
import com.galsarel.android.adapter.PriceAdapter;
import com.galsarel.android.adapter.SelectAdapter;
import com.galsarel.android.adapter.SpecialDockingAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ConditionsScreenBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SearchBean;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.bean.ConversationBean;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.ChatStatePopWindow;
import com.galsarel.android.view.ChatTypePopWindow;
import com.galsarel.android.view.IndustrySortPopup;
import com.galsarel.android.view.PositionLevelPopup;
import com.galsarel.android.view.ListDividerDecoration;
import com.galsarel.android.view.ToastUtil;

import io.rong.imkit.RongIM;

import debug.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the six header and title views; onClick tells them apart by
 * comparing the clicked view's identity with each field.
 */
public class DockingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView, openDrawerView;
    private DrawerLayout drawerLayout;
    private View drawerContent;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView defaultSortView, priceSortView, industryView, regStateView;
    private EditText searchEdit;
    private final static String TYPE_KEY = "type";
    /**
     * Read once from the intent extra. It is sent as auth_type, passed to the filter option
     * request, and the values "1" and "2" choose the labels and which key the drawer's second grid
     * writes.
     */
    private String authType;
    private SpecialDockingAdapter dockingAdapter;
    /**
     * 1-based page of the next list request. Every filter change sets it to 1, load-more advances
     * it, and a failed later page rolls it back by one.
     */
    private int page = 1;
    /**
     * Incremented by every list request and never reset. A callback whose captured id no longer
     * equals this field returns without touching the UI.
     */
    private int listRequestId;
    /**
     * Shared request filter. auth_type is put once in onCreate and stays. The search box, popups
     * and drawer add or remove keyword, p_industry_ids, industry_ids, manage_level_id, is_reg,
     * lunci, ranking, valuation, cityids and price. Drawer picks stay here unsent until the next
     * request.
     */
    private HashMap<String, String> queryParams;
    private SearchTextWatcher searchWatcher;
    /**
     * Set from the intent only after filter options load, and used once to prefill the search box.
     */
    private String keyword;
    /**
     * Kept as a field so the drawer's click handler and reset use the adapter built for the
     * current type.
     */
    private MechanismAdapter valuationAdapter = null;
    /**
     * Rows asked for per page; a page returning fewer rows than this ends load-more.
     */
    private int pageSize = 12;
    private static final String KEYWORD_KEY = "keyword";

    /**
     * Null until loadFilterOptions succeeds. The popups and drawer read it, and the drawer grids
     * change its lists' select flags in place.
     */
    private ConditionsScreenBean screenData;

    /**
     * Wires views, the adapter and the listeners and seeds queryParams with auth_type. It makes no
     * list request itself; the first one follows the filter option response started at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docking);
        authType = getIntent().getStringExtra(TYPE_KEY);

        backView = findViewById(R.id.title_back_tv);
        openDrawerView = findViewById(R.id.iv_docking_title_open_drawer);
        recyclerView = findViewById(R.id.docking_rv);
        defaultSortView = findViewById(R.id.default_sort);
        priceSortView = findViewById(R.id.price_sort);
        regStateView = findViewById(R.id.tv_docking_state);
        refreshLayout = findViewById(R.id.common_refresh);
        searchEdit = findViewById(R.id.search_et);
        industryView = findViewById(R.id.industry_tv);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerContent = findViewById(R.id.drawer_content);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a divider under every row, inset by 68dp, and also after the last row.
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(this, OrientationHelper.VERTICAL, R.drawable.shape_recycler_divider_cd, UiUtils.dp2px(68));
        listDividerDecoration.setShowLastDivider(true);
        recyclerView.addItemDecoration(listDividerDecoration);

        // Starts with no data; rows arrive only through setNewData or addData in getDockingList.
        dockingAdapter = new SpecialDockingAdapter(R.layout.special_docking_item, null);

        defaultSortView.setOnClickListener(this);
        priceSortView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        backView.setOnClickListener(this);
        openDrawerView.setOnClickListener(this);
        regStateView.setOnClickListener(this);

        // Types other than "1" and "2" keep the label from the layout.
        if ("2".equals(authType)) {
            industryView.setText("擅长行业");
        } else if ("1".equals(authType)) {
            industryView.setText("所在行业");
        }
        queryParams = new HashMap<>(1);
        queryParams.put("auth_type", authType);

        dockingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An empty login token opens the login screen instead of a chat; a logged-in user
                // still goes through the server checks in openChat.
                if (JxtUserInfoManager.get().getLoginInfo().getToken().isEmpty()) {
                    LoginActivity.start(DockingActivity.this);
                } else {
                    openChat(position);
                }
            }
        });

        dockingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the select flag on the row's data item and redraws only that row. A null
                // item, for an out-of-range position, is ignored.
                SearchBean datum = (SearchBean) dockingAdapter.getItem(position);
                if (datum != null) {
                    if (datum.isSelect()) {
                        datum.setSelect(false);
                    } else {
                        datum.setSelect(true);
                    }
                    dockingAdapter.notifyItemChanged(position);
                }
            }
        });

        refreshLayout.setColorSchemeColors(UiUtils.getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts at page 1, so the response replaces every row instead
                // of appending.
                page = 1;
                getDockingList();
                refreshLayout.setRefreshing(false);
            }
        });

        // The listener is tied to recyclerView, so scrolling to the end triggers the next page
        // request.
        dockingAdapter.setEnableLoadMore(true);
        dockingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request, and the request keeps its own page to
                // decide between replacing and appending rows.
                page++;
                getDockingList();
            }
        }, recyclerView);

        recyclerView.setAdapter(dockingAdapter);


        // Created once and kept in a field so onDestroy removes the same instance it added.
        if (searchWatcher == null) {
            searchWatcher = new SearchTextWatcher(DockingActivity.this);
        }
        // Every text change runs searchByKeyword, including the setText made in loadFilterOptions
        // for a keyword extra, so each keystroke issues a fresh page 1 request.
        searchEdit.addTextChangedListener(searchWatcher);

        dockingAdapter.notifyDataSetChanged();

        // The filter option response, not onCreate, starts the first list request.
        loadFilterOptions();


    }

    /**
     * Restarts at page 1 with the box's text, single quotes removed, as keyword. An empty box
     * still sends keyword with an empty value instead of removing the key. The drawer's complete
     * button also calls this, so drawer picks go out together with the current text.
     */
    private void searchByKeyword() {
        page = 1;
        queryParams.put("keyword", searchEdit.getText().toString().replace("'", ""));
        getDockingList();
    }

    /**
     * Sends queryParams with the current page. requestPage and requestId are captured so both
     * callbacks work with this call's values even if page or listRequestId change before the
     * response arrives.
     */
    public void getDockingList() {
        Logger.logError(queryParams.toString());
        refreshLayout.setRefreshing(true);
        final int requestPage = page;
        // Example: a refresh takes id 3, then a keystroke takes id 4. When response 3 arrives, 3
        // != 4 and it is dropped, leaving rows and spinner to response 4.
        final int requestId = ++listRequestId;
        Api.getExperts().getList(queryParams, page, pageSize)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleListResult((ResultPage<List<SearchBean>>) o);
                    }

                    public void handleListResult(ResultPage<List<SearchBean>> result) {
                        if (requestId != listRequestId) {
                            return;
                        }
                        if (result.isSuccess()) {
                            // A null data list counts as zero rows for the page size check below.
                            int dataCount = result.getData() == null ? 0 : result.getData().size();
                            // Page 1 replaces all rows and installs the empty layout, so a
                            // zero-row result shows it. Later pages append only when rows came
                            // back.
                            if (requestPage == 1) {
                                dockingAdapter.setNewData(result.getData());
                                dockingAdapter.setEmptyView(R.layout.item_docking_empty, recyclerView);
                            } else {
                                if (dataCount > 0) {
                                    dockingAdapter.addData(result.getData());
                                }
                            }
                            // Example with pageSize 12: 12 rows keep load-more active for page+1,
                            // while 7 or 0 rows mark the end so no further page is requested.
                            if (dataCount < pageSize) {
                                dockingAdapter.loadMoreEnd();
                            } else {
                                dockingAdapter.loadMoreComplete();
                            }
                        } else {
                            ToastUtil.show(result.getErrMsg());
                            // A failed later page rolls page back so the next load-more asks for
                            // it again. For example, page 3 fails, page becomes 2, and the next
                            // scroll increments it to 3. A failed page 1 leaves the existing rows
                            // in place.
                            if (requestPage > 1) {
                                page = requestPage - 1;
                                dockingAdapter.loadMoreFail();
                            }
                        }

                        // Runs after every current response, success or not, so pressing complete
                        // closes the drawer once the filtered list has answered.
                        closeDrawerIfOpen();
                        refreshLayout.setRefreshing(false);
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleListError((Throwable) o);
                    }

                    public void handleListError(Throwable e) {
                        if (requestId != listRequestId) {
                            return;
                        }
                        // Same rollback as an unsuccessful result, but here the toast text is
                        // fixed and the throwable is logged and reported.
                        if (requestPage > 1) {
                            page = requestPage - 1;
                            dockingAdapter.loadMoreFail();
                        }
                        ToastUtil.show("获取列表失败");
                        Logger.logError(e.getMessage());
                        ErrorLogger.report(e);
                        closeDrawerIfOpen();
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Checks the current user's profile on the server before opening a chat. The dialog shown
     * first is dismissed on both the result and the error path. The row is looked up by position
     * only when the response arrives.
     */
    public void openChat(final int position) {
        showDialog();
        Api.getMember().getInfo()
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleInfoResult((ResultPage<UserInfoBean>) o);
                    }

                    public void handleInfoResult(ResultPage<UserInfoBean> result) {
                        // Dismissed before any check so the early returns below never leave the
                        // dialog showing.
                        dismissDialog();
                        if (result.isSuccess()) {
                            SearchBean bean = (SearchBean) dockingAdapter.getItem(position);
                            if (bean != null) {
                                // Entries whose member_id is "0" skip both checks. Others need
                                // allowChat equal to 1 and then canChat equal to 1; each failure
                                // shows its own toast and stops before the chat opens.
                                if (!"0".equals(bean.getMember_id())) {
                                    if (result.getData().getAllowChat() != 1) {
                                        ToastUtil.show("请在个人中心补齐资料");
                                        return;
                                    }

                                    if (result.getData().getCanChat() != 1) {
                                        ToastUtil.show("请先身份认证");
                                        return;
                                    }
                                }
                                // The entry's expert id is registered first, then the private chat
                                // starts with its member id and realname as the title.
                                ServiceRegistry.getInstance().register(new ConversationBean(bean.getExpert_id()));
                                //start chat
                                RongIM.getInstance().startPrivateChat(DockingActivity.this, bean.getMember_id(), bean.getRealname());
                            } else {
                                ToastUtil.show("获取信息失败");
                            }
                        } else {
                            ToastUtil.show("获取信息失败");
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleInfoError((Throwable) o);
                    }

                    public void handleInfoError(Throwable e) {
                        ToastUtil.show("连接服务器失败");
                        ErrorLogger.report(e);
                        dismissDialog();
                    }
                });
    }

    /**
     * Builds the drawer's four single-choice grids from screenData. Tapping an item only changes
     * select flags and one queryParams key; nothing is sent until complete calls searchByKeyword.
     * Called only from a successful loadFilterOptions.
     */
    private void setupFilterDrawer() {
        View reset, complete;
        RecyclerView mechanism, position, address, price;
        reset = findViewById(R.id.reset);
        complete = findViewById(R.id.complete);

        TextView roundsView = findViewById(R.id.rounds_tv);
        TextView screenView2 = findViewById(R.id.screen_tv2);

        // The two labels are set before the null check, so they change for types "1" and "2" even
        // when the grids are not built.
        if ("2".equals(authType)) {
            roundsView.setText("偏好轮次");
            screenView2.setText("机构排名");
        } else if ("1".equals(authType)) {
            roundsView.setText("当前轮次");
            screenView2.setText("估值范围");
        }
        mechanism = findViewById(R.id.mechanism);
        // A successful response carrying null data leaves the grids, reset and complete without
        // adapters or listeners.
        if (screenData == null) {
            Logger.logError("is null object");
            return;
        }
        mechanism.setNestedScrollingEnabled(false);
        mechanism.setLayoutManager(new GridLayoutManager(DockingActivity.this, 3));
        Logger.logError(screenData.getLunci().toString());
        final SelectAdapter selectAdapter = new SelectAdapter(R.layout.select_adapter_item, screenData.getLunci());
        mechanism.setAdapter(selectAdapter);
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: clear every flag, set the tapped one, store its id under
                // lunci, then pass the same list again so the grid redraws. Tapping item 2 after
                // item 0 leaves only item 2 selected and replaces lunci with item 2's id.
                for (int i = 0; i < screenData.getLunci().size(); i++) {
                    screenData.getLunci().get(i).setSelect(false);
                }
                screenData.getLunci().get(position).setSelect(true);
                queryParams.put("lunci", screenData.getLunci().get(position).getId());
                selectAdapter.setNewData(screenData.getLunci());
            }
        });

        position = findViewById(R.id.position);
        position.setNestedScrollingEnabled(false);
        position.setLayoutManager(new GridLayoutManager(DockingActivity.this, 3));
        List<ConditionsScreenBean.RankingBean> values = screenData.getRanking();
        List<ConditionsScreenBean.ValuationBean> list = new ArrayList<>();

        // for type "2" the ranking entries are shown in the valuation list
        if ("2".equals(authType)) {
            for (int i = 0; i < values.size(); i++) {
                ConditionsScreenBean.ValuationBean valuationBean = new ConditionsScreenBean.ValuationBean();
                valuationBean.setId(values.get(i).getId());
                valuationBean.setValues(values.get(i).getValues());
                list.add(valuationBean);
            }
            // Storing the converted list as screenData's valuation lets the shared click handler
            // and reset below reach the ranking entries by the same index.
            screenData.setValuation(list);
            valuationAdapter = new MechanismAdapter(R.layout.select_adapter_item, list);
        } else {
            valuationAdapter = new MechanismAdapter(R.layout.select_adapter_item, screenData.getValuation());
        }
        position.setAdapter(valuationAdapter);
        valuationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < screenData.getValuation().size(); i++) {
                    screenData.getValuation().get(i).setSelect(false);
                }
                screenData.getValuation().get(position).setSelect(true);
                // The same grid writes ranking for type "2" and valuation for type "1". Other
                // types only move the select flag and add no key.
                if ("2".equals(authType)) {
                    queryParams.put("ranking", screenData.getValuation().get(position).getId());
                } else if ("1".equals(authType)) {
                    queryParams.put("valuation", screenData.getValuation().get(position).getId());
                }

                valuationAdapter.setNewData(screenData.getValuation());
            }
        });

        address = findViewById(R.id.address);
        address.setNestedScrollingEnabled(false);
        address.setLayoutManager(new GridLayoutManager(DockingActivity.this, 3));
        final AddressAdapter addressAdapter = new AddressAdapter(R.layout.select_adapter_item, screenData.getCity_list());
        address.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < screenData.getCity_list().size(); i++) {
                    screenData.getCity_list().get(i).setSelect(false);
                }
                screenData.getCity_list().get(position).setSelect(true);
                // cityids holds a single area id, that of the last city tapped.
                queryParams.put("cityids", screenData.getCity_list().get(position).getArea_id());

                addressAdapter.setNewData(screenData.getCity_list());
            }
        });

        price = findViewById(R.id.price);
        price.setNestedScrollingEnabled(false);
        price.setLayoutManager(new GridLayoutManager(DockingActivity.this, 3));

        final PriceAdapter priceAdapter = new PriceAdapter(R.layout.select_adapter_item, screenData.getPrice());
        price.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < screenData.getPrice().size(); i++) {
                    screenData.getPrice().get(i).setSelect(false);
                }
                screenData.getPrice().get(position).setSelect(true);
                queryParams.put("price", screenData.getPrice().get(position).getId());

                priceAdapter.setNewData(screenData.getPrice());
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears only the drawer grids and their keys, and sends no request.
                // auth_type, keyword, industry, position level and is_reg stay in the map. The
                // list changes on the next searchByKeyword, for example from complete.
                for (int i = 0; i < screenData.getLunci().size(); i++) {
                    screenData.getLunci().get(i).setSelect(false);
                }
                for (int i = 0; i < screenData.getValuation().size(); i++) {
                    screenData.getValuation().get(i).setSelect(false);
                }
                for (int i = 0; i < screenData.getCity_list().size(); i++) {
                    screenData.getCity_list().get(i).setSelect(false);
                }
                for (int i = 0; i < screenData.getPrice().size(); i++) {
                    screenData.getPrice().get(i).setSelect(false);
                }
                // Passing each list again redraws the grids with no item selected.
                selectAdapter.setNewData(screenData.getLunci());
                valuationAdapter.setNewData(screenData.getValuation());
                addressAdapter.setNewData(screenData.getCity_list());
                priceAdapter.setNewData(screenData.getPrice());
                queryParams.remove("price");
                queryParams.remove("cityids");
                queryParams.remove("ranking");
                queryParams.remove("valuation");
                queryParams.remove("lunci");
            }
        });

        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchByKeyword();
            }
        });
    }

    /**
     * Closes the end drawer only when the layout is shown and the drawer content is open;
     * otherwise it does nothing.
     */
    private void closeDrawerIfOpen() {
        if (drawerLayout.isShown() && drawerLayout.isDrawerOpen(drawerContent)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * Back closes an open drawer first. A second back hides the keyboard and finishes. The event
     * is consumed in both cases, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isShown() && drawerLayout.isDrawerOpen(drawerContent)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                UiUtils.hideKeyboard(this);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Launch helper. type becomes authType. A non-empty keyword is typed into the search box after
     * filter options load, and that text change starts the first search.
     */
    public static void start(Context context, String type, String keyword) {
        Intent intent = new Intent(context, DockingActivity.class);
        intent.putExtra(TYPE_KEY, type);
        intent.putExtra(KEYWORD_KEY, keyword);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard on every click this listener handles, before deciding which view was
        // tapped.
        UiUtils.hideKeyboard(this);
        if (view == industryView) {
            // The industry and level popups need screenData. Until loadFilterOptions succeeds they
            // only show a loading toast.
            if (screenData != null) {
                // The gold color and selected icon mark the popup as open. The callback restores
                // both before any other check, so they reset even when the popup reports -100.
                industryView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_type_selected), null);
                industryView.setTextColor(UiUtils.getColor(R.color.colorGold));
                IndustrySortPopup industrySortPopup = new IndustrySortPopup(this, screenData.getIndustry(), this.authType, new IndustrySortPopup.SortSelectListener() {
                    @Override
                    public void onSortSelected(String parentId, String childId, String name) {
                        industryView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.iv_docking_type_normal), null);
                        industryView.setTextColor(UiUtils.getColor(R.color.bg_666666));

                        // A parentId of -100 returns right after restoring the look, leaving
                        // queryParams, page and the list unchanged.
                        if ("-100".equals(parentId)) {
                            return;
                        }
                        // Empty ids (the popup's reset) clear both industry keys and restore the
                        // label for the type. An empty childId removes the previous one.
                        if (TextUtils.isEmpty(parentId)) {
                            industryView.setText("2".equals(authType) ?
                                    "擅长行业" : "所在行业");
                            queryParams.remove("p_industry_ids");
                            queryParams.remove("industry_ids");
                        } else {
                            industryView.setText(name);
                            queryParams.put("p_industry_ids", parentId);
                            if (!TextUtils.isEmpty(childId)) {
                                queryParams.put("industry_ids", childId);
                            } else {
                                queryParams.remove("industry_ids");
                            }
                        }

                        // Any real industry choice, including the reset, restarts at page 1 and
                        // reloads the list at once, unlike the drawer grids.
                        page = 1;
                        getDockingList();

                    }
                });
                industrySortPopup.showBelow(industryView);
            } else {
                ToastUtil.show("数据请求中...");
            }
        } else if (view == priceSortView) {
            // This header view drives the position level filter and the manage_level_id key.
            priceSortView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_type_selected), null);
            priceSortView.setTextColor(UiUtils.getColor(R.color.colorGold));
            if (screenData != null) {
                PositionLevelPopup positionLevelPopup = new PositionLevelPopup(this, screenData.getManage_level(), new PositionLevelPopup.PositionLevelListener() {
                    @Override
                    public void onPositionLevelSelected(String id, String name) {
                        priceSortView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.iv_docking_type_normal), null);
                        priceSortView.setTextColor(UiUtils.getColor(R.color.bg_666666));
                        if ("-100".equals(id)) {
                            return;
                        }
                        // Picking the name already shown clears the level filter and restores the
                        // default label; choosing the same level twice removes manage_level_id.
                        if (priceSortView.getText().equals(name)) {
                            priceSortView.setText("职位级别");
                            queryParams.remove("manage_level_id");
                        } else {
                            priceSortView.setText(name);
                            queryParams.put("manage_level_id", id);
                        }
                        page = 1;
                        getDockingList();

                    }
                });
                positionLevelPopup.showBelow(priceSortView);
            } else {
                ToastUtil.show("数据请求中...");
            }

        } else if (view == defaultSortView) {
            defaultSortView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_type_selected), null);
            defaultSortView.setTextColor(UiUtils.getColor(R.color.colorGold));
            // The popup gets the label currently shown. Choosing that same value again restores
            // the default label; otherwise the label becomes the chosen value. Only the label
            // changes here, and no request is made.
            ChatTypePopWindow chatTypePopWindow = new ChatTypePopWindow(this, defaultSortView.getText().toString(), new ChatTypePopWindow.ChatTypeListener() {
                @Override
                public void onSelected(String value) {
                    defaultSortView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.iv_docking_type_normal), null);
                    defaultSortView.setTextColor(UiUtils.getColor(R.color.bg_666666));
                    if ("-100".equals(value)) {
                        return;
                    }
                    if (defaultSortView.getText().equals(value)) {
                        defaultSortView.setText("对接方式");
                    } else {
                        defaultSortView.setText(value);
                    }
                }
            });
            chatTypePopWindow.showAtAnchor(defaultSortView);
        } else if (view == backView) {
            finish();
        } else if (view == openDrawerView) {
            // Locks the drawer open. It is closed by closeDrawer, either from the back key or from
            // closeDrawerIfOpen after a list response.
            drawerLayout.openDrawer(drawerContent);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        } else if (view == regStateView) {
            // The current is_reg value, null when unset, is handed to the popup.
            String value = queryParams.get("is_reg");
            regStateView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_type_selected), null);
            regStateView.setTextColor(UiUtils.getColor(R.color.colorGold));
            ChatStatePopWindow chatStatePopWindow = new ChatStatePopWindow(this, value, new ChatStatePopWindow.ChatStateListener() {
                @Override
                public void onSelected(String value, String name) {
                    regStateView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.iv_docking_type_normal), null);
                    regStateView.setTextColor(UiUtils.getColor(R.color.bg_666666));
                    if ("-100".equals(value)) {
                        return;
                    }
                    // Choosing the state already shown removes is_reg and restores the default
                    // label; any other choice stores its value. Either way the list restarts at
                    // page 1.
                    if (regStateView.getText().equals(name)) {
                        regStateView.setText("聊天状态");
                        queryParams.remove("is_reg");
                    } else {
                        regStateView.setText(name);
                        queryParams.put("is_reg", value);
                    }
                    page = 1;
                    getDockingList();
                }
            });
            chatStatePopWindow.showAtAnchor(regStateView);
        }
    }

    /**
     * Fetches filter options for authType. On success it stores them, builds the drawer, and
     * starts the first list. A non-empty keyword extra goes into the search box, whose watcher
     * calls searchByKeyword; otherwise getDockingList runs directly, so one request follows. An
     * unsuccessful result or an error makes no list request and leaves screenData null, so the
     * popups keep showing the loading toast.
     */
    public void loadFilterOptions() {
        showDialog();
        Api.getHelp().getScreen(authType).then(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                handleScreenResult((ResultPage<ConditionsScreenBean>) o);
            }

            public void handleScreenResult(ResultPage<ConditionsScreenBean> result) {
                if (result.isSuccess()) {
                    screenData = result.getData();
                    setupFilterDrawer();
                    keyword = getIntent().getStringExtra(KEYWORD_KEY);
                    if (!TextUtils.isEmpty(keyword)) {
                        searchEdit.setText(keyword);
                    } else {
                        getDockingList();
                    }
                }
                // Dismissed on both the success and the unsuccessful result path; the error path
                // dismisses it as well.
                dismissDialog();
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                handleScreenError((Throwable) o);
            }

            public void handleScreenError(Throwable e) {
                ErrorLogger.report(e);
                dismissDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the watcher so later text changes on the box no longer reach this activity.
        super.onDestroy();
        if (searchWatcher != null && searchEdit != null) {
            searchEdit.removeTextChangedListener(searchWatcher);
        }
    }

    /**
     * Holds the activity through a WeakReference, so the listener itself does not keep it
     * reachable. Once the reference is cleared, text changes do nothing. Only afterTextChanged
     * acts, once per completed edit.
     */
    private static class SearchTextWatcher implements TextWatcher {
        private WeakReference<DockingActivity> activityRef;

        private SearchTextWatcher(DockingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            DockingActivity activity = activityRef.get();
            if (activity != null) {
                activity.searchByKeyword();
            }
        }
    }
}
