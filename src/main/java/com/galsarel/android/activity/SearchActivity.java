/*
 * Lets the user look up experts by keyword and shows a grid of hot search keywords while the input
 * is empty. Network calls through Api return promises, and their callbacks post results into two
 * LiveData objects. Observers bound to the activity lifecycle then switch the shared RecyclerView
 * between a three-column hot-keyword grid and a vertical expert list with a divider. Pressing
 * Enter or tapping a hot keyword runs searchExperts, and tapping an expert opens a private chat.
 * Clearing the input brings the grid back through a text watcher that is attached in onResume and
 * detached in onPause.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.HotSearchAdapter;
import com.galsarel.android.adapter.SearchAdapter;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ExpertsBean;
import com.galsarel.android.apiservice.Models.HotSearchBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.ListDividerDecoration;
import com.galsarel.android.view.ToastUtil;

import hprose.util.concurrent.Action;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener{

    /**
     * One list serves both the hot-keyword grid and the expert results; whichever adapter and
     * layout manager were set last decide what it shows.
     */
    private RecyclerView searchRecycler;
    private TextView hotSearchTypeView;
    private TextView cancelView;
    private AppCompatEditText searchInput;
    /**
     * Created on the first search together with its observer, params and linearLayoutManager, so
     * all four stay null until searchExperts has run once.
     */
    private MutableLiveData<ResultPage<List<ExpertsBean>>>expertSearchLiveData;
    private LinearLayoutManager linearLayoutManager;
    private SearchAdapter expertAdapter;
    /**
     * Built together with hotSearchAdapter when the first hot-search result arrives; showHotSearch
     * checks it for null to tell whether there is a grid to restore.
     */
    private GridLayoutManager gridLayoutManager;
    private MutableLiveData<ResultPage<List<HotSearchBean>>>hotSearchLiveData;
    private HotSearchAdapter hotSearchAdapter;
    /**
     * Reused across searches and cleared before each request, so only the current keyword is sent.
     */
    private Map<String,String>params;
    /**
     * Built along with the expert adapter and attached to the list only while it shows experts.
     */
    private ListDividerDecoration decoration;
    private LinearLayout emptyLayout;
    private SearchTextWatcher textWatcher;
    private BaseQuickAdapter.OnItemClickListener hotClickListener;

    /**
     * Starts the search screen with a plain intent that carries no extras.
     */
    public static void action(Context context){
        Intent intent=new Intent(context,SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        searchRecycler = (RecyclerView)findViewById(R.id.search_rv);
        hotSearchTypeView = (TextView)findViewById(R.id.tv_hot_search_type);
        cancelView = (TextView)findViewById(R.id.tv_hot_search_cancel);
        searchInput = (AppCompatEditText)findViewById(R.id.et_hot_search_content);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only hardware keys supply a KeyEvent. Every such event is consumed, but only the
                // Enter release searches, so one Enter press runs one search instead of two.
                // Editor actions without an event return false and keep their default handling.
                if(event!=null){
                    boolean enterPressed=event.getKeyCode()== KeyEvent.KEYCODE_ENTER&&event.getAction()== KeyEvent.ACTION_UP;
                    if (enterPressed){
                        String value = v.getText().toString();
                        searchExperts(value);
                    }
                    return true;
                }
                return false;
            }
        });
        emptyLayout = (LinearLayout)findViewById(R.id.ll_search_empty);
        cancelView.setOnClickListener(this);
        // The hot keyword request starts as soon as the views are bound, and the grid fills in
        // when its response is posted.
        getHotSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * The grid is restored only if a hot-search response has already built it; otherwise only the
     * header becomes visible. The expert divider is removed so it does not draw between grid
     * cells.
     */
    public void showHotSearch(){
        hotSearchTypeView.setVisibility(View.VISIBLE);
        if(gridLayoutManager!=null){
            searchRecycler.setVisibility(View.VISIBLE);
            searchRecycler.setAdapter(hotSearchAdapter);
            searchRecycler.setLayoutManager(gridLayoutManager);
        }
        if (decoration!=null){
            searchRecycler.removeItemDecoration(decoration);
        }
    }

    public void hideHotSearch(){
        hotSearchTypeView.setVisibility(View.GONE);
        searchRecycler.setVisibility(View.GONE);
    }

    /**
     * Hides the grid, then requests experts matching name. The result reaches the screen only
     * through expertSearchLiveData's observer, never directly from the promise.
     */
    private void searchExperts(String name) {
        hideHotSearch();
        // The first call sets up the observer, params map and layout manager once; later calls
        // reuse them.
        if(expertSearchLiveData==null){
            expertSearchLiveData = new MutableLiveData<>();
            expertSearchLiveData.observe(this, new Observer<ResultPage<List<ExpertsBean>>>() {
                @Override
                public void onChanged(@Nullable ResultPage<List<ExpertsBean>> expertsBeanResultPage) {
                    handleExpertPage(expertsBeanResultPage);
                }

                public void handleExpertPage(@Nullable ResultPage<List<ExpertsBean>> expertsBeanResultPage) {
                    // A null page is ignored. A failed page shows its error message as a toast and
                    // leaves the list hidden.
                    if(expertsBeanResultPage!=null){
                        if(expertsBeanResultPage.isSuccess()){
                            searchRecycler.setLayoutManager(linearLayoutManager);
                            // The adapter, its click listener and the divider are built on the
                            // first successful page; later pages only replace the adapter's data.
                            if(expertAdapter==null){
                                expertAdapter=new SearchAdapter(expertsBeanResultPage.getData());
                                expertAdapter.setOnItemClickListener(expertItemClickListener);
                                decoration = new ListDividerDecoration(SearchActivity.this,LinearLayoutManager.VERTICAL, R.drawable.item_decoration_e7);
                            }else{
                                expertAdapter.setNewData(expertsBeanResultPage.getData());
                            }
                            searchRecycler.setAdapter(expertAdapter);
                            // An empty or null list shows the empty layout. The RecyclerView stays
                            // GONE from hideHotSearch, so nothing else is drawn.
                            if(expertsBeanResultPage.getData()==null||expertsBeanResultPage.getData().size()==0){
                                showEmptyView();
                            }else {
                                hideEmptyView();
                                // Removing before adding keeps exactly one divider when several
                                // searches succeed in a row.
                                searchRecycler.removeItemDecoration(decoration);
                                searchRecycler.addItemDecoration(decoration);
                                searchRecycler.setVisibility(View.VISIBLE);
                            }

                        }else{
                            ToastUtil.show(expertsBeanResultPage.getErrMsg());
                        }
                    }
                }
            });
            params = new HashMap<>(1);
            linearLayoutManager  = new LinearLayoutManager(this);
        }

        params.clear();
        params.put("keyword",name);
        // postValue can be called from any thread; the observer then applies the page on the main
        // thread while the activity is active.
        Api.getExperts().getExpertList(params, 1, 10).then(new Action<ResultPage<List<ExpertsBean>>>() {
            @Override
            public void call(ResultPage<List<ExpertsBean>> listResultPage) throws Throwable {
                handleExpertResult(listResultPage);
            }

            public void handleExpertResult(ResultPage<List<ExpertsBean>> listResultPage) throws Throwable {
                Logger.logError("请求回来的数据---"+listResultPage.toString());
                expertSearchLiveData.postValue(listResultPage);
            }
        }).catchError(new Action() {
            @Override
            public void call(Object o) throws Throwable {
                handleSearchError((Throwable) o);
            }

            public void handleSearchError(Throwable throwable) throws Throwable {
                Logger.logError("---"+throwable.getMessage());
            }
        });
    }

    /**
     * Opens a private chat whose target is the tapped expert's id and whose title is the real
     * name. A position with no item does nothing.
     */
    private BaseQuickAdapter.OnItemClickListener expertItemClickListener=new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if(adapter instanceof SearchAdapter){
                ExpertsBean bean = ((SearchAdapter) adapter).getItem(position);
                if(bean!=null){
                    RongIM.getInstance().startPrivateChat(SearchActivity.this,bean.getExpert_id(),bean.getRealname());
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The watcher is created once and reused. Adding it on each resume, paired with removal in
        // onPause, keeps exactly one registration while the activity is in the foreground.
        if(textWatcher==null){
            textWatcher = new SearchTextWatcher(this);
        }
        searchInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (textWatcher!=null){
            searchInput.removeTextChangedListener(textWatcher);
        }

    }

    /**
     * The listener is created on first request and cached, so the hot adapter always receives the
     * same instance.
     */
    public BaseQuickAdapter.OnItemClickListener getHotClickListener() {
        if(hotClickListener==null){
            hotClickListener = new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Setting the text fires the watcher, but the text is not empty, so the grid
                    // is not restored; searchExperts then hides it.
                    HotSearchBean item = hotSearchAdapter.getItem(position);
                    if(item!=null){
                        searchInput.setText(item.getKeyword());
                        searchExperts(item.getKeyword());
                    }

                }
            };
        }
        return hotClickListener;
    }

    // Restores the hot search list once the input has been cleared
    private static class SearchTextWatcher implements TextWatcher{
        /**
         * A weak reference lets the static watcher reach the activity without keeping it alive;
         * onDestroy also clears it directly.
         */
        private WeakReference<SearchActivity> activityRef;
        private SearchTextWatcher(SearchActivity activity){
            activityRef=new WeakReference<>(activity);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Acts only when the text becomes empty: it hides the empty layout and restores the
            // hot grid.
            if(TextUtils.isEmpty(s)){
                SearchActivity activity = activityRef.get();
                if(activity!=null){
                    activity.hideEmptyView();
                    activity.showHotSearch();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Fetches hot keywords. On the first call it registers the observer that builds and fills the
     * grid. Responses that are not successful are only logged and never posted, so the grid is
     * never built from them.
     */
    public void getHotSearch(){
        if(hotSearchLiveData==null){
            hotSearchLiveData = new MutableLiveData<>();
            hotSearchLiveData.observe(this, new Observer<ResultPage<List<HotSearchBean>>>() {
                @Override
                public void onChanged(@Nullable ResultPage<List<HotSearchBean>> listResultPage) {
                    handleHotSearchPage(listResultPage);
                }

                public void handleHotSearchPage(@Nullable ResultPage<List<HotSearchBean>> listResultPage) {
                    if(listResultPage==null){
                        return;
                    }

                    // The grid manager and adapter are built once. The adapter starts with null
                    // data, which setNewData replaces on the next line.
                    if(gridLayoutManager==null){
                        gridLayoutManager = new GridLayoutManager(SearchActivity.this,3);
                        hotSearchAdapter = new HotSearchAdapter(R.layout.item_hot_search,null);
                        hotSearchAdapter.setOnItemClickListener(getHotClickListener());
                    }
                    hotSearchAdapter.setNewData(listResultPage.getData());
                    searchRecycler.setLayoutManager(gridLayoutManager);
                    searchRecycler.setAdapter(hotSearchAdapter);

                }
            });
        }
        Api.getSearch().getHotSearchList().then(new Action<ResultPage<List<HotSearchBean>>>() {
            @Override
            public void call(ResultPage<List<HotSearchBean>> listResultPage) throws Throwable {
                handleHotSearchResult(listResultPage);
            }

            public void handleHotSearchResult(ResultPage<List<HotSearchBean>> listResultPage) throws Throwable {
                if(listResultPage.isSuccess()){
                    hotSearchLiveData.postValue(listResultPage);
                }else {
                    Logger.logError("msg="+listResultPage.getErrMsg());
                }
            }
        });
    }

    private void showEmptyView(){
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(v==cancelView){
            // The keyboard is hidden before the activity finishes.
            UiUtils.hideKeyboard(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing and dropping the watcher's reference means nothing reachable from the watcher
        // still points at the destroyed activity.
        if (textWatcher!=null){
            textWatcher.activityRef.clear();
            textWatcher.activityRef=null;
            textWatcher =null;
        }

    }
}
