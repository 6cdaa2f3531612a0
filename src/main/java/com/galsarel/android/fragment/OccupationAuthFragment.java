/*
 * Builds and submits an occupation authentication form. On the first onResume it asks the view
 * model for saved data. It takes one result from the "getAuthNonWindResult" bus channel and fills
 * the text fields and three selectable grids (job level, lunci, industry) from the cached
 * MemberAuth found in ServiceRegistry. Toggling an industry adds or removes its child list in
 * selectedChildLists, which feeds the field list and, through the child select flags, the industry
 * ids sent later. A proof image is picked with Matisse, uploaded through the view model, and its
 * returned URL kept. A "save_action" bus value of 1 validates the form, joins the chosen ids with
 * commas and posts everything with type through Api.getMemberAuth().saveAuthority.
 */
package com.galsarel.android.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.IndustryRvAdapter;
import com.galsarel.android.adapter.JobLevelAdapter;
import com.galsarel.android.adapter.LunciAdapter;
import com.galsarel.android.adapter.NonWindAuthFieldAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.AuthEntity;
import com.galsarel.android.apiservice.Models.JobLevelEntity;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.apiservice.Models.PicBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.ConversationSearchUtils;
import com.galsarel.android.utils.GlideImageLoader;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.OccupationAuthViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;
import picker.Matisse;
import picker.MimeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *         非风控职业认证fragment
 */
@Deprecated
public class OccupationAuthFragment extends LoadingFragment {

    /**
     * Bundle key under which newInstance stores the isMember flag.
     */
    private static final String IS_MEMBER_KEY = "is_member";
    /**
     * 请求码：选择图片上传
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1063;

    private EditText nameEt;
    private RecyclerView industryRv;
    private RecyclerView fieldRv;
    private RecyclerView lunciRv;
    private IndustryRvAdapter industryAdapter;
    private NonWindAuthFieldAdapter fieldAdapter;
    /**
     * Replaced on every fillForm; the select flags on each IndustryBean and its ChildBeans hold
     * the user's industry choice that submit reads.
     */
    private List<MemberAuth.IndustryBean> industries;
    /**
     * 缓存获取的数据
     */
    private MemberAuth memberAuth;
    /**
     * 用来储存每一个孩子节点集合
     */
    private List<List<MemberAuth.IndustryBean.ChildBean>> selectedChildLists = new ArrayList<>();
    private LunciAdapter lunciAdapter;
    /**
     * Replaced on every fillForm; each LunciBean's select flag is toggled by clicks and read by
     * submit to build lunci_ids.
     */
    private List<MemberAuth.LunciBean> lunciList;
    private OccupationAuthViewModel viewModel;
    /**
     * Defaults to "1". When it equals "1", valuation is required and sent. It is always passed as
     * the first argument of saveAuthority.
     */
    private String type = "1";
    private ImageView jobCertImage;
    private EditText companyEt;
    private EditText personalEt;
    private EditText incomeEt;
    private ImageOptions roundedOptions;
    private EditText levelEt;
    private List<JobLevelEntity> jobLevels;
    private JobLevelAdapter jobLevelAdapter;
    /**
     * Must point at an element of the current jobLevels list, because the click handler finds the
     * old selection by reference identity.
     */
    private JobLevelEntity selectedJobLevel;//选择的职务级别
    private EditText valuationEt;//估值
    private RecyclerView jobLevelRv;
    private List<String> tempNames = new ArrayList<>();
    //图片url
    private String jobCertPicUrl;
    private List<String> selectedIndustryTitles = new ArrayList<>();
    /**
     * When true, submit sends income "0" instead of the typed value, so the empty-income check
     * cannot fail.
     */
    private boolean incomeHidden = false;
    /**
     * Makes loadAuthInfo run on the first onResume only, so returning to the screen does not
     * reload and overwrite the user's edits.
     */
    private boolean needsLoad = true;

    /**
     * Puts the flag in the arguments bundle rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static OccupationAuthFragment newInstance(boolean isMember) {
        OccupationAuthFragment fragment =
                new OccupationAuthFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(OccupationAuthFragment.IS_MEMBER_KEY, isMember);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.occupation_authentication_fragment, container, false);
        //公司名称
        nameEt = view.findViewById(R.id.occupation_authentication_name);
        //行业rv
        industryRv = view.findViewById(R.id.occupation_authentication_industry_rv);
        //领域
        fieldRv = view.findViewById(R.id.occupation_authentication_field_rv);
        //轮次
        lunciRv = view.findViewById(R.id.occupation_authentication_turn_rv);
        //公司介绍
        companyEt = view.findViewById(R.id.company_et);
        //个人介绍
        personalEt = view.findViewById(R.id.personal_et);
        //年收入
        incomeEt = view.findViewById(R.id.income_et);
        //职业证明
        View uploadProveView = view.findViewById(R.id.iv_non_wind_auth_upload_prove);
        // Stays hidden until a proof URL is known, either from saved data in fillForm or from a
        // finished upload.
        jobCertImage = view.findViewById(R.id.iv_non_wind_auth_job_level_prove);
        //点击事件
        uploadProveView.setOnClickListener(new View.OnClickListener() {
            // Opens the Matisse image picker. The chosen image comes back in onActivityResult
            // under REQUEST_CODE_PICK_IMAGE.
            @Override
            public void onClick(View v) {
                // 选择图片
                Matisse.from(OccupationAuthFragment.this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .restrictOrientation(-1)
                        .imageEngine(new GlideImageLoader())
                        .forResult(REQUEST_CODE_PICK_IMAGE);
            }
        });
        //职务级别
        jobLevelRv = view.findViewById(R.id.rlv_occupation_authentication_job_level);
        // Three columns per row.
        jobLevelRv.setLayoutManager(new GridLayoutManager(jobLevelRv.getContext(), 3));
        //缓存获取的member数据 ID之类的
        memberAuth = ServiceRegistry.getInstance().get(MemberAuth.class);
        // Without a cached MemberAuth the superclass view is returned and viewModel stays null.
        // loadAuthInfo then returns at once and the form is never filled.
        if (memberAuth == null) {
            Logger.logError("memberInfo is null----");
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        //行业rv
        industryRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        industryRv.setNestedScrollingEnabled(false);
        industryRv.setFocusable(false);
        viewModel = ViewModelProviders.of(this).get(OccupationAuthViewModel.class);
        // The guard keeps one ImageOptions instance across view recreation. Radius 10 rounds both
        // the saved and the uploaded proof image.
        if (roundedOptions == null) {
            roundedOptions = new ImageOptions().setCornerRadius(10);
        }
        //项目估值
        valuationEt = view.findViewById(R.id.valuation_et);
        levelEt = view.findViewById(R.id.occupation_authentication_level);
        //监听保存动作
        LiveDataBus.get().with("save_action", Integer.class).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object value) {
                this.handleSaveAction((Integer) value);
            }

            public void handleSaveAction(@Nullable Integer integer) {
                if (integer == null) {
                    return;
                }
                if (integer.intValue() == 1) {
                    submit();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag right after the call keeps later resumes from issuing a second load.
        if (needsLoad) {
            loadAuthInfo();
            needsLoad = false;
        }

    }

    /**
     * Sends the load request with argument 1, then registers an observer on the fragment
     * lifecycle. That observer handles one non-null page and unregisters itself. A null viewModel,
     * as when MemberAuth was missing, skips everything.
     */
    public void loadAuthInfo() {
        if (viewModel == null) {
            return;
        }
        viewModel.loadAuthInfo(1);
        LiveDataBus.get().
                with("getAuthNonWindResult", ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        this.handleAuthResult((ResultPage) o);
                    }

                    public void handleAuthResult(@Nullable ResultPage page) {
                        if (page == null) {
                            return;
                        }
                        // A failed load still calls fillForm(null), so the grids are built from
                        // fresh lists with nothing preselected.
                        if (page.isSuccess()) {
                            fillForm((AuthEntity) page.getData());
                        } else {
                            fillForm(null);
                        }
                        //不管成功失败只回调一次，避免observer重复注册
                        LiveDataBus.get().with("getAuthNonWindResult", ResultPage.class).removeObserver(this);
                    }
                });
    }

    /**
     * Replaces jobLevels, lunciList and industries with the results of deepCopy on the cached
     * MemberAuth lists. It then applies the saved entity's choices to those lists and rebuilds the
     * three grids. Click handlers read these fields on every click, so they follow the new lists.
     */
    private void fillForm(@Nullable AuthEntity entity) {
        //获取最新的数据
        jobLevels = ConversationSearchUtils.deepCopy(memberAuth.getMemberJobLevel());
        lunciList = ConversationSearchUtils.deepCopy(memberAuth.getLunci());
        industries = ConversationSearchUtils.deepCopy(memberAuth.getIndustry());
        if (entity != null) {
            //公司名称
            this.nameEt.setText(entity.getCompany());
            //公司介绍
            this.companyEt.setText(entity.getOrgIntro());
            //管理职务 职务描述
            levelEt.setText(entity.getManage_desc());
            //收入
            this.incomeEt.setText(entity.getIncome());
            //个人简介
            this.personalEt.setText(entity.getIntro());
            //项目估值
            valuationEt.setText(entity.getValuation());
            //从服务器拿到的用选择的职务的图片url
            String[] array;
            // Storing the saved URL in jobCertPicUrl lets submit pass its proof check without a
            // new upload.
            ImageLoaderManager.getInstance().loadUrlWithOptions(jobCertImage.getContext(), entity.getJob_cert_pic(), roundedOptions, this.jobCertImage);
            this.jobCertImage.setVisibility(View.VISIBLE);
            jobCertPicUrl = entity.getJob_cert_pic();
            // lunci_desc holds values separated by commas: "A,B" gives ["A","B"], and "A" gives
            // ["A"].
            if (entity.getLunci_desc().contains(",")) {
                array = entity.getLunci_desc().split(",");
            } else {
                array = new String[]{entity.getLunci_desc()};
            }
            // Clears every flag first, then marks each entry whose getValues equals one of the
            // tokens exactly. A token with extra spaces matches nothing.
            int size = lunciList.size();
            for (int i = 0; i < size; i++) {
                lunciList.get(i).setSelect(false);
            }
            for (String s : array) {
                for (int i = 0; i < size; i++) {
                    MemberAuth.LunciBean lunciBean = lunciList.get(i);
                    if (s.equals(lunciBean.getValues())) {
                        lunciBean.setSelect(true);
                    }
                }
            }
            // Matches by id without breaking. Each matching level is flagged, and the last match
            // becomes selectedJobLevel.
            for (JobLevelEntity jobLevel : jobLevels) {
                if (entity.getManage_level_id() == jobLevel.getId()) {
                    jobLevel.setSelected(true);
                    selectedJobLevel = jobLevel;
                }
            }
            // industry_desc holds child titles, not ids. For each token, every industry is
            // scanned. The first child with that title flags itself and its parent, and appends
            // the parent's child list to selectedChildLists. The break only ends that industry's
            // inner loop. Two tokens in the same industry append the same list twice; distinct
            // collapses the copies later.
            if (entity.getIndustry_desc().contains(",")) {
                array = entity.getIndustry_desc().split(",");
            } else {
                array = new String[]{entity.getIndustry_desc()};
            }
            for (String s : array) {
                for (MemberAuth.IndustryBean city : industries) {
                    for (MemberAuth.IndustryBean.ChildBean child : city.getChild()) {
                        if (s.equals(child.getTitle())) {
                            child.setSelect(true);
                            city.setSelect(true);
                            selectedChildLists.add(city.getChild());
                            break;
                        }

                    }
                }
            }
        }
        // The industry grid goes last because it may call refreshFieldList, which reads the
        // selectedChildLists filled above.
        setupLunciList();
        setupJobLevelList();
        setupIndustryList();
    }

    /**
     * The adapter and click listener are created once; later calls only swap in the new industries
     * list. A click toggles the parent's select flag and adds or removes its child list in
     * selectedChildLists. remove drops the first entry equal to that list. The field list is then
     * rebuilt.
     */
    private void setupIndustryList() {
        if (industryAdapter == null) {
            industryAdapter = new IndustryRvAdapter(R.layout.my_address_item, industries);
            industryRv.setAdapter(industryAdapter);
            industryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (industries.get(position).isSelect()) {
                        selectedChildLists.remove(industries.get(position).getChild());
                        industries.get(position).setSelect(false);
                        selectedIndustryTitles.remove(industries.get(position).getTitle());
                    } else {
                        selectedIndustryTitles.add(industries.get(position).getTitle());
                        selectedChildLists.add(industries.get(position).getChild());
                        industries.get(position).setSelect(true);
                    }
                    // The same list is passed back so the adapter redraws the changed select
                    // flags.
                    adapter.setNewData(industries);
                    refreshFieldList();
                }
            });
        } else {
            industryAdapter.setNewData(industries);
        }
        // With nothing preselected, the field list is not built until the user picks an industry.
        if (!selectedChildLists.isEmpty()) {
            refreshFieldList();
        }
    }

    /**
     * A single-choice grid. A click first clears the previous selection, found by identity in
     * jobLevels, and then selects the clicked item. Clicking the selected item again keeps it
     * selected, so a selection can be changed but not cleared.
     */
    private void setupJobLevelList() {
        if (jobLevelAdapter == null) {
            jobLevelAdapter = new JobLevelAdapter(R.layout.field_rv_item_item, jobLevels);
            jobLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    JobLevelEntity item = (JobLevelEntity) adapter.getItem(position);
                    if (item == null) {
                        return;
                    }
                    if (selectedJobLevel != null
                            && selectedJobLevel != item) {
                        int size = jobLevels.size();
                        for (int i = 0; i < size; i++) {
                            JobLevelEntity entity = jobLevels.get(i);
                            if (entity == selectedJobLevel) {
                                entity.setSelected(false);
                                // Redraws only the cell that lost its selection, then the clicked
                                // cell below.
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                    item.setSelected(true);
                    adapter.notifyItemChanged(position);
                    selectedJobLevel = item;
                }
            });
            jobLevelRv.setAdapter(jobLevelAdapter);
        } else {
            jobLevelAdapter.setNewData(jobLevels);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request is handled. Cancel or missing data returns without a message.
        if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                // 选择图片取消
                return;
            }

            // 选择图片OK
            List<Uri> mSelected = Matisse.obtainResult(data);
            Log.d("Matisse", "mSelected: " + mSelected);

            // 检查选择图片个数
            if (mSelected == null || mSelected.size() < 1) {
                return;
            }

            // 开始上传图片
            showLoading();
            // Starts the upload. The result arrives on the "getUploadResult" channel observed just
            // below.
            viewModel.queryImagePath(mSelected.get(0));
            // One-shot observer tied to the fragment lifecycle. After the first non-null result,
            // hideLoading runs in both branches and the observer removes itself, so repeated picks
            // do not stack observers.
            LiveDataBus.get().with("getUploadResult", ResultPage.class).observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object resultPage) {
                    this.handleUploadResult((ResultPage) resultPage);
                }

                public void handleUploadResult(@Nullable ResultPage resultPage) {
                    if (resultPage == null) {
                        return;
                    }
                    if (resultPage.isSuccess() && resultPage.getData() != null) {
                        ToastUtil.show("上传成功");
                        PicBean picBean = (PicBean) resultPage.getData();
                        Logger.logError("url---" + picBean.getPic_url());
                        Context context = getContext();
                        // If the fragment is detached the image is not loaded, but the URL is
                        // still stored for submit.
                        if (context != null) {
                            ImageLoaderManager.getInstance().loadUrlWithOptions(context, picBean.getPic_url(), roundedOptions, jobCertImage);
                        }
                        jobCertImage.setVisibility(View.VISIBLE);
                        jobCertPicUrl = picBean.getPic_url();
                    } else {
                        ToastUtil.show(resultPage.getErrMsg());
                    }
                    // 关闭Loading
                    hideLoading();
                    LiveDataBus.get().with("getUploadResult", ResultPage.class).removeObserver(this);
                }
            });
        }
    }

    /**
     * Builds the field adapter lazily on the first call that has an activity. Without one it
     * returns before creating anything. distinct changes selectedChildLists in place and returns
     * that same list, so the adapter shows the deduplicated shared list.
     */
    private void refreshFieldList() {
        FragmentActivity activity = getActivity();
        Logger.logError("开始的size-----" + selectedChildLists.size());
        if (fieldAdapter == null) {
            if (activity == null) {
                return;
            }
            fieldRv.setLayoutManager(new LinearLayoutManager(activity));
            fieldRv.setNestedScrollingEnabled(false);
            fieldRv.setFocusable(false);
            fieldAdapter = new NonWindAuthFieldAdapter(
                    R.layout.field_rv_item,
                    distinct(selectedChildLists));
            fieldRv.setAdapter(fieldAdapter);
            Logger.logError("去除后的size---" + selectedChildLists.size());
        } else {
            fieldAdapter.setNewData(distinct(selectedChildLists));
            Logger.logError("去除后的size----" + selectedChildLists.size());
        }
        // Shown after every successful refresh, even when selectedChildLists has become empty.
        fieldRv.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the lists into a HashSet, which compares them by List equality and so by their
     * elements' own equals. It then clears the argument and refills it. Example: [A, B, A] becomes
     * two entries. The new order follows the set's iteration order, not insertion order.
     */
    private List<List<MemberAuth.IndustryBean.ChildBean>> distinct(List<List<MemberAuth.IndustryBean.ChildBean>> childBeanList) {
        Set<List<MemberAuth.IndustryBean.ChildBean>> s = new HashSet<>(childBeanList);
        childBeanList.clear();
        childBeanList.addAll(s);
        return childBeanList;
    }

    /**
     * Changes whether valuation is required and sent, and the type passed to saveAuthority.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike the other grids, this creates a new layout manager and adapter on every call. Clicks
     * toggle the item's flag, so several entries may be selected.
     */
    private void setupLunciList() {
        //轮次
        lunciRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        lunciRv.setNestedScrollingEnabled(false);
        lunciRv.setFocusable(false);
        lunciAdapter = new LunciAdapter(R.layout.my_address_item, lunciList);
        lunciRv.setAdapter(lunciAdapter);
        lunciAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberAuth.LunciBean item = (MemberAuth.LunciBean) adapter.getItem(position);
                if (item != null) {
                    item.setSelect(!item.isSelect());
                    lunciAdapter.notifyItemChanged(position);
                }

            }
        });
    }

    /**
     * Checks run in a fixed order: company, job description, income, job level, valuation,
     * industry, proof image, lunci. The first failure shows a toast and stops. isEmpty treats
     * whitespace-only text as filled.
     */
    private void submit() {
        // 检查公司名字
        String company = nameEt.getText().toString();
        if (company.isEmpty()) {
            ToastUtil.show("请填写公司名字");
            return;
        }
        // 检查职务描述
        String manageDesc = levelEt.getText().toString();
        if (manageDesc.isEmpty()) {
            ToastUtil.show("请填写职务");
            return;
        }
        // 检查年收入
        String income = incomeEt.getText().toString();
        // The override happens before the empty check, so a hidden income always passes as "0".
        if (incomeHidden) {
            income = "0";
        }
        if ("".equals(income)) {
            ToastUtil.show("请填写个人年综合收入");
            return;
        }
        //公司介绍
        String orgIntro = companyEt.getText().toString();
        //个人介绍
        String intro = personalEt.getText().toString();
        if (selectedJobLevel == null) {
            ToastUtil.show("请选择职务级别");
            return;
        }
        //获取估值
        String valuation = valuationEt.getText().toString();
        // Valuation is required only when type is "1".
        if ("1".equals(type) && valuation.isEmpty()) {
            ToastUtil.show("请填写项目估值");
            return;
        }
        //获取所有行业的id
        StringBuilder industryBuilder = new StringBuilder();
        Logger.logError(selectedChildLists.toString());
        // Only children inside lists still in selectedChildLists count. A flagged child of a
        // deselected industry is skipped because its list was removed.
        for (List<MemberAuth.IndustryBean.ChildBean> childBeanList : selectedChildLists) {
            for (MemberAuth.IndustryBean.ChildBean childBean : childBeanList) {
                if (!childBean.isSelect()) {
                    continue;
                }
                industryBuilder.append(childBean.getIndustry_id());
                industryBuilder.append(',');
            }
        }
        // Each id is followed by a comma: ids 3 and 7 give "3,7,". A non-empty string always ends
        // with a comma, so the trim below is safe.
        String industryTemp = industryBuilder.toString();
        if (industryTemp.isEmpty()) {
            ToastUtil.show("请选择所在行业以及子行业");
            return;
        }
        // Only a null check. The URL comes from fillForm or a finished upload.
        if (jobCertPicUrl == null) {
            ToastUtil.show("请上传职务证明");
            return;
        }

        // Trims the trailing comma: "3,7," becomes "3,7".
        industryTemp = industryTemp.substring(0, industryTemp.length() - 1);
        //获取轮次
        StringBuilder lunciBuilder = new StringBuilder();
        // Ids are joined in list order with the same trailing-comma rule, trimmed after the empty
        // check.
        for (MemberAuth.LunciBean lunciBean : lunciList) {
            if (!lunciBean.isSelect()) {
                continue;
            }
            lunciBuilder.append(lunciBean.getId());
            lunciBuilder.append(',');
        }
        String lunciTemp = lunciBuilder.toString();
        if (lunciTemp.isEmpty()) {
            ToastUtil.show("请选择轮次");
            return;
        }
        lunciTemp = lunciTemp.substring(0, lunciTemp.length() - 1);
        HashMap<String, String> params = new HashMap<>(8);
        //设置管理职务级别
        params.put("manage_level_id", String.valueOf(selectedJobLevel.getId()));
        //职务级别
        params.put("manage_level_desc", selectedJobLevel.getValues());
        params.put("company", company);
        params.put("manage_desc", manageDesc);
        params.put("income", income);
        // Valuation is sent under the same type condition that made it required.
        if ("1".equals(type)) {
            params.put("valuation", valuation);
        }
        params.put("industry_ids", industryTemp);
        params.put("lunci_ids", lunciTemp);
        params.put("org_intro", orgIntro);
        params.put("intro", intro);
        Logger.logError("提交的参数---" + params.toString());
        submitAuthority(params);
    }

    /**
     * Shows loading, posts params under type, and hides loading in both the result and the error
     * callbacks. On success the host activity is finished; on failure the server's message is
     * shown.
     */
    private void submitAuthority(HashMap<String, String> params) {
        // 开始Loading
        showLoading();
        Api.getMemberAuth().saveAuthority(type, params)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object resultPage) {
                        this.handleSaveResult((ResultPage) resultPage);
                    }

                    public void handleSaveResult(ResultPage resultPage) {
                        // 关闭Loading
                        hideLoading();
                        // 请求处理结果
                        if (resultPage.isSuccess()) {
                            // If the fragment was detached before the reply, it returns without a
                            // toast or finish.
                            if (getActivity() == null) {
                                return;
                            }
                            ToastUtil.show("提交成功");
                            getActivity().finish();
                        } else {
                            ToastUtil.show(resultPage.getErrMsg());
                        }

                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object throwable) {
                        this.handleSaveError((Throwable) throwable);
                    }

                    // A thrown error shows a generic toast and passes the throwable to
                    // ErrorLogger. The form stays open for another try.
                    public void handleSaveError(Throwable throwable) {
                        // 关闭Loading
                        hideLoading();
                        // 输出错误日志
                        ToastUtil.show("提交失败");
                        ErrorLogger.log(throwable);
                    }
                });
    }
}
