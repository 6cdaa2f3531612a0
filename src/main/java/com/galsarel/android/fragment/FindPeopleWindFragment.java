/*
 * Collects a "find people" request form: member data taken from ServiceRegistry fills grids of job
 * levels, industries and rounds, and text fields supply the rest. Selecting industries rebuilds a
 * second list of their child fields. A "wind_save" event with value 2 reads every input into
 * formParams, asks the view model for a price and waits for a "save" result on LiveDataBus. That
 * result opens a payment dialog, which either starts a recharge screen or submits formParams
 * through Api.getMemberAuth(). Submitting relies on formParams still holding the map built by the
 * last collectFormData call.
 */
package com.galsarel.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.activity.MyBalanceActivity;
import com.galsarel.android.activity.MyFindOrderActivity;
import com.galsarel.android.adapter.FieldRvAdapter;
import com.galsarel.android.adapter.IndustryRvAdapter;
import com.galsarel.android.adapter.JobLevelAdapter;
import com.galsarel.android.adapter.LunciAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.FindPeopleOrderEntity;
import com.galsarel.android.apiservice.Models.JobLevelEntity;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.FindPeopleViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Every list and form field depends on the MemberAuth found in ServiceRegistry when the view is
 * created.
 */
public class FindPeopleWindFragment extends LoadingFragment {

    /**
     * Request code passed to MyBalanceActivity.startForResult when the balance is below the order
     * amount.
     */
    public static final int RECHARGE_REQUEST_CODE = 1045;
    private RecyclerView industryRv;
    private RecyclerView fieldRv;
    private RecyclerView turnRv;
    private IndustryRvAdapter industryAdapter;
    private FieldRvAdapter fieldAdapter;
    private LunciAdapter lunciAdapter;
    private MemberAuth memberAuth;
    private EditText nameEt;
    private EditText occupationNameEt;
    private EditText occupationLevelEt;
    /**
     * Holds the same list object that memberAuth.getLunci() returned, so selection flags set in
     * the round grid are read back in collectFormData.
     */
    private List<MemberAuth.LunciBean> lunciList;
    private EditText companyEt;
    private EditText personalEt;
    private EditText incomeEt;
    private RecyclerView jobLevelRv;
    /**
     * Kept as a field and reused so that submitAuthority sends the exact map built by the last
     * collectFormData call.
     */
    private Map<String, String> formParams;
    private FindPeopleViewModel viewModel;
    private NumberFormat amountFormat;
    /**
     * The one job level currently marked selected, matched by identity against
     * memberAuth.getMemberJobLevel(); null means no level was chosen and empty strings are sent.
     */
    private JobLevelEntity selectedJobLevel;

    public static FindPeopleWindFragment newInstance() {
        return new FindPeopleWindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is discarded if no MemberAuth is registered.
        View view = inflater.inflate(R.layout.fragment_find_people_wind, container, false);

        industryRv = view.findViewById(R.id.occupation_authentication_industry_rv);
        fieldRv = view.findViewById(R.id.occupation_authentication_field_rv);
        turnRv = view.findViewById(R.id.occupation_authentication_turn_rv);
        companyEt = view.findViewById(R.id.company_et);
        personalEt = view.findViewById(R.id.personal_et);
        incomeEt = view.findViewById(R.id.income_et);
        nameEt = view.findViewById(R.id.et_find_people_wind_name);
        memberAuth = ServiceRegistry.getInstance().get(MemberAuth.class);

        // Without member data the fragment falls back to the base view, and none of the adapters,
        // bus observers or lists below are set up.
        if (memberAuth == null) {
            Logger.logError("memberInfo is null----");
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        jobLevelRv = view.findViewById(R.id.rlv_occupation_authentication_job_level);
        jobLevelRv.setNestedScrollingEnabled(false);
        jobLevelRv.setLayoutManager(new GridLayoutManager(jobLevelRv.getContext(), 3));
        JobLevelAdapter jobLevelAdapter = new JobLevelAdapter(R.layout.field_rv_item_item, memberAuth.getMemberJobLevel());
        // Single-choice selection: the tapped level is always set selected, even if it already
        // was. For example, with index 0 selected, tapping index 2 selects it, then the loop finds
        // index 0 by reference, clears it and refreshes that row.
        jobLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JobLevelEntity entity = (JobLevelEntity) adapter.getItem(position);
                if (entity != null) {
                    entity.setSelected(Boolean.TRUE);
                    adapter.notifyItemChanged(position);

                    // The identity check keeps a second tap on the current level from clearing it.
                    if (selectedJobLevel != null && selectedJobLevel != entity) {
                        int itemCount = memberAuth.getMemberJobLevel().size();
                        for (int i = 0; i < itemCount; i++) {
                            JobLevelEntity entity1 = memberAuth.getMemberJobLevel().get(i);
                            if (entity1 == selectedJobLevel) {
                                entity1.setSelected(Boolean.FALSE);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                    selectedJobLevel = entity;
                }
            }
        });
        jobLevelRv.setAdapter(jobLevelAdapter);

        industryRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        industryRv.setNestedScrollingEnabled(false);
        // Starts with no data; loadManageLevels later supplies memberAuth.getIndustry().
        industryAdapter = new IndustryRvAdapter(R.layout.my_address_item, null);
        industryRv.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Toggles one industry, keeping selectedIndustryTitles and selectedChildLists in step
            // with its select flag. remove(Object) drops only the first list equal to this
            // industry's child list.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (memberAuth.getIndustry().get(position).isSelect()) {
                    selectedChildLists.remove(memberAuth.getIndustry().get(position).getChild());
                    memberAuth.getIndustry().get(position).setSelect(false);
                    selectedIndustryTitles.remove(memberAuth.getIndustry().get(position).getTitle());
                } else {
                    selectedIndustryTitles.add(memberAuth.getIndustry().get(position).getTitle());
                    selectedChildLists.add(memberAuth.getIndustry().get(position).getChild());
                    memberAuth.getIndustry().get(position).setSelect(true);
                }
                // Pushes the same industry list back so the grid redraws the changed select flags.
                adapter.setNewData(memberAuth.getIndustry());
                updateFieldList();
            }
        });

        // Must be assigned before initLunciList, which hands this list to the adapter.
        lunciList = memberAuth.getLunci();
        initLunciList();

        occupationNameEt = view.findViewById(R.id.occupation_authentication_name);

        occupationLevelEt = view.findViewById(R.id.occupation_authentication_level);

        viewModel = ViewModelProviders.of(this).get(FindPeopleViewModel.class);

        // Tied to the view lifecycle owner, so the listener stops when the view is destroyed. Only
        // value 2 triggers form collection; null and other values are ignored.
        LiveDataBus.get().with("wind_save", Integer.class).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer authType) {
                onWindSave(authType);
            }

            public void onWindSave(@Nullable Integer authType) {
                if (authType == null) {
                    return;
                }

                Logger.logError("收到winds");

                switch (authType) {
                    case 2:
                        collectFormData();
                        break;
                }
            }
        });

        // Runs last because it calls industryAdapter.setNewData, and industryAdapter is created
        // above.
        loadManageLevels();

        return view;
    }

    /**
     * Authority type sent as the first argument of saveAuthority.
     */
    private String authorityType = "2";
    private List<String> manageLevelTitles = new ArrayList<>();
    /**
     * One child list per selected industry; the field list and professionIds are built from it.
     */
    private List<List<MemberAuth.IndustryBean.ChildBean>> selectedChildLists = new ArrayList<>();

    /**
     * Creates the field adapter on first use and only replaces its data afterward. If the activity
     * is gone before the adapter exists, it returns without showing the list.
     */
    private void updateFieldList() {
        FragmentActivity activity = getActivity();

        if (fieldAdapter == null) {
            if (activity == null) {
                return;
            }
            fieldRv.setLayoutManager(new LinearLayoutManager(activity));
            fieldRv.setNestedScrollingEnabled(false);
            fieldAdapter = new FieldRvAdapter(R.layout.field_rv_item, removeDuplicateChildren(selectedChildLists));
            fieldRv.setAdapter(fieldAdapter);
        } else {
            fieldAdapter.setNewData(removeDuplicateChildren(selectedChildLists));
        }

        fieldRv.setVisibility(View.VISIBLE);
    }

    /**
     * Removes lists that are equal by List.equals, in place. The argument is cleared, refilled
     * from the set and returned, so selectedChildLists itself is rewritten. HashSet iteration
     * means the original order is not kept.
     */
    private List removeDuplicateChildren(List<List<MemberAuth.IndustryBean.ChildBean>> childBeanLists) {

        // 利用HashSet属性去重
        HashSet<List<MemberAuth.IndustryBean.ChildBean>> duplicateSets =
                new HashSet<>(childBeanLists);
        childBeanLists.clear();
        childBeanLists.addAll(duplicateSets);

        return childBeanLists;
    }

    /**
     * Copies manage-level titles into manageLevelTitles, skipping this when the server list is
     * null, then fills the industry grid.
     */
    private void loadManageLevels() {
        if (memberAuth == null) {
            return;
        }

        if (memberAuth.getManage_level() != null) {
            for (MemberAuth.ManageLevelBean levelBean : memberAuth.getManage_level()) {
                manageLevelTitles.add(levelBean.getTitle());
            }
        }
        industryAdapter.setNewData(memberAuth.getIndustry());
    }

    /**
     * Sets up the round grid; each tap flips that round's select flag and redraws only that row,
     * so any number of rounds can be selected.
     */
    private void initLunciList() {

        turnRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        turnRv.setNestedScrollingEnabled(false);
        lunciAdapter = new LunciAdapter(R.layout.my_address_item, lunciList);

        turnRv.setAdapter(lunciAdapter);
        lunciAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberAuth.LunciBean memberBean = (MemberAuth.LunciBean) adapter.getItem(position);
                if (memberBean != null) {
                    memberBean.setSelect(!memberBean.isSelect());
                    lunciAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    private List<String> selectedIndustryTitles = new ArrayList<>();

    /**
     * Reads the form and builds three comma-joined id strings from the select flags. For example,
     * selected industries with ids 3 and 7 give "3,7,", which is trimmed to "3,7". Nothing is
     * selected gives "". An empty income field stops the whole submit with a toast before anything
     * else is built.
     */
    private void collectFormData() {
        String clientName = nameEt.getText().toString();

        String occupationName = occupationNameEt.getText().toString();

        String occupationLevel = occupationLevelEt.getText().toString();

        String incomeText = incomeEt.getText().toString();

        String companyDesc = companyEt.getText().toString();
        String personIntro = personalEt.getText().toString();

        if (incomeText.isEmpty()) {
            ToastUtil.show("请填写估计年收入");
            return;
        }
        // 获取行业
        StringBuilder stringBuilder = new StringBuilder();
        // Parent industry ids come from the flags on memberAuth.getIndustry(), not from
        // selectedIndustryTitles.
        for (MemberAuth.IndustryBean bean : memberAuth.getIndustry()) {
            if (bean.isSelect()) {
                stringBuilder.append(bean.getIndustry_id());
                stringBuilder.append(',');
            }
        }
        String industryIds = stringBuilder.toString();
        if (!industryIds.isEmpty()) {
            industryIds = industryIds.substring(0, industryIds.length() - 1);
        }
        //获取professionIds
        stringBuilder = new StringBuilder();
        // Only children of currently selected industries are visited, so a checked child under a
        // deselected industry is not sent.
        for (List<MemberAuth.IndustryBean.ChildBean> beans : selectedChildLists) {
            for (MemberAuth.IndustryBean.ChildBean bean : beans) {
                if (bean.isSelect()) {
                    stringBuilder.append(bean.getIndustry_id());
                    stringBuilder.append(',');
                }
            }
        }
        String professionIds = stringBuilder.toString();
        if (!professionIds.isEmpty()) {
            professionIds = professionIds.substring(0, professionIds.length() - 1);
        }

        //获取lunciId
        stringBuilder = new StringBuilder();
        for (MemberAuth.LunciBean bean : lunciList) {
            if (bean.isSelect()) {
                stringBuilder.append(bean.getId());
                stringBuilder.append(',');
            }
        }
        String lunciIds = stringBuilder.toString();
        if (!lunciIds.isEmpty()) {
            lunciIds = lunciIds.substring(0, lunciIds.length() - 1);
        }

        // Cleared rather than replaced, so the map object shared with submitAuthority stays the
        // same.
        if (formParams == null) {
            formParams = new HashMap<>(10);
        } else {
            formParams.clear();
        }

        formParams.put("name", clientName);
        formParams.put("manage_level_id", selectedJobLevel == null ? "" : String.valueOf(selectedJobLevel.getId()));
        formParams.put("manage_level_desc", selectedJobLevel == null ? "" : selectedJobLevel.getValues());
        // The occupation name field is sent under "company", and the company description field is
        // sent under "orgIntro".
        formParams.put("company", occupationName);
        formParams.put("manage_desc", occupationLevel);
        formParams.put("income", incomeText);
        formParams.put("industry_ids", professionIds);
        formParams.put("p_industry_ids", industryIds);
        formParams.put("lunci_ids", lunciIds);
        formParams.put("orgIntro", companyDesc);
        formParams.put("intro", personIntro);

        Logger.logError("提交的参数---" + formParams.toString());

        requestSave(formParams);
    }

    /**
     * Sends the stored formParams with authorityType. On success it opens the find-order list and
     * finishes the host activity; otherwise it shows the server message. The loading indicator is
     * hidden on success, failure and error.
     */
    private void submitAuthority() {
        showLoading();
        Api.getMemberAuth().saveAuthority(authorityType, formParams, 2)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object rst) {
                        onSubmitResult((ResultPage) rst);
                    }

                    public void onSubmitResult(ResultPage resultPage) {
                        if (resultPage.isSuccess()) {
                            ToastUtil.show("提交成功");

                            FragmentActivity fragmentActivity = getActivity();
                            if (fragmentActivity != null) {
                                MyFindOrderActivity.start(fragmentActivity);
                                fragmentActivity.finish();
                            }
                        } else {
                            ToastUtil.show(resultPage.getErrMsg());
                        }

                        hideLoading();
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object rst) {
                        onSubmitError((Throwable) rst);
                    }

                    public void onSubmitError(Throwable throwable) {
                        hideLoading();

                        ToastUtil.show("提交失败");

                        ErrorLogger.logThrowable(throwable);
                    }
                });
    }

    /**
     * Starts the price request and then waits on the "save" bus channel, bound to the fragment's
     * lifecycle.
     */
    private void requestSave(Map<String, String> params) {
        showLoading();

        viewModel.fetchPeoplePrice(params);

        LiveDataBus.get().with("save", ResultPage.class).observe(this, new Observer<ResultPage>() {
            @Override
            public void onChanged(@Nullable ResultPage resultPage) {
                handleSaveResult(resultPage);
            }

            // A null value is skipped and the observer stays registered. The first non-null result
            // hides loading, shows the dialog or the error message, and removes this observer so
            // it runs once per request.
            public void handleSaveResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }

                hideLoading();

                if (resultPage.isSuccess()) {
                    // On success the data is cast to FindPeopleOrderEntity and used for the price
                    // shown in the dialog.
                    showPaymentDialog((FindPeopleOrderEntity) resultPage.getData());
                } else {
                    ToastUtil.show(resultPage.getErrMsg());
                }
                LiveDataBus.get().with("save", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * Builds a two-line message with the price and the balance, then chooses the button by
     * comparing them. The format is created once with at least one decimal place, so 12 shows as
     * "12.0" in the default locale.
     */
    private void showPaymentDialog(final FindPeopleOrderEntity orderEntity) {
        if (amountFormat == null) {
            amountFormat = NumberFormat.getInstance();
            amountFormat.setMinimumFractionDigits(1);
        }

        StringBuilder sb = new StringBuilder();
        sb.append("需要支付").append(amountFormat.format(orderEntity.getAmount())).append("积分");
        sb.append("\n");
        sb.append("账户余额").append(amountFormat.format(orderEntity.getMember_amount())).append("积分");

        FragmentActivity fragmentActivity = getActivity();

        // No dialog appears if the fragment is no longer attached.
        if (fragmentActivity != null) {
            // The label and the click branch use the same comparison. Amount 50 and balance 30 go
            // to recharge; equal values go to payment.
            new android.support.v7.app.AlertDialog.Builder(fragmentActivity).setMessage(sb).setPositiveButton(orderEntity.getAmount() > orderEntity.getMember_amount()
                    ? "去充值" : "支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (orderEntity.getAmount() > orderEntity.getMember_amount()) {
                        MyBalanceActivity.startForResult(FindPeopleWindFragment.this, RECHARGE_REQUEST_CODE);
                    } else {
                        // Payment submits the formParams built before the price request.
                        submitAuthority();
                    }
                }
            }).create().show();
        }
    }
}
