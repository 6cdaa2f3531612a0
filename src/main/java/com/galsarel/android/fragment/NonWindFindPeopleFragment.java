/*
 * Collects a people-finding request form from the MemberAuth data held in ServiceRegistry, then
 * prices and submits it. The form covers job level, industries and their fields, rounds, income
 * and several text fields. A value of 1 on the "non_wind_save" channel starts collectParams, which
 * checks income, builds the params map and calls requestSave. requestSave asks the view model for
 * a price and waits for one reply on the "save" channel. The payment dialog then either opens
 * recharge or calls submitAuthority, which saves the form and on success opens the order list and
 * finishes the activity. Selections live as flags on the MemberAuth beans, which the adapters draw
 * and collectParams reads.
 */
package com.galsarel.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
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

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class NonWindFindPeopleFragment extends LoadingFragment{

    private RecyclerView jobLevelRv;
    /**
     * Currently chosen job level; only one is kept, and the old one is unflagged when another is
     * clicked.
     */
    private JobLevelEntity selectedJobLevel;
    private RecyclerView industryRv;
    private IndustryRvAdapter industryAdapter;
    private RecyclerView fieldRv;
    private FieldRvAdapter fieldAdapter;
    private RecyclerView lunciRv;
    private LunciAdapter lunciAdapter;
    /**
     * Child lists of the industries currently selected, kept in step with their select flags;
     * collectParams reads the selected children from here.
     */
    private List<List<MemberAuth.IndustryBean.ChildBean>> selectedIndustryChildren = new ArrayList<>();
    private List<String> manageLevelTitles = new ArrayList<>();
    private List<String> selectedIndustryTitles = new ArrayList<>();
    private EditText occupationEt;
    private EditText companyEt;
    private EditText levelEt;
    private EditText incomeEt;
    private EditText personalEt;
    private List<MemberAuth.LunciBean> lunciList;
    private EditText valuationEt;
    private EditText nameEt;
    /**
     * Request parameters; the map is reused across submits and read by both requestSave and
     * submitAuthority.
     */
    private Map<String, String> params;
    /**
     * A single final instance, so the removeObserver call in onCreateView can match it; only the
     * value 1 starts collection.
     */
    private final Observer<Integer> nonWindSaveObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer integer) {
            if (integer == null) return;
            Logger.logError("NonWinds-------------");
            if (integer == 1) collectParams();
        }
    };
    private FindPeopleViewModel viewModel;
    private MemberAuth memberAuth;
    private NumberFormat numberFormat;

    public static NonWindFindPeopleFragment newInstance() {
        return new NonWindFindPeopleFragment();
    }

    /**
     * "1" by default; only this type adds valuation to the params.
     */
    private String saveType = "1";
    /**
     * Request code passed when opening the balance screen to recharge.
     */
    public static final int REQUEST_CODE_RECHARGE = 1046;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_find_people_non_wind, null);
        occupationEt = (EditText) root.findViewById(R.id.occupation_authentication_name);
        industryRv = (RecyclerView) root.findViewById(R.id.occupation_authentication_industry_rv);
        fieldRv = (RecyclerView) root.findViewById(R.id.occupation_authentication_field_rv);
        lunciRv = (RecyclerView) root.findViewById(R.id.occupation_authentication_turn_rv);
        companyEt = (EditText) root.findViewById(R.id.company_et);
        personalEt = (EditText) root.findViewById(R.id.personal_et);
        incomeEt = (EditText) root.findViewById(R.id.income_et);
        nameEt = root.findViewById(R.id.et_find_people_non_wind_name);
        jobLevelRv = root.findViewById(R.id.rlv_occupation_authentication_job_level);
        jobLevelRv.setLayoutManager(new GridLayoutManager(jobLevelRv.getContext(), 3));
        memberAuth = ServiceRegistry.getInstance().get(MemberAuth.class);
        if (memberAuth == null) {
            Logger.logError("memberInfo is null----");
            // Without MemberAuth data the inflated layout is not returned; the base implementation
            // is used instead, and no lists or save observer are set up.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        JobLevelAdapter jobLevelAdapter = new JobLevelAdapter(R.layout.field_rv_item_item, memberAuth.getProjectJobLevel());
        jobLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JobLevelEntity levelEntity = (JobLevelEntity) adapter.getItem(position);
                if(levelEntity != null) {
                    levelEntity.setSelected(true);
                    adapter.notifyItemChanged(position);
                    // Compared by reference, so clicking the level already chosen leaves it
                    // selected. Otherwise the old level is found by identity in the level list,
                    // unflagged and redrawn.
                    if(selectedJobLevel != null && selectedJobLevel != levelEntity) {
                        for (int i=0; i<memberAuth.getProjectJobLevel().size(); i++) {
                            JobLevelEntity entity = memberAuth.getProjectJobLevel().get(i);
                            if (entity == selectedJobLevel) {
                                entity.setSelected(false);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }

                    }
                    selectedJobLevel = levelEntity;
                }

            }
        });
        jobLevelRv.setAdapter(jobLevelAdapter);
        industryRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        industryRv.setNestedScrollingEnabled(false);
        // Created empty; fillManageLevels supplies the industries later, so it must run after this
        // adapter exists.
        industryAdapter = new IndustryRvAdapter(R.layout.my_address_item, null);
        industryRv.setAdapter(industryAdapter);
        industryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Deselecting an industry removes its title and child list, and selecting one
                // appends both. The grid is then redrawn and the field list rebuilt from the
                // selected children.
                if(memberAuth.getIndustry().get(position).isSelect()){
                    selectedIndustryChildren.remove(memberAuth.getIndustry().get(position).getChild());
                    memberAuth.getIndustry().get(position).setSelect(false);
                    selectedIndustryTitles.remove(memberAuth.getIndustry().get(position).getTitle());
                }else {
                    selectedIndustryTitles.add(memberAuth.getIndustry().get(position).getTitle());
                    selectedIndustryChildren.add(memberAuth.getIndustry().get(position).getChild());
                    memberAuth.getIndustry().get(position).setSelect(true);
                }
                industryAdapter.setNewData(memberAuth.getIndustry());
                showFieldList();
            }
        });
        viewModel = ViewModelProviders.of(this).get(FindPeopleViewModel.class);
        lunciList = memberAuth.getLunci();
        setupLunciList();
        valuationEt = (EditText) root.findViewById(R.id.valuation_et);
        levelEt = (EditText) root.findViewById(R.id.occupation_authentication_level);
        // Removing before observing keeps the shared observer registered only once when the view
        // is recreated.
        LiveDataBus.get().with("non_wind_save", Integer.class).removeObserver(nonWindSaveObserver);
        LiveDataBus.get().with("non_wind_save", Integer.class).observe(this, nonWindSaveObserver);
        fillManageLevels();
        return root;
    }

    //显示领域可选项
    private void showFieldList() {
        FragmentActivity activity = getActivity();
        // The field list's layout manager and adapter are created on first use, which needs an
        // activity; later calls only replace the data.
        if (fieldAdapter == null) {
            if (activity == null ) return;
            fieldRv.setLayoutManager(new LinearLayoutManager(activity));
            fieldRv.setNestedScrollingEnabled(false);
            fieldAdapter = new FieldRvAdapter(R.layout.field_rv_item, distinctChildren(selectedIndustryChildren));
            fieldRv.setAdapter(fieldAdapter);
        } else {
            fieldAdapter.setNewData(distinctChildren(selectedIndustryChildren));
        }
        fieldRv.setVisibility(View.VISIBLE);
    }

    /**
     * Passes the lists through a HashSet, which drops child lists equal by List.equals and does
     * not keep order. The given list is rewritten in place and that same object is returned, so
     * the field adapter shares it with selectedIndustryChildren.
     */
    private List distinctChildren(List<List<MemberAuth.IndustryBean.ChildBean>> list) {
        HashSet h = new HashSet(list);
        list.clear();
        list.addAll(h);
        return list;
    }

    public void setSaveType(String type) {
        saveType = type;
    }

    private void fillManageLevels() {
        if (memberAuth == null) return;
        List<MemberAuth.ManageLevelBean> list = memberAuth.getManage_level();
        if (list != null) {
            for (MemberAuth.ManageLevelBean bean : list) {
                manageLevelTitles.add(bean.getTitle());
            }
        }
        // Fills the industry grid, whose adapter was created without data.
        industryAdapter.setNewData(memberAuth.getIndustry());

    }

    private void setupLunciList() {
        lunciRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        lunciRv.setNestedScrollingEnabled(false);
        lunciAdapter = new LunciAdapter(R.layout.my_address_item, lunciList);
        lunciRv.setAdapter(lunciAdapter);
        lunciAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberAuth.LunciBean lunci = (MemberAuth.LunciBean) adapter.getItem(position);
                if(lunci == null) return;
                // Rounds toggle independently, so any number of them can be selected.
                lunci.setSelect(!lunci.isSelect());
                lunciAdapter.notifyItemChanged(position);

            }
        });
    }
    private void collectParams() {
        String name = nameEt.getText().toString();
        String company = occupationEt.getText().toString();
        String manageDesc = levelEt.getText().toString();
        String income = incomeEt.getText().toString();
        String orgIntro = companyEt.getText().toString();
        String intro = personalEt.getText().toString();
        // Income is the only required field; when it is empty a toast is shown and nothing is
        // sent.
        if (income.isEmpty()) {
            ToastUtil.show("请填写估计年收入");
            return;
        }

        String valuation = valuationEt.getText().toString();
        StringBuilder p_industryBuffer = new StringBuilder();
        String p_industryString;
        String industryIds;
        // Selected parent industry ids are joined with commas and the trailing comma is cut, so
        // ids 3 and 7 give "3,7"; no selection gives "".
        for (MemberAuth.IndustryBean bean : memberAuth.getIndustry()) {
            if (bean.isSelect()) {
                p_industryBuffer.append(bean.getIndustry_id());
                p_industryBuffer.append(',');
            }
        }
        p_industryString = p_industryBuffer.toString();
        if (!p_industryString.isEmpty()) p_industryString = p_industryString.substring(0, p_industryString.length() - 1);
        StringBuilder buffer = new StringBuilder();
        // Child ids come only from the lists of selected industries, so a flagged child of a
        // deselected industry is left out.
        for (List<MemberAuth.IndustryBean.ChildBean> childBeans : selectedIndustryChildren) {
            for (MemberAuth.IndustryBean.ChildBean child : childBeans) {
                if(child.isSelect()) {
                    buffer.append(child.getIndustry_id());
                    buffer.append(',');
                }
            }
        }
        industryIds = buffer.toString();
        if (!industryIds.isEmpty()) {
            industryIds = industryIds.substring(0, industryIds.length() - 1);
        }
        StringBuilder lunciIdBuffer = new StringBuilder();
        for (MemberAuth.LunciBean lunci : lunciList) {
            if(lunci.isSelect()) {
                lunciIdBuffer.append(lunci.getId());
                lunciIdBuffer.append(',');
            }
        }
        String lunciIds = lunciIdBuffer.toString();
        if (!lunciIds.isEmpty()) {
            lunciIds = lunciIds.substring(0, lunciIds.length() - 1);
        }

        // Cleared rather than replaced, so each submit carries only the keys set below.
        if(params == null) {
            params = new HashMap<>(10);
        } else {
            params.clear();
        }

        params.put("name",name);
        // Empty strings stand for no chosen level.
        params.put("manage_level_id", selectedJobLevel == null ? "" : String.valueOf(selectedJobLevel.getId()));
        params.put("manage_level_desc", selectedJobLevel == null ? "" : selectedJobLevel.getValues());
        params.put("company",company);
        params.put("manage_desc",manageDesc);
        params.put("income", income);
        if("1".equals(saveType)) params.put("valuation",valuation);
        params.put("industry_ids",industryIds);
        params.put("p_industry_ids", p_industryString);
        params.put("lunci_ids",lunciIds);
        params.put("org_intro",orgIntro);
        params.put("intro",intro);

        Logger.logError("提交的参数---" + params.toString());
        requestSave();
    }
    private void submitAuthority() {
        showLoading();
        // onResult hides the loading dialog after either outcome, and the error path hides it too.
        Api.getMemberAuth().saveAuthority(saveType, params , 2)
            .then(new AbsMainAction() {
                @Override
                public void callOnMain(Object value) {
                    onResult((ResultPage) value);
                }

            public void onResult(ResultPage resultPage) {
                if(resultPage.isSuccess()) {
                    ToastUtil.show("提交成功");
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        MyFindOrderActivity.start(activity);
                        activity.finish();
                    }
                } else {
                    ToastUtil.show(resultPage.getErrMsg());
                }
                hideLoading();
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object value) {
                onError(((Throwable) value));
            }

            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.show("提交失败");
                debug.ErrorLogger.log(e);
            }
        });
    }
    private void requestSave() {
        showLoading();
        viewModel.fetchPeoplePrice(params);
        // Each request registers a new observer, which removes itself after the first non-null
        // page, so each request handles one reply.
        LiveDataBus.get().with("save", ResultPage.class).observe(this, new Observer<ResultPage>() {
            @Override
            public void onChanged(@Nullable ResultPage page) {
                if (page == null) return;
                hideLoading();
                if(page.isSuccess()) {
                    FindPeopleOrderEntity data = (FindPeopleOrderEntity) page.getData();
                    showPaymentDialog(data);
                } else {
                    ToastUtil.show(page.getErrMsg());
                }
                LiveDataBus.get().with("save", ResultPage.class).removeObserver(this);
            }
        });
    }

    private void showPaymentDialog(final FindPeopleOrderEntity orderEntity) {
        // Built once with at least one fraction digit, so 12 shows as 12.0; grouping follows the
        // default locale.
        if(numberFormat == null) {
            numberFormat = NumberFormat.getInstance();
            numberFormat.setMinimumFractionDigits(1);
        }
        StringBuilder builder = new StringBuilder()
            .append("需要支付")
            .append(numberFormat.format(orderEntity.getAmount()))
            .append("积分")
            .append("\n")
            .append("账户余额")
            .append(numberFormat.format(orderEntity.getMember_amount()))
            .append("积分");
        FragmentActivity activity = getActivity();
        if(activity != null) {
            new AlertDialog.Builder(activity)
                .setMessage(builder)
                .setPositiveButton(orderEntity.getAmount() > orderEntity.getMember_amount() ? "去充值" : "支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (orderEntity.getAmount() > orderEntity.getMember_amount()) {
                        MyBalanceActivity.startForResult(NonWindFindPeopleFragment.this,REQUEST_CODE_RECHARGE);
                    } else {
                        submitAuthority();
                    }
                }
              }).create().show();
        }
    }
}
