/*
 * Handles the venture-capital verification form: it gathers company, job, job level, annual
 * income, industry and round inputs and posts them to the member-auth API as authority type "2".
 * onCreateView looks up the shared MemberAuth and registers the clickable views. onClick routes
 * each view to a selection screen, the legal-person dialog, or submit. Results from the screens
 * arrive in onActivityResult and fill the id strings that submit checks and sends. A successful
 * legal-person lookup locks the job name and switches company-name clicks to a list of the
 * companies that were found.
 */
package com.galsarel.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.activity.IndustryAuthActivity;
import com.galsarel.android.activity.LegalPersonCompanyNameActivity;
import com.galsarel.android.activity.NameSearchAuthActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 风投认证页面
 */
public class WindAuthFragment extends LoadingFragment implements View.OnClickListener {

    /**
     * Request codes used when starting the selection screens; onActivityResult switches on them to
     * pick the field to update.
     */
    private static final int REQUEST_COMPANY_NAME = 10010;
    private static final int REQUEST_ROUNDS = 10011;
    private static final int REQUEST_INDUSTRY = 10012;

    private TextView companyName;
    private TextView legalPersonView;
    private EditText companyDesc;
    private EditText yearIncome;
    private TextView roundsView;
    private EditText personalDesc;
    private TextView jobLevelView;
    private TextView industryView;
    private EditText jobName;
    private MemberAuth memberAuth;
    /**
     * Selected round and industry ids; both must be non-empty for submit to proceed, and each is
     * handed back to its screen when that screen is opened again.
     */
    private String lunciIds;
    private String industryIds;
    /**
     * Lists passed to the rounds and industry screens, built from memberAuth on first use and then
     * reused.
     */
    private ArrayList<MemberAuth.LunciBean> lunciList;
    private ArrayList<MemberAuth.IndustryBean> industryList;
    private LegalPersonAuthDialog authVerifyDialog;
    /**
     * Null until a legal-person lookup finds companies; while null, a company-name click opens the
     * search screen instead of the company list.
     */
    private List<LegalPersonCompanyEntity> legalPersonCompanies;
    /**
     * Built from memberAuth on the first job-level click; the picker callback reads it by the
     * chosen position.
     */
    private List<JobLevelEntity> jobLevels;

    public static WindAuthFragment newInstance() {
        return new WindAuthFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_wind_auth, container, false);
        companyName = view.findViewById(R.id.tv_wind_new_auth_company_name);
        legalPersonView = view.findViewById(R.id.tv_wind_new_auth_legal_person);
        companyDesc = view.findViewById(R.id.et_wind_new_auth_company_desc);
        yearIncome = view.findViewById(R.id.et_wind_new_auth_year_income);
        roundsView = view.findViewById(R.id.tv_wind_new_auth_rounds);
        personalDesc = view.findViewById(R.id.et_wind_new_auth_personal_desc);
        jobLevelView = view.findViewById(R.id.tv_wind_new_auth_job_level_name);
        industryView = view.findViewById(R.id.tv_wind_new_auth_industry);
        jobName = view.findViewById(R.id.et_wind_new_auth_job_name);
        memberAuth = ServiceRegistry.getInstance().get(MemberAuth.class);
        // If the registry has no MemberAuth, the layout just inflated is thrown away and no
        // listener is attached, which keeps every click path from reading a null memberAuth.
        if (memberAuth == null) {
            Logger.logError("memberInfo is null----");
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        Button btnSubmit = view.findViewById(R.id.btn_wind_new_auth_submit);
        btnSubmit.setOnClickListener(this);
        legalPersonView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        companyName.setOnClickListener(this);
        roundsView.setOnClickListener(this);
        jobLevelView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned Intent updates the matching field, and a missing
        // Intent leaves everything as it was.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_COMPANY_NAME:
                // Falls back to "result" only when "name_result" is null or empty.
                String nameValue = data.getStringExtra("name_result");
                if (TextUtils.isEmpty(nameValue)) {
                    nameValue = data.getStringExtra("result");
                }
                companyName.setText(nameValue);
                break;
            case REQUEST_ROUNDS:
                // The id string is stored for submit; the view only shows the "content" text.
                lunciIds = data.getStringExtra("select_ids");
                String lunci = data.getStringExtra("content");
                roundsView.setText(lunci);
                break;
            case REQUEST_INDUSTRY:
                industryIds = data.getStringExtra("cal_ids");
                String result = data.getStringExtra("cal_result");
                industryView.setText(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Without a Context the click does nothing, since the legal-person dialog needs one.
        if (context == null) {
            return;
        }
        if (v == companyName) {
            if (legalPersonCompanies == null) {
                NameSearchAuthActivity.start(this, REQUEST_COMPANY_NAME);
            } else {
                // The company list is posted on the bus key "list" before the list screen is
                // started.
                LiveDataBus.get().with("list", List.class).setValue(legalPersonCompanies);
                LegalPersonCompanyNameActivity.start(this, REQUEST_COMPANY_NAME);
            }
        } else if (v == jobLevelView) {
            if (jobLevels == null) {
                jobLevels = ConversationSearchUtils.deepCopy(memberAuth.getMemberJobLevel());
            }
            showJobLevelPicker();
        } else if (v == roundsView) {
            if (lunciList == null) {
                // Built once; later clicks pass the same list instance into RoundsAuthParams.
                lunciList = new ArrayList<>(ConversationSearchUtils.deepCopy(memberAuth.getLunci()));

            }
            RoundsAuthActivity.start(this, RoundsAuthParams.newInstance("擅投轮次", lunciIds, lunciList), REQUEST_ROUNDS);
        } else if (v == legalPersonView) {
            if (authVerifyDialog == null) {
                // Created on the first click only; the confirm callback switches the dialog to
                // waiting and calls loadLegalPersonInfo, whose results are shown in this dialog.
                authVerifyDialog = new LegalPersonAuthDialog(context, new LegalPersonAuthDialog.LegalAuthSureListener() {
                    @Override
                    public void onSure() {
                        authVerifyDialog.showWaiting();
                        loadLegalPersonInfo();
                    }
                });
            }
            // showAuthHint runs before each show, not only on creation.
            authVerifyDialog.showAuthHint();
            authVerifyDialog.show();
        } else if (v == industryView) {
            if (industryList == null) {
                industryList = new ArrayList<>(ConversationSearchUtils.deepCopy(memberAuth.getIndustry()));
            }
            IndustryAuthActivity.start(this, "擅长行业", industryIds, REQUEST_INDUSTRY);
            // The industry list is posted on the bus after the start call; setValue is
            // synchronous, so the value is present before the new activity runs.
            LiveDataBus.get().with("list", ArrayList.class).setValue(industryList);
        } else {
            // The remaining registered view is the submit button, since only the six views wired
            // in onCreateView use this listener.
            submit();
        }
    }

    /**
     * Checks company, job, level, income, industry and rounds in that order, stopping with a toast
     * at the first gap; the company and personal descriptions are sent even when empty.
     */
    private void submit() {
        String company = companyName.getText().toString();
        // Only the exact placeholder "请输入" is rejected; an empty company name passes.
        if ("请输入".equals(company)) {
            ToastUtil.show("请填写公司名字");
            return;
        }
        if (company.contains("等")) {
            // Truncates at the first "等", e.g. "乙资本等2家" becomes "乙资本".
            company = company.substring(0, company.indexOf("等"));
        }
        String job = jobName.getText().toString();
        if (job.isEmpty()) {
            ToastUtil.show("请填写职位名称");
            return;
        }
        String manageLevelDesc = jobLevelView.getText().toString();
        if ("请输入".equals(manageLevelDesc)) {
            ToastUtil.show("请填写职位级别");
            return;
        }
        // The tag written by the picker callback: the chosen level's id, or -1 when the level list
        // was empty.
        int manageLevelId = (int) jobLevelView.getTag();
        String income = yearIncome.getText().toString();
        // This field is sent under the key "income"; the toast asks for annual income.
        if (TextUtils.isEmpty(income)) {
            ToastUtil.show("请填写年收入");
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
        String descOrg = companyDesc.getText().toString();
        String descIntro = personalDesc.getText().toString();

        // Initial capacity 9 gives a 16-slot table, so the nine entries below fit without
        // resizing.
        HashMap<String, String> map = new HashMap<>(9);
        map.put("manage_level_id", String.valueOf(manageLevelId));
        map.put("manage_level_desc", manageLevelDesc);
        map.put("company", company);
        map.put("manage_desc", job);
        map.put("income", income);
        map.put("industry_ids", industryIds);
        map.put("lunci_ids", lunciIds);
        map.put("org_intro", descOrg);
        map.put("intro", descIntro);
        Logger.logError("提交的参数---" + map.toString());
        submitAuth(map);
    }

    private void submitAuth(HashMap<String, String> data) {
        showLoading();
        // Authority type "2" is sent here, where NonWindAuthFragment sends "1".
        Api.getMemberAuth().saveAuthority("2", data)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleResult((ResultPage) o);
                    }

                    public void handleResult(ResultPage result) {
                        if (result.isSuccess()) {
                            // A detached fragment gets no toast and no finish, but still falls
                            // through to hideLoading.
                            if (getActivity() != null) {
                                ToastUtil.show("提交成功");
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        // Called whether the server accepted or rejected the data, so the loading
                        // state is always cleared once a response arrives.
                        hideLoading();
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        ToastUtil.show("提交失败");
                        ErrorLogger.log(error);
                        // The failure path also clears the loading state after logging.
                        hideLoading();
                    }
                });
    }

    /**
     * Only called from the dialog's confirm callback, so authVerifyDialog is already built when
     * these handlers run.
     */
    private void loadLegalPersonInfo() {
        Api.getMemberAuth().getPersonInvestByCIdName()
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleResult((ResultPage) o);
                    }

                    public void handleResult(ResultPage<LegalPersonEntity> result) {
                        // For any server response the countdown starts first, whereas the failure
                        // handler starts it after showing its message.
                        authVerifyDialog.startCountdown(3000);
                        if (result.isSuccess()) {
                            // A successful call with no companies only shows a message and leaves
                            // the form editable.
                            if (result.getData().getCompany().size() == 0) {
                                authVerifyDialog.showMessage("未查询到您的法人信息");
                            } else {
                                authVerifyDialog.showMessage("恭喜您，认证成功");
                                // From here on, company-name clicks open
                                // LegalPersonCompanyNameActivity with this list.
                                legalPersonCompanies = result.getData().getCompany();
                                if (legalPersonCompanies == null) {
                                    legalPersonCompanies = new ArrayList<>();
                                }
                                companyName.setText(result.getData().getText());
                                legalPersonView.setText("已认证");
                                // Disabling the click prevents starting a second lookup after
                                // success.
                                legalPersonView.setClickable(false);
                                jobName.setText("法人代表");
                                jobName.setClickable(false);
                                // The job name is set to the legal-representative title and made
                                // non-focusable so the user cannot change it.
                                jobName.setFocusable(false);
                            }
                        } else {
                            authVerifyDialog.showMessage(result.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        // On a request failure the form is left untouched, so the lookup can be
                        // retried from the dialog.
                        ErrorLogger.log(error);
                        authVerifyDialog.showMessage("数据获取失败");
                        authVerifyDialog.startCountdown(3000);
                    }
                });
    }

    /**
     * 职位级别
     */
    private void showJobLevelPicker() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The callback takes options1 as an index into jobLevels and ignores the other arguments.
        com.contrarywind.view.b_2 pvOptions = new da.a_2(context, new com.contrarywind.listener.e_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                String content = "";
                // An empty list yields text "" and tag -1 rather than an index lookup.
                if (jobLevels.size() > 0) {
                    content = jobLevels.get(options1).getValues();
                }
                int tag = -1;
                if (jobLevels.size() > 0) {
                    tag = jobLevels.get(options1).getId();
                }
                // Here the tag is written before the text; submit reads both only later, so the
                // order does not affect what is sent.
                jobLevelView.setTag(tag);
                jobLevelView.setText(content);
            }
        }).c("职位级别")
                .k(0xFF000000)
                .l(0xFF000000)
                .j(20).a();
        // jobLevels was assigned in onClick just before this call and is the list the callback
        // indexes.
        pvOptions.a(jobLevels);
        pvOptions.d();
    }

}
