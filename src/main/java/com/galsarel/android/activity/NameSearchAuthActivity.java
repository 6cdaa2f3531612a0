/*
 * Lets the user type a company name and shows matching companies from the server as they type.
 * Picking one fills the input and makes the title bar's right button return the text to the caller
 * under MODIFY_NAME_RESULT. Text changes go from SearchTextWatcher into getList, which stores the
 * latest query in companyName, shows the list with a loading row and requests matches.
 * handleSearch drops any response whose query no longer equals companyName. The watcher is
 * attached in onResume, detached in onPause, and detached around programmatic text changes so they
 * start no search.
 */
package com.galsarel.android.activity;

import android.app.Activity;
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
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import debug.ErrorLogger;

/**
 * 一个搜索框的公司、单位名称搜索界面
 */
public class NameSearchAuthActivity extends BaseActivity
        implements TitleBar.HeaderRightControlListener {

    /**
     * Both start overloads put a fixed title under this key, and initView reads it back for the
     * title bar.
     */
    private static final String TITLE_KEY = "title";
    public static final String MODIFY_NAME_RESULT = "name_result";
    private EditText companyInput;
    private RecyclerView resultList;
    private CompanyNameAdapter adapter;
    /**
     * Query of the newest request; each response compares its own query against it to ignore stale
     * results, and it is set to null after a pick so pending responses are dropped.
     */
    private String companyName;
    /**
     * Set true when the input is cleared, so showResults keeps the list hidden even when a late
     * response for the earlier query arrives.
     */
    private boolean searchEmpty = false; //当前内容是否为空
    private TitleBar titleBar;
    private SearchTextWatcher textWatcher;

    public static void start(Fragment fragment, int requestCode) {
        // A fragment with no context cannot build the Intent, so the call does nothing.
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), NameSearchAuthActivity.class);
        intent.putExtra(TITLE_KEY, "公司名称");
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, NameSearchAuthActivity.class);
        intent.putExtra(TITLE_KEY, "公司名称");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_name_auth;
    }

    @Override
    protected void initView() {
        titleBar = new TitleBar(this);
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra(TITLE_KEY);
            // String.valueOf turns a missing extra into the text "null" rather than passing null
            // to the title bar.
            titleBar.setContextTitle(String.valueOf(title));
        }
        companyInput = findViewById(R.id.et_company_name_auth_input);
        resultList = findViewById(R.id.rlv_company_name_auth_hint);
        resultList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop drops the watcher, so it is rebuilt here once the activity is visible again;
        // after a plain pause the same instance is re-added.
        if (textWatcher == null) {
            textWatcher = new SearchTextWatcher(this);
        }
        companyInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (textWatcher != null) {
            companyInput.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        textWatcher = null;
    }

    private static class SearchTextWatcher implements TextWatcher {
        /**
         * Holds the activity weakly; once it has been collected, edits are ignored.
         */
        private WeakReference<NameSearchAuthActivity> activityRef;

        private SearchTextWatcher(NameSearchAuthActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Every user edit sends a request. There is no debounce.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            NameSearchAuthActivity activity = activityRef.get();
            if (activity != null) {
                activity.getList(editable.toString());
            }
        }
    }

    public void getList(String text) {
        // An empty query hides the list and sets searchEmpty, which also stops any in-flight
        // response from showing the list again.
        if (TextUtils.isEmpty(text)) {
            resultList.setVisibility(View.GONE);
            searchEmpty = true;
            return;
        }
        searchEmpty = false;
        companyName = text;
        // Final copy captured by the callback; it keeps this request's query after companyName has
        // moved on.
        final String requestName = text;
        //显示列表之前先显示载入框控件
        showResults(null);
        //开始调用网络API进行检索
        adapter.notifyLoadMoreToLoading();
        // Because showResults(null) ran first with searchEmpty false, the adapter exists by the
        // time loading is signalled; the request then goes out for this query.
        Api.getMemberAuth()
                .getCompanyListByName(companyName)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleSearch((ResultPage<List<CompanyNameEntity>>) o);
                    }

                    public void handleSearch(ResultPage<List<CompanyNameEntity>> listResultPage) {
                        // Example: typing "ab" then "abc" sends two requests; if the "ab" reply
                        // arrives last, requestName is "ab" but companyName is "abc", so that
                        // reply is ignored.
                        if (!requestName.equals(companyName)) {
                            return;
                        }
                        if (listResultPage.isSuccess()) {
                            // A null data list is treated as zero results and gets the not-found
                            // toast.
                            int size = listResultPage.getData() == null ? 0 : listResultPage.getData().size();
                            if (size > 0) {
                                showResults(listResultPage.getData());
                            } else {
                                ToastUtil.show("未查询到该公司，请重新输入");
                            }
                        } else {
                            ToastUtil.show(listResultPage.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        ErrorLogger.log(throwable);
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    /**
     * Creates the adapter and its item-click handling on first use; later calls only replace its
     * data.
     */
    private void showResults(List<CompanyNameEntity> results) {
        if (searchEmpty) {
            Logger.logError("搜索内容已经为空，不显示数据");
            return;
        }
        resultList.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new CompanyNameAdapter(R.layout.item_company_name, results);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CompanyNameEntity entity = (CompanyNameEntity) adapter.getItem(position);
                    if (entity != null) {
                        // Clearing companyName makes any pending search response fail the query
                        // check. Detaching the watcher keeps setText from starting a new search
                        // for the picked name.
                        companyName = null;
                        companyInput.removeTextChangedListener(textWatcher);
                        companyInput.setText(entity.getName());
                        companyInput.addTextChangedListener(textWatcher);
                    }
                    // The right-button listener is installed only here, after a pick; what it
                    // returns is whatever the input holds when it is tapped.
                    titleBar.setTitleText("完成");
                    titleBar.setRightListener(NameSearchAuthActivity.this);
                    resultList.setVisibility(View.GONE);
                }
            });
            resultList.setAdapter(adapter);
        } else {
            adapter.setNewData(results);
        }
    }

    @Override
    public void onHeaderRightControlButton(View view) {
        Intent intent = new Intent();
        // Returns the current input text, which may have been edited after the pick.
        intent.putExtra(MODIFY_NAME_RESULT, companyInput.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
