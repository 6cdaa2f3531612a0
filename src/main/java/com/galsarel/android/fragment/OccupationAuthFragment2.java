/*
 * Shows, pre-fills and submits an occupation verification form: company, position, income and
 * intro texts, one job level, one or more lunci items, industry sub-items and an uploaded proof
 * image. Option lists come from the MemberAuth registered in ServiceRegistry. On the first resume
 * the view model is asked for saved data of type 2, and the answer on the "getAuthWindResult" bus
 * key goes to fillForm, which reloads the lists, marks the saved choices and then builds the three
 * adapters. Click listeners change the selection flags on the beans, selectedJobLevel and
 * industryListSelected, and submitAuth reads them when a "save_action" event carries 2. A picked
 * image comes back through onActivityResult, is uploaded by the view model and sets picUrl.
 */
package com.galsarel.android.fragment;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.galsarel.android.adapter.FieldRvAdapter;
import com.galsarel.android.adapter.IndustryRvAdapter;
import com.galsarel.android.adapter.JobLevelAdapter;
import com.galsarel.android.adapter.LunciAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@Deprecated
public class OccupationAuthFragment2 extends LoadingFragment {
    private EditText occupationAuthenticationName;
    private EditText occupationAuthenticationLevel;
    private RecyclerView occupationAuthenticationIndustryRv;
    private RecyclerView occupationAuthenticationFieldRv;
    private RecyclerView occupationAuthenticationTurnRv;
    private IndustryRvAdapter industryRvAdapter;
    private FieldRvAdapter fieldRvAdapter;
    private LunciAdapter mLunciAdapter;
    /**
     * Source of the job-level, lunci and industry option lists; fillForm reloads its lists from
     * here through ConversationSearchUtils.deepCopy each time it runs.
     */
    private MemberAuth mMemberAuth;
    private List<MemberAuth.LunciBean> mLunciBeans;
    private JobLevelAdapter mJobLevelAdapter;
    private List<MemberAuth.IndustryBean> mIndustryBeans;
    private RecyclerView jobLeveRv;
    /**
     * The single chosen job level, set by fillForm when a saved id matches and by the job-level
     * click listener; submitAuth refuses to submit while it is null.
     */
    private JobLevelEntity selectedJobLevel;
    private List<JobLevelEntity> mJobLevelEntities;
    /**
     * Holds the child lists of the selected industries, one entry per selection, so it can hold
     * repeats until uniqueChildLists collapses them; submitAuth collects selected children only
     * from the lists held here.
     */
    private List<List<MemberAuth.IndustryBean.ChildBean>> industryListSelected = new ArrayList<>();
    private OccupationAuthViewModel authViewModel;
    private ImageOptions imageOptions;
    /**
     * Passed at the end of the chain that starts from the upload button; onActivityResult ignores
     * results carrying any other code.
     */
    private static final int REQUEST_CODE = 1062;
    private ImageView certImage;
    /**
     * Sent as the first argument of saveAuthority.
     */
    private static final String AUTH_TYPE = "2";
    /**
     * Stays null until a saved or newly uploaded proof image exists, and submitAuth stops with a
     * toast while it is null.
     */
    private String picUrl;//上传图片的地址
    private EditText companyEt;
    private EditText personalEt;
    private EditText incomeEt;

    /**
     * True only before the first load, so later resumes keep what the user has typed and selected.
     */
    private boolean needReload = true;

    private List<String> titles = new ArrayList<>();

    /**
     * Binds the views and the upload button first, then, only when a MemberAuth is registered,
     * configures the grids, listens for save_action and creates the view model and image options.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wind_auth, container, false);
        occupationAuthenticationIndustryRv = (RecyclerView) rootView.findViewById(R.id.occupation_authentication_industry_rv);
        occupationAuthenticationFieldRv = (RecyclerView) rootView.findViewById(R.id.occupation_authentication_field_rv);
        occupationAuthenticationTurnRv = (RecyclerView) rootView.findViewById(R.id.occupation_authentication_turn_rv);
        companyEt = (EditText) rootView.findViewById(R.id.company_et);
        personalEt = (EditText) rootView.findViewById(R.id.personal_et);
        incomeEt = (EditText) rootView.findViewById(R.id.income_et);
        View uploadBtn = rootView.findViewById(R.id.iv_wind_auth_upload_prove);
        certImage = (ImageView) rootView.findViewById(R.id.iv_wind_auth_job_level_prove);
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chain's last call receives REQUEST_CODE, which is how onActivityResult
                // recognises the returning result.
                ek.b_2.a(OccupationAuthFragment2.this)
                        .a(ek.c_2.ofImage())
                        .a(true)
                        .d(-1)
                        .a(new GlideImageLoader())
                        .g(REQUEST_CODE);
            }
        });
        mMemberAuth = ServiceRegistry.getInstance().get(MemberAuth.class);
        // Without a MemberAuth the inflated layout is dropped and the base view is returned;
        // authViewModel then stays null, so loadAuthInfo returns at once and no form is filled.
        if (mMemberAuth == null) {
            Logger.logError("memberInfo is null----");
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        jobLeveRv = (RecyclerView) rootView.findViewById(R.id.rlv_occupation_authentication_job_level);
        jobLeveRv.setNestedScrollingEnabled(false);
        jobLeveRv.setFocusable(false);
        jobLeveRv.setLayoutManager(new GridLayoutManager(jobLeveRv.getContext(), 3));
        occupationAuthenticationIndustryRv.setLayoutManager(new GridLayoutManager(occupationAuthenticationIndustryRv.getContext(), 3));
        occupationAuthenticationIndustryRv.setNestedScrollingEnabled(false);
        occupationAuthenticationIndustryRv.setFocusable(false);
        occupationAuthenticationName = (EditText) rootView.findViewById(R.id.occupation_authentication_name);
        occupationAuthenticationLevel = (EditText) rootView.findViewById(R.id.occupation_authentication_level);
        // Only action 2 submits the form. The view is the lifecycle owner, so events stop when
        // the view is destroyed.
        LiveDataBus.get().with("save_action", Integer.class).observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer action) {
                if (action == null) {
                    return;
                }
                if (action == 2) {
                    submitAuth();
                }
            }
        });
        // ViewModelProviders scoped to this fragment returns the same instance when the view is
        // recreated; imageOptions with corner radius 10 is reused for both proof image loads.
        if (authViewModel == null) {
            authViewModel = ViewModelProviders.of(this).get(OccupationAuthViewModel.class);
        }
        if (imageOptions == null) {
            imageOptions = new ImageOptions().setCornerRadius(10);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            loadAuthInfo();
            needReload = false;
        }
    }

    public static OccupationAuthFragment2 newInstance() {
        return new OccupationAuthFragment2();
    }

    /**
     * Asks the view model for the saved type-2 data, then waits on "getAuthWindResult": a success
     * fills the form with the returned AuthEntity, any other non-null result fills it with null,
     * which still builds the unselected lists.
     */
    public void loadAuthInfo() {
        if (authViewModel == null) {
            return;
        }
        authViewModel.loadAuthInfo(2);
        LiveDataBus.get().with("getAuthWindResult", ResultPage.class).observe(this, new Observer<ResultPage>() {
            @Override
            public void onChanged(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                if (resultPage.isSuccess()) {
                    AuthEntity authEntity = (AuthEntity) resultPage.getData();
                    fillForm(authEntity);
                } else {
                    fillForm(null);
                }
                // The observer removes itself after the first non-null result, so later posts on
                // this key do not refill the form over the user's edits.
                LiveDataBus.get().with("getAuthWindResult", ResultPage.class).removeObserver(this);
            }
        });
    }

    /**
     * Rebuilds the three option lists and, when saved data exists, copies the text fields, shows
     * the saved image and sets picUrl so submitting works without a new upload. The saved choices
     * are marked before the adapters are built, so the lists show them.
     */
    private void fillForm(@Nullable AuthEntity authEntity) {
        mJobLevelEntities = ConversationSearchUtils.deepCopy(mMemberAuth.getMemberJobLevel());
        mLunciBeans = ConversationSearchUtils.deepCopy(mMemberAuth.getLunci());
        mIndustryBeans = ConversationSearchUtils.deepCopy(mMemberAuth.getIndustry());
        if (authEntity != null) {
            occupationAuthenticationName.setText(authEntity.getCompany());
            companyEt.setText(authEntity.getOrgIntro());
            occupationAuthenticationLevel.setText(authEntity.getManage_desc());
            incomeEt.setText(authEntity.getIncome());
            personalEt.setText(authEntity.getIntro());
            ImageLoaderManager.getInstance().loadUrlWithOptions(certImage.getContext(), authEntity.getJob_cert_pic(), imageOptions, certImage);
            certImage.setVisibility(View.VISIBLE);
            picUrl = authEntity.getJob_cert_pic();

            // The saved lunci description is comma-separated; text without a comma becomes a
            // one-element array, e.g. "A,B" gives ["A","B"] and "A" gives ["A"].
            String[] loops;
            if (authEntity.getLunci_desc().contains(",")) {
                loops = authEntity.getLunci_desc().split(",");
            } else {
                loops = new String[]{authEntity.getLunci_desc()};
            }
            // A bean stays selected once any value matches, because the flag is ORed with its
            // previous state: with loops ["A","B"], the bean whose value is A is set on the first
            // pass and kept on the second.
            int curSize = mLunciBeans.size();
            for (String loop : loops) {
                for (int i = 0; i < curSize; i++) {
                    MemberAuth.LunciBean curBean = mLunciBeans.get(i);
                    boolean isSelected = false;
                    if (loop.equals(curBean.getValues())) {
                        isSelected = true;
                    }
                    curBean.setSelect(isSelected || curBean.isSelect());
                }
            }

            // Levels are matched by id; if several match, every match is flagged but
            // selectedJobLevel ends on the last one.
            for (JobLevelEntity levelEntity : mJobLevelEntities) {
                if (authEntity.getManage_level_id() == levelEntity.getId()) {
                    levelEntity.setSelected(true);
                    selectedJobLevel = levelEntity;
                }
            }
            String[] desc;
            if (authEntity.getIndustry_desc().contains(",")) {
                desc = authEntity.getIndustry_desc().split(",");
            } else {
                desc = new String[]{authEntity.getIndustry_desc()};
            }
            // Each saved industry title is matched against child titles. A match flags the child
            // and its parent and records the parent's child list, and the break ends the search in
            // that parent only. Example: "X,Y" where both are children of P adds P's list twice,
            // and uniqueChildLists later merges the two entries.
            for (String aDesc : desc) {
                for (MemberAuth.IndustryBean industryBean : mIndustryBeans) {
                    for (MemberAuth.IndustryBean.ChildBean bean : industryBean.getChild()) {
                        if (aDesc.equals(bean.getTitle())) {
                            bean.setSelect(true);
                            industryBean.setSelect(true);
                            industryListSelected.add(industryBean.getChild());
                            break;
                        }
                    }
                }
            }
        }
        setupLunciList();
        setupJobLevelList();
        setupIndustryList();
    }

    /**
     * The first call creates the adapter and its click handler; later calls only swap in the
     * rebuilt list. A click toggles a parent: selecting adds its child list to
     * industryListSelected, and deselecting removes one matching entry. Either way the field list
     * is refreshed.
     */
    private void setupIndustryList() {
        if (industryRvAdapter == null) {
            industryRvAdapter = new IndustryRvAdapter(R.layout.my_address_item, mIndustryBeans);
            occupationAuthenticationIndustryRv.setAdapter(industryRvAdapter);
            industryRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (mIndustryBeans.get(position).isSelect()) {
                        // List.remove(Object) removes only the first entry equal to this child
                        // list.
                        industryListSelected.remove(mIndustryBeans.get(position).getChild());
                        mIndustryBeans.get(position).setSelect(false);
                        titles.remove(mIndustryBeans.get(position).getTitle());
                    } else {
                        titles.add(mIndustryBeans.get(position).getTitle());
                        industryListSelected.add(mIndustryBeans.get(position).getChild());
                        mIndustryBeans.get(position).setSelect(true);
                    }
                    adapter.setNewData(mIndustryBeans);
                    refreshFieldList();
                }
            });
        } else {
            industryRvAdapter.setNewData(mIndustryBeans);
            occupationAuthenticationIndustryRv.setAdapter(industryRvAdapter);
        }
        // The field list is created and made visible only once at least one industry is selected.
        if (!industryListSelected.isEmpty()) {
            refreshFieldList();
        }
    }

    /**
     * Single-choice grid: the first call creates the adapter and listener; later calls only
     * replace the data and keep the listener.
     */
    private void setupJobLevelList() {
        if (mJobLevelAdapter == null) {
            mJobLevelAdapter = new JobLevelAdapter(R.layout.field_rv_item_item, mJobLevelEntities);
            mJobLevelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    JobLevelEntity entity = (JobLevelEntity) adapter.getItem(position);
                    if (entity == null) {
                        return;
                    }
                    // The previous choice is found by reference in the current list, cleared, and
                    // its row redrawn; clicking the item that is already chosen leaves it chosen.
                    if (selectedJobLevel != null && selectedJobLevel != entity) {
                        int size = mJobLevelEntities.size();
                        for (int i = 0; i < size; i++) {
                            JobLevelEntity curEntity = mJobLevelEntities.get(i);
                            if (curEntity == selectedJobLevel) {
                                curEntity.setSelected(false);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                    entity.setSelected(true);
                    adapter.notifyItemChanged(position);
                    selectedJobLevel = entity;
                }
            });
            jobLeveRv.setAdapter(mJobLevelAdapter);
        } else {
            mJobLevelAdapter.setNewData(mJobLevelEntities);
        }
    }

    /**
     * Acts only on REQUEST_CODE with RESULT_OK and non-null data. Just the first Uri is uploaded,
     * a loading view shows until "getUploadResult" answers, and the observer then removes itself.
     * A success shows the image and stores its URL in picUrl; a failure shows the server's
     * message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE) && (resultCode == Activity.RESULT_OK) && (data != null)) {
            List<Uri> mSelected = ek.b_2.a(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            if (mSelected == null || mSelected.size() < 1) {
                return;
            }
            showLoading();
            authViewModel.queryImagePath(mSelected.get(0));
            LiveDataBus.get().with("getUploadResult", ResultPage.class).observe(this, new Observer<ResultPage>() {
                @Override
                public void onChanged(@Nullable ResultPage resultPage) {
                    if (resultPage == null) {
                        return;
                    }
                    if (resultPage.isSuccess() && (resultPage.getData() != null)) {
                        ToastUtil.show("上传成功");
                        PicBean picBean = (PicBean) resultPage.getData();
                        Logger.logError("url---" + picBean.getPic_url());
                        ImageLoaderManager.getInstance().loadUrlWithOptions(certImage.getContext(), picBean.getPic_url(), imageOptions, certImage);
                        certImage.setVisibility(View.VISIBLE);
                        picUrl = picBean.getPic_url();
                    } else {
                        ToastUtil.show(resultPage.getErrMsg());
                    }
                    hideLoading();
                    LiveDataBus.get().with("getUploadResult", ResultPage.class).removeObserver(this);
                }
            });
        }
    }

    /**
     * The first call sets a vertical linear layout and creates the adapter; every call removes
     * duplicate lists from industryListSelected first and then shows the list.
     */
    private void refreshFieldList() {
        if (fieldRvAdapter == null) {
            occupationAuthenticationFieldRv.setLayoutManager(new LinearLayoutManager(occupationAuthenticationFieldRv.getContext()));
            occupationAuthenticationFieldRv.setNestedScrollingEnabled(false);
            occupationAuthenticationFieldRv.setFocusable(false);
            fieldRvAdapter = new FieldRvAdapter(R.layout.field_rv_item, uniqueChildLists(industryListSelected));
            occupationAuthenticationFieldRv.setAdapter(fieldRvAdapter);
        } else {
            fieldRvAdapter.setNewData(uniqueChildLists(industryListSelected));
        }
        occupationAuthenticationFieldRv.setVisibility(View.VISIBLE);
    }

    /**
     * Removes duplicate lists, comparing them by List.equals, by passing them through a HashSet.
     * It then clears the argument and refills it, so the caller's list is changed in place.
     * Example: [L1, L2, L1] becomes two entries, in the HashSet's iteration order rather than
     * selection order.
     */
    private List<List<MemberAuth.IndustryBean.ChildBean>> uniqueChildLists(List<List<MemberAuth.IndustryBean.ChildBean>> childBeanList) {
        HashSet<List<MemberAuth.IndustryBean.ChildBean>> industryBeanHashSet = new HashSet<>(childBeanList);
        childBeanList.clear();
        childBeanList.addAll(industryBeanHashSet);
        return childBeanList;
    }

    /**
     * Rebuilt entirely on each fillForm call with a new adapter; a click toggles one item, so any
     * number of items can be selected.
     */
    private void setupLunciList() {
        occupationAuthenticationTurnRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        occupationAuthenticationTurnRv.setNestedScrollingEnabled(false);
        occupationAuthenticationTurnRv.setFocusable(false);
        mLunciAdapter = new LunciAdapter(R.layout.my_address_item, mLunciBeans);
        occupationAuthenticationTurnRv.setAdapter(mLunciAdapter);
        mLunciAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberAuth.LunciBean item = (MemberAuth.LunciBean) adapter.getItem(position);
                if (item != null) {
                    boolean isSelected = item.isSelect();
                    item.setSelect(!isSelected);
                    mLunciAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure with a toast: company,
     * position, income, job level, industries, proof image, lunci. The two intro fields may be
     * empty. Selected ids are joined with commas, and everything is sent as a string map.
     */
    private void submitAuth() {
        String companyName = occupationAuthenticationName.getText().toString();
        if (companyName.isEmpty()) {
            ToastUtil.show("请填写公司名字");
            return;
        }
        String  position = occupationAuthenticationLevel.getText().toString();
        if (position.isEmpty()) {
            ToastUtil.show("请填写职位");
            return;
        }
        String income = incomeEt.getText().toString();
        if ("".equals(income)) {
            ToastUtil.show("请填写个人年综合收入");
            return;
        }
        String companyEf = companyEt.getText().toString();
        String personalEf = personalEt.getText().toString();
        if (selectedJobLevel == null) {
            ToastUtil.show("请选择职务级别");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Only selected children inside the lists of currently selected parents are gathered, so
        // children left flagged under a deselected parent are not sent.
        for (List<MemberAuth.IndustryBean.ChildBean> childBeanList : industryListSelected) {
            for (MemberAuth.IndustryBean.ChildBean childBean : childBeanList) {
                if (childBean.isSelect()) {
                    stringBuilder.append(childBean.getIndustry_id());
                    stringBuilder.append(',');
                }
            }
        }
        String industryId = stringBuilder.toString();
        if (industryId.isEmpty()) {
            ToastUtil.show("请选择擅长行业以及子行业");
            return;
        }
        // A non-empty string here always ends with a comma, so dropping the last character removes
        // exactly that separator: ids 3 and 7 give "3,7," and then "3,7".
        industryId = industryId.substring(0, industryId.length() - 1);
        if (picUrl == null) {
            ToastUtil.show("请上传职务证明");
            return;
        }
        StringBuilder lunciBuilder = new StringBuilder();
        for (MemberAuth.LunciBean lunciBean : mLunciBeans) {
            if (lunciBean.isSelect()) {
                lunciBuilder.append(lunciBean.getId());
                lunciBuilder.append(',');
            }
        }
        String lunciId = lunciBuilder.toString();
        if (lunciId.isEmpty()) {
            ToastUtil.show("请选择轮次");
            return;
        }
        // Same trailing-comma trim as for the industry ids.
        lunciId = lunciId.substring(0, lunciId.length() - 1);

        HashMap<String, String> mRequestBody = new HashMap<>(8);
        mRequestBody.put("manage_level_id", String.valueOf(selectedJobLevel.getId()));
        mRequestBody.put("manage_level_desc", selectedJobLevel.getValues());
        mRequestBody.put("company", companyName);
        mRequestBody.put("manage_desc", position);
        mRequestBody.put("income", income);
        mRequestBody.put("industry_ids", industryId);
        mRequestBody.put("lunci_ids", lunciId);
        mRequestBody.put("org_intro", companyEf);
        mRequestBody.put("intro", personalEf);
        Logger.logError("提交的参数---" + mRequestBody.toString());
        postAuthority(mRequestBody);
    }

    /**
     * The loading view is hidden on each path. A success finishes the host activity only while one
     * is attached, a failed result shows the server's message, and a thrown error shows a generic
     * toast and is reported.
     */
    private void postAuthority(HashMap<String, String> body) {
        showLoading();
        Api.getMemberAuth().saveAuthority(AUTH_TYPE, body).then(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                ResultPage resultPage = (ResultPage) o;
                hideLoading();
                if (resultPage.isSuccess()) {
                    if (getActivity() != null) {
                        ToastUtil.show("提交成功");
                        getActivity().finish();
                    }
                } else {
                    ToastUtil.show(resultPage.getErrMsg());
                }
            }
        }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object o) {
                Throwable e = (Throwable) o;
                hideLoading();
                ToastUtil.show("提交失败");
                ErrorLogger.report(e);
            }
        });
    }
}
