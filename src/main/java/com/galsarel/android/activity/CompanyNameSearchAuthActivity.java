/*
 * Lets the user look up a company by typed name and return the chosen name to the calling screen.
 * A watcher holds the activity weakly and, on each text change, runs getList. getList requests
 * matching companies and fills the result list, ignoring responses whose keyword is no longer
 * current. Picking a row writes the name into the input without starting a search and arms the
 * title bar's right button, which finishes with RESULT_OK and the input text under
 * MODIFY_COMPANY_NAME_RESULT. The watcher is attached in onResume, detached in onPause and
 * discarded in onStop, so typing triggers searches only between onResume and onPause.
 */
package com.galsarel.android.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.CompanyNameAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.CompanyNameEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import debug.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.List;

public class CompanyNameSearchAuthActivity extends com.galsarel.android.mvp.base.BaseActivity implements TitleBar.HeaderRightControlListener {
    /**
     * Extra key for the returned company name, which is the input's text at the moment the right
     * header button is pressed.
     */
    public final static String MODIFY_COMPANY_NAME_RESULT = "company_name_result";
    private TitleBar headerBar;
    private RecyclerView resultView;
    private EditText searchInput;
    private SearchTextWatcher searchWatcher;
    /**
     * Holds the last non-empty query sent. Each response compares its own keyword with this one
     * and is dropped if they differ; a row pick sets it to null, so every response still in flight
     * is discarded.
     */
    private String keyword;
    /**
     * True while the input is empty. showResults checks it so that a response arriving after the
     * field was cleared does not reopen the list.
     */
    private boolean emptyQuery = false;
    private CompanyNameAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classification;
    }

    /**
     * Nothing starts if the fragment has no context; the result goes to the fragment's
     * onActivityResult under requestCode.
     */
    public static void start(Fragment fragment, int requestCode){
        if(fragment.getContext() == null){
            return ;
        }
        fragment.startActivityForResult(new Intent(fragment.getContext(), CompanyNameSearchAuthActivity.class),requestCode);
    }

    @Override
    protected void initView() {
        headerBar = new TitleBar(this);
        headerBar.setContextTitle("公司名称");
        searchInput = findViewById(R.id.enterAlways);
        resultView = findViewById(R.id.rl_edit_user_auth);
        resultView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recreated here after onStop cleared it, so every resume attaches a live watcher.
        if(searchWatcher == null){
            searchWatcher = new SearchTextWatcher(this);
        }
        searchInput.addTextChangedListener(searchWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detached so that no text change fires a request while the screen is not in the
        // foreground.
        if(searchWatcher != null){
            searchInput.removeTextChangedListener(searchWatcher);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        searchWatcher = null;
    }

    private static class SearchTextWatcher implements TextWatcher{
        /**
         * Held weakly; afterTextChanged does nothing once the activity has been collected.
         */
        private WeakReference<CompanyNameSearchAuthActivity> activityRef;
        private SearchTextWatcher(CompanyNameSearchAuthActivity activity){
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
            CompanyNameSearchAuthActivity activity = activityRef.get();
            if(activity != null){
                // Runs on every edit, so typing "abc" sends three requests, for "a", "ab" and
                // "abc". Only the "abc" response passes the keyword check.
                activity.getList(s.toString());
            }
        }
    }

    public void getList(String name){
        // Empty or null text hides the list and flags the empty state instead of querying.
        if(TextUtils.isEmpty(name)){
            resultView.setVisibility(View.GONE);
            emptyQuery = true;
            return;
        }
        emptyQuery = false;
        keyword = name;
        // Captured by the callbacks and compared with the keyword field when the response arrives.
        final String requestKeyword = name;
        // Called with null before the request so the list is visible and the adapter exists, which
        // notifyLoadMoreToLoading below needs. emptyQuery was just cleared, so the guard in
        // showResults cannot skip this call.
        showResults(null);
        adapter.notifyLoadMoreToLoading();
        Api.getMemberAuth()
                .getCompanyListByName(keyword)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleSearchResult((ResultPage<List<CompanyNameEntity>>)o);
                    }

                    public void handleSearchResult(ResultPage<List<CompanyNameEntity>> page){
                        if(!requestKeyword.equals(keyword)){
                            return;
                        }
                        if(page.isSuccess()){
                            // A null data list counts as zero results and shows the not-found
                            // toast.
                            int len = page.getData() == null ? 0 :page.getData().size();
                            if(len > 0){
                                showResults(page.getData());
                            } else {
                                ToastUtil.show("未查询到该公司，请重新输入");
                            }
                        } else {
                            ToastUtil.show(page.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleSearchError((Throwable)o);
                    }

                    public void handleSearchError(Throwable e){
                        ErrorLogger.report(e);
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    private void showResults(List<CompanyNameEntity> list){
        if(emptyQuery){
            Logger.logError("搜索内容已经为空，不显示数据");
            return;
        }
        resultView.setVisibility(View.VISIBLE);
        // The adapter and its click listener are built once, on the first non-empty query; later
        // calls only swap the data.
        if (adapter == null) {
            adapter = new CompanyNameAdapter(R.layout.industry_rv_item, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Object object = adapter.getItem(position);
                    if(object != null){
                        String companyName = ((CompanyNameEntity)object).getName();
                        // The watcher is detached while the text is set, so the picked name does
                        // not start a new search, and pending responses are dropped.
                        keyword = null;
                        searchInput.removeTextChangedListener(searchWatcher);
                        searchInput.setText(companyName);
                        searchInput.addTextChangedListener(searchWatcher);
                    }
                    // The right header action is wired only after a row is picked, so the result
                    // cannot be confirmed before that.
                    headerBar.setTitleText("完成");
                    headerBar.setRightListener(CompanyNameSearchAuthActivity.this);
                    resultView.setVisibility(View.GONE);
                }
            });
            resultView.setAdapter(adapter);
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void onHeaderRightControlButton(View v) {
        Intent intent = new Intent();
        // Returns whatever the input holds when pressed, which can differ from the picked name if
        // the user edited it afterwards.
        intent.putExtra(MODIFY_COMPANY_NAME_RESULT, searchInput.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
