/*
 * Builds a company-certification form, collects its values and submits them with saveAuthority,
 * finishing the host activity on success. Tapping a field opens a selection screen (company name,
 * rounds or industry), the in-place job-level picker, or a legal-person verification dialog.
 * Selection screens send their results back through onActivityResult, keyed by request code. The
 * level, round and industry lists are deep-copied from the registry's MemberAuth the first time
 * they are used. The screens get these lists either through their start parameters or through the
 * LiveDataBus "list" channel. A successful legal-person lookup stores the returned companies,
 * which sends later company-name taps to the legal-person list screen and locks the position
 * field.
 */
package com.galsarel.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.listener.e_2;
import com.contrarywind.view.b_2;
import com.galsarel.android.R;
import com.galsarel.android.activity.CompanyNameSearchAuthActivity;
import com.galsarel.android.activity.IndustryAuthActivity;
import com.galsarel.android.activity.LegalPersonCompanyNameActivity;
import com.galsarel.android.activity.RoundsAuthActivity;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.JobLevelEntity;
import com.galsarel.android.apiservice.Models.LegalPersonCompanyEntity;
import com.galsarel.android.apiservice.Models.LegalPersonEntity;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.bean.RoundsAuthParams;
import com.galsarel.android.utils.ConversationSearchUtils;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.LegalPersonAuthDialog;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;
import picker.PickerBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：公司认证
 */
public class CompanyAuthFragment extends LoadingFragment implements View.OnClickListener {
    /**
     * Request codes let onActivityResult tell which launched screen answered, so they must stay
     * distinct from each other.
     */
    private static final int REQUEST_COMPANY_NAME = 10020;
    private static final int REQUEST_ROUNDS = 10021;
    private static final int REQUEST_INDUSTRY = 10022;

    /**
     * Holds the companies from a successful legal-person lookup and stays null until then. A
     * non-null value is what sends company-name taps to LegalPersonCompanyNameActivity instead of
     * the search screen.
     */
    private List<LegalPersonCompanyEntity> legalCompanies;

    private TextView companyNameView;//公司名字
    private TextView levelView;  //级别
    private EditText orgIntroEdit; //机构介绍
    private EditText incomeEdit; //融资项目估值
    private TextView industryView;  //擅长行业

    private TextView certificationView; //擅投轮次


    private TextView workplaceAuthView; //验证法人信息
    private EditText workplaceEdit; //简介
    private EditText manageDescEdit; //职位名称（法人不可编辑）

    /**
     * Fetched from ServiceRegistry in onCreateView and used as the source of the job-level, round
     * and industry lists.
     */
    private MemberAuth memberAuth;

    /**
     * Filled on the first picker open. The picker's selected index is looked up in this copy, not
     * in memberAuth.
     */
    private List<JobLevelEntity> jobLevels;

    private LegalPersonAuthDialog authDialog;

    /**
     * Set from the industry and rounds screens' results. Both must be non-empty before
     * validateAndSubmit lets the form go out.
     */
    private String industryIds;
    private String lunciIds;
    /**
     * Working copies created once and reused on every later opening of the industry and rounds
     * screens.
     */
    private ArrayList<MemberAuth.IndustryBean> industryList;
    private ArrayList<MemberAuth.LunciBean> lunciList;

    public static CompanyAuthFragment newInstance() {
        return new CompanyAuthFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_media_selection, container, false);
        companyNameView = rootView.findViewById(R.id.tv_my_buy_service);
        orgIntroEdit = rootView.findViewById(R.id.et_hot_search_content);
        incomeEdit = rootView.findViewById(R.id.et_non_wind_new_auth_company_desc);
        certificationView = rootView.findViewById(R.id.tv_my_certification);
        workplaceEdit = rootView.findViewById(R.id.et_input_search_work_place);
        manageDescEdit = rootView.findViewById(R.id.et_input_money);
        industryView = rootView.findViewById(R.id.tv_my_center);
        levelView = rootView.findViewById(R.id.tv_my_center_partner);
        workplaceAuthView = rootView.findViewById(R.id.tv_my_center_workplace_auth);
        // If no MemberAuth is registered, the superclass view is returned and no click listeners
        // are attached, so none of this form's handlers can run.
        memberAuth = ServiceRegistry.getInstance().get(MemberAuth.class);
        if (memberAuth == null) {
            Logger.logError("memberInfo is null----");
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView.findViewById(R.id.btn_non_wind_new_auth_submit).setOnClickListener(this);
        workplaceAuthView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        companyNameView.setOnClickListener(this);
        certificationView.setOnClickListener(this);
        levelView.setOnClickListener(this);
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an Intent is ignored, whatever its resultCode, so the current field
        // values stay as they are.
        if (data == null) return;
        switch (requestCode) {

            case REQUEST_COMPANY_NAME:
                //公司名称
                String companyName = data.getStringExtra("company_name_result");
                // Reads "company_name_result" first and falls back to "result" when that extra is
                // empty or missing.
                if (TextUtils.isEmpty(companyName)) {
                    companyName = data.getStringExtra("result");
                }
                companyNameView.setText(companyName);
                break;
            case REQUEST_ROUNDS:
                //擅投轮次
                lunciIds = data.getStringExtra("select_ids");
                certificationView.setText(data.getStringExtra("content"));
                break;
            case REQUEST_INDUSTRY:
                //擅长行业
                industryIds = data.getStringExtra("cal_ids");
                industryView.setText(data.getStringExtra("cal_result"));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Clicks that arrive after the fragment is detached are dropped.
        if (context == null) return;
        // Dispatch compares view identity. Any view not matched here, including the submit button,
        // falls through to validateAndSubmit.
        if (v == companyNameView) {
            //公司名称
            if (legalCompanies == null)
                CompanyNameSearchAuthActivity.start(this, REQUEST_COMPANY_NAME);
            else {
                // The legal-person companies are set on the shared "list" channel before the
                // screen starts, so that screen can read the current value when it observes.
                LiveDataBus.get().with("list", List.class).setValue(legalCompanies);
                LegalPersonCompanyNameActivity.start(this, REQUEST_COMPANY_NAME);
            }
        } else if (v == levelView) {
            // The copy is made only once, so later picker opens reuse the same list.
            if (jobLevels == null) {
                jobLevels = ConversationSearchUtils.deepCopy(memberAuth.getMemberJobLevel());//注意不要用memberAuth
            }
            showJobLevelPicker();
        } else if (v == certificationView) {
            //轮次
            if (lunciList == null)
                lunciList = new ArrayList<>(ConversationSearchUtils.deepCopy(memberAuth.getLunci()));
            String lunciName = "擅投轮次";
            // Passes the current lunciIds (null on the first open) along with the working round
            // list.
            RoundsAuthParams authParams = RoundsAuthParams.newInstance(lunciName, lunciIds, lunciList);
            RoundsAuthActivity.start(this, authParams, REQUEST_ROUNDS);
        } else if (v == workplaceAuthView) {
            // The dialog is built once and reused. Its confirm callback switches it to a waiting
            // state and then starts the legal-person query.
            if (authDialog == null) {
                authDialog = new LegalPersonAuthDialog(context, new LegalPersonAuthDialog.LegalAuthSureListener() {
                    @Override
                    public void onSure() {
                        //验证法人信息
                        authDialog.showWaiting();
                        queryLegalPersonInfo();
                    }
                });
            }
            authDialog.showAuthHint();
            authDialog.show();
        } else if (v == industryView) {
            //行业
            if (industryList == null)
                industryList = new ArrayList<>(ConversationSearchUtils.deepCopy(memberAuth.getIndustry()));
            String title = "擅长行业";
            IndustryAuthActivity.start(this, title, "", REQUEST_INDUSTRY);
            // The industry list is set after start returns. Both calls run on the main thread, so
            // the value is in place before the launched screen is created and observes the
            // channel.
            LiveDataBus.get().with("list", ArrayList.class).setValue(industryList);
        } else {
            validateAndSubmit();
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: company name, position
     * name, level, valuation, industry, rounds. The organization intro and the intro are optional
     * and are sent even when empty.
     */
    private void validateAndSubmit() {
        //获取页面内容
        String company = companyNameView.getText().toString();
        //判断是否设置了公司名称
        if ("请输入".equals(company)) {
            ToastUtil.show("请填写公司名字");
            return;
        }
        //截取一个公司名字
        if (company.contains("等")) {
            // Keeps only the text before the first "等"; for example, "Acme等2家" becomes "Acme". If
            // "等" is the first character, an empty name is submitted.
            company = company.substring(0, company.indexOf("等"));
        }
        String manage_desc = manageDescEdit.getText().toString();

        if (manage_desc.isEmpty()) {
            ToastUtil.show("请填写职位名称");
            return;
        }

        String manage_level_desc = levelView.getText().toString();

        if ("请输入".equals(manage_level_desc)) {
            ToastUtil.show("请填写职位级别");
            return;
        }

        // Reads the tag set by the job-level picker, which is -1 when the level list was empty.
        int manage_level_id = (int) levelView.getTag();

        String income = incomeEdit.getText().toString();
        if (TextUtils.isEmpty(income)) {
            ToastUtil.show("请填写项目估值");
            return;
        }

        if (TextUtils.isEmpty(industryIds)) {
            ToastUtil.show("请选择行业");
            return;
        }
        if (TextUtils.isEmpty(lunciIds)) {
            ToastUtil.show("请选择轮次");
            return;
        }

        String org_intro = orgIntroEdit.getText().toString();

        String intro = workplaceEdit.getText().toString();

        //组装请求实体
        HashMap<String, String> params = new HashMap<>(9);
        // The map is sized for the nine keys below, which are the form fields the server receives.
        params.put("manage_level_id", String.valueOf(manage_level_id));
        params.put("manage_level_desc", manage_level_desc);
        params.put("company", company);
        params.put("manage_desc", manage_desc);
        params.put("income", income);
        params.put("industry_ids", industryIds);
        params.put("lunci_ids", lunciIds);
        params.put("org_intro", org_intro);
        params.put("intro", intro);

        Logger.logError("提交的参数---" + params.toString());
        submitAuthority(params);
    }

    /**
     * Shows the loading state and calls saveAuthority with type "2". The success handler and the
     * error handler both hide the loading state again.
     */
    private void submitAuthority(final HashMap<String, String> params) {
        showLoading();
        Api.getMemberAuth().saveAuthority("2", params)
                .then(new AbsMainAction() {

                    @Override
                    public void callOnMain(Object o) {
                        handleSubmitResult((ResultPage) o);
                    }

                    public void handleSubmitResult(ResultPage o) {


                        // On success the activity is finished only if the fragment is still
                        // attached. On failure the server's message is shown and the form stays
                        // open for another try.
                        if (o.isSuccess()) {

                            //提交成功
                            if (getActivity() != null) {
                                //返回成功
                                ToastUtil.show("提交成功");
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.show(o.getErrMsg());
                        }

                        hideLoading();

                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleSubmitError((Throwable) o);
                    }

                    public void handleSubmitError(Throwable o) {

                        ToastUtil.show("提交失败");


                        ErrorLogger.log(o);

                        hideLoading();
                    }

                });
    }

    /**
     * Called from the dialog's confirm callback. Both the result path and the error path start a
     * 3000 countdown on the dialog and show a message in it.
     */
    private void queryLegalPersonInfo() {

        Api.getMemberAuth().getPersonInvestByCIdName()
                .then(
                        new AbsMainAction() {
                            @Override
                            public void callOnMain(Object o) {
                                handleLegalPersonResult((ResultPage<LegalPersonEntity>) o);
                            }

                            public void handleLegalPersonResult(ResultPage<LegalPersonEntity> o) {

                                authDialog.startCountdown(3000);
                                if (o.isSuccess()) {

                                    // A successful reply that lists no companies counts as "not
                                    // found" and leaves the form unchanged.
                                    if (o.getData().getCompany() == null || o.getData().getCompany().size() == 0) {
                                        // 未查询到法人相关信息
                                        authDialog.showMessage("未查询到您的法人信息");
                                    } else {
                                        authDialog.showMessage("恭喜您，认证成功");
                                        // 认证通过
                                        legalCompanies = o.getData().getCompany();
                                        if (legalCompanies == null)
                                            legalCompanies = new ArrayList<>();
                                        // Fills the company name from the reply text, marks the
                                        // verify view as done and unclickable, and fixes the
                                        // position as "法人代表" so the user cannot edit it.
                                        companyNameView.setText(o.getData().getText());
                                        workplaceAuthView.setText("已认证");
                                        workplaceAuthView.setClickable(false);
                                        manageDescEdit.setText("法人代表");
                                        manageDescEdit.setClickable(false);
                                        manageDescEdit.setFocusable(false);
                                    }
                                } else {
                                    authDialog.showMessage(o.getErrMsg());
                                }
                            }
                        })
                .catchError(
                        new AbsMainAction() {

                            @Override
                            public void callOnMain(Object o) {
                                handleLegalPersonError((Throwable) o);
                            }

                            public void handleLegalPersonError(Throwable o) {


                                ErrorLogger.log(o);
                                authDialog.showMessage("数据获取失败");
                                authDialog.startCountdown(3000);
                            }
                        });

    }

    /**
     * A new picker is built on each open and filled from jobLevels.
     */
    private void showJobLevelPicker() {
        final Context context = getContext();
        if (context == null)
            return;
        // 职位级别选择器
        b_2 pvCustomOptions = new PickerBuilder(context, new e_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                // 返回的分别是三个级别的选中位置
                String tx = jobLevels.size() > 0 ? jobLevels.get(options1).getValues() : "";
                levelView.setText(tx);
                int level_id = jobLevels.size() > 0 ? jobLevels.get(options1).getId() : -1;
                levelView.setTag(level_id);
            }
        })
                .c("职位级别")
                .k(Color.BLACK)
                .l(Color.BLACK)
                .j(20)
                .a();

        pvCustomOptions.a(jobLevels);
        pvCustomOptions.d();
    }

}
