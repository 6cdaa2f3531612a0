/*
 * Handles the non-venture-capital verification form: it collects company, job, job level, income,
 * industry and round inputs and posts them to the member-auth API as authority type "1".
 * onCreateView fetches the shared MemberAuth and wires the click listeners. onClick either opens a
 * selection screen, opens the legal-person dialog, or falls through to submit. Selection screens
 * report back through onActivityResult, which stores the returned id strings that submit later
 * validates and sends. A successful legal-person lookup fills in and locks the job name, and
 * redirects later company-name clicks to a list of the looked-up companies.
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
 * 非风投认证页面
 */
public class NonWindAuthFragment extends LoadingFragment implements View.OnClickListener {

    /**
     * Request codes given to the started activities and matched in onActivityResult to decide
     * which field the returned extras fill.
     */
    private static final int REQUEST_COMPANY_NAME = 10020;
    private static final int REQUEST_ROUNDS = 10021;
    private static final int REQUEST_INDUSTRY = 10022;

    private TextView companyName;
    private EditText companyDesc;
    private EditText yearIncome;
    private TextView roundsView;
    private EditText personalDesc;
    private EditText jobName;
    /**
     * Id strings returned by the rounds and industry screens; submit refuses to send while either
     * is empty, and each is passed back into its screen when that screen is reopened.
     */
    private String lunciIds;
    private String industryIds;
    private TextView industryView;
    private TextView jobLevelView;
    /**
     * Read from ServiceRegistry in onCreateView; listeners are only attached when it was found, so
     * the click paths that read its job level, round and industry lists never see it null.
     */
    private MemberAuth memberAuth;
    /**
     * Filled on the first click of the matching view and reused on later clicks.
     */
    private ArrayList<MemberAuth.LunciBean> lunciList;
    private ArrayList<MemberAuth.IndustryBean> industryList;
    private TextView legalPersonView;
    private LegalPersonAuthDialog authVerifyDialog;
    /**
     * Stays null until a legal-person lookup returns companies; once set, company-name clicks open
     * LegalPersonCompanyNameActivity with this list instead of NameSearchAuthActivity.
     */
    private List<LegalPersonCompanyEntity> legalPersonCompanies;
    /**
     * Filled on the first job-level click; the picker callback indexes into it with the chosen
     * option position.
     */
    private List<JobLevelEntity> jobLevels;

    public static NonWindAuthFragment newInstance() {
        return new NonWindAuthFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_non_wind_new_auth, container, false);
        companyName = view.findViewById(R.id.tv_non_wind_new_auth_company_name);
        companyDesc = view.findViewById(R.id.et_non_wind_new_auth_company_desc);
        yearIncome = view.findViewById(R.id.et_non_wind_new_auth_year_income);
        roundsView = view.findViewById(R.id.tv_non_wind_new_auth_rounds);
        personalDesc = view.findViewById(R.id.et_non_wind_new_auth_personal_desc);
        jobName = view.findViewById(R.id.et_non_wind_new_auth_job_name);
        industryView = view.findViewById(R.id.tv_non_wind_new_auth_industry);
        jobLevelView = view.findViewById(R.id.tv_non_wind_new_auth_job_level_name);
        legalPersonView = view.findViewById(R.id.tv_non_wind_new_auth_legal_person);
        memberAuth = ServiceRegistry.getInstance().get(MemberAuth.class);
        // Without a MemberAuth the inflated layout is discarded and the base class view is
        // returned, so no listener is set and none of the click paths below can run.
        if (memberAuth == null) {
            Logger.logError("memberInfo is null----");
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        Button btnSubmit = view.findViewById(R.id.btn_non_wind_new_auth_submit);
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
        // Only the presence of an Intent is checked; resultCode is ignored, so any result that
        // carries data updates the field.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_COMPANY_NAME:
                // A non-empty "name_result" wins; otherwise "result" is used even if it is also
                // absent, in which case the view text becomes empty.
                String nameValue = data.getStringExtra("name_result");
                if (TextUtils.isEmpty(nameValue)) {
                    nameValue = data.getStringExtra("result");
                }
                companyName.setText(nameValue);
                break;
            case REQUEST_ROUNDS:
                // The ids are kept for submit, while only the readable "content" text is shown.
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
        // Clicks are dropped once the fragment has no Context, since the dialog below is built
        // from it.
        if (context == null) {
            return;
        }
        if (v == companyName) {
            if (legalPersonCompanies == null) {
                NameSearchAuthActivity.start(this, REQUEST_COMPANY_NAME);
            } else {
                // The company list is published under the bus key "list" before the activity
                // starts, so the value is already set by the time the new screen runs.
                LiveDataBus.get().with("list", List.class).setValue(legalPersonCompanies);
                LegalPersonCompanyNameActivity.start(this, REQUEST_COMPANY_NAME);
            }

        } else if (v == jobLevelView) {
            if (jobLevels == null) {
                // Built only once; later clicks reuse the same list and reach the picker directly.
                jobLevels = ConversationSearchUtils.deepCopy(memberAuth.getMemberJobLevel());
            }
            showJobLevelPicker();
        } else if (v == roundsView) {
            if (lunciList == null) {
                lunciList = new ArrayList<>(ConversationSearchUtils.deepCopy(memberAuth.getLunci()));
            }
            // The earlier lunciIds selection is passed back together with the round list built on
            // the first click.
            RoundsAuthActivity.start(this, RoundsAuthParams.newInstance("擅投轮次", lunciIds, lunciList), REQUEST_ROUNDS);
        } else if (v == legalPersonView) {
            if (authVerifyDialog == null) {
                // The dialog is created once; confirming it shows the waiting state and starts the
                // lookup, whose callbacks update this same dialog.
                authVerifyDialog = new LegalPersonAuthDialog(context, new LegalPersonAuthDialog.LegalAuthSureListener() {
                    @Override
                    public void onSure() {
                        authVerifyDialog.showWaiting();
                        loadLegalPersonInfo();
                    }
                });
            }
            // showAuthHint is called on every click, not only when the dialog is first created.
            authVerifyDialog.showAuthHint();
            authVerifyDialog.show();
        } else if (v == industryView) {
            if (industryList == null) {
                industryList = new ArrayList<>(ConversationSearchUtils.deepCopy(memberAuth.getIndustry()));
            }
            IndustryAuthActivity.start(this, "所在行业", industryIds, REQUEST_INDUSTRY);
            // Unlike the rounds screen, the industry list travels over the bus under "list" after
            // start returns; setValue runs at once on this thread, before the new activity can
            // run.
            LiveDataBus.get().with("list", ArrayList.class).setValue(industryList);
        } else {
            // Any other registered view is the submit button, because only the six views wired in
            // onCreateView can reach this handler.
            submit();
        }
    }

    /**
     * Validates the fields in a fixed order (company, job, level, income, industry, rounds) and
     * stops at the first failure with a toast; the two description fields are optional and may be
     * sent empty.
     */
    private void submit() {
        String company = companyName.getText().toString();
        // "请输入" is treated as the unfilled placeholder text; any other text, including an empty
        // string, passes this check.
        if ("请输入".equals(company)) {
            ToastUtil.show("请填写公司名字");
            return;
        }
        if (company.contains("等")) {
            // Keeps only the text before the first "等", e.g. "甲公司等3家" becomes "甲公司"; a string
            // starting with "等" becomes empty.
            company = company.substring(0, company.indexOf("等"));
        }
        String job = jobName.getText().toString();
        // Only an empty string is rejected; whitespace-only input passes.
        if (job.isEmpty()) {
            ToastUtil.show("请填写职位名称");
            return;
        }
        String manageLevelDesc = jobLevelView.getText().toString();
        if ("请输入".equals(manageLevelDesc)) {
            ToastUtil.show("请填写职位级别");
            return;
        }
        // The tag is the id stored by the picker callback, or -1 if jobLevels was empty when an
        // option was chosen.
        int manageLevelId = (int) jobLevelView.getTag();
        String income = yearIncome.getText().toString();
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
        String descOrg = companyDesc.getText().toString();
        String descIntro = personalDesc.getText().toString();

        // Holds exactly the nine keys put below; an initial capacity of 9 rounds up to a 16-slot
        // table, so these puts cause no resize.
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
        // Authority type "1" is sent here, where WindAuthFragment sends "2".
        Api.getMemberAuth().saveAuthority("1", data)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleResult((ResultPage) o);
                    }

                    public void handleResult(ResultPage result) {
                        if (result.isSuccess()) {
                            if (getActivity() != null) {
                                ToastUtil.show("提交成功");
                                // On success the host activity is closed; if the fragment is
                                // already detached, only the loading state is cleared.
                                getActivity().finish();
                            }
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                        // Reached on both success and server-side failure, so the loading state
                        // never stays up after a response.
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
                        // The error path clears the loading state as well, so every request
                        // started by submitAuth ends with hideLoading.
                        hideLoading();
                    }
                });
    }

    /**
     * Runs only from the dialog's confirm callback, so authVerifyDialog is always set when these
     * callbacks use it.
     */
    private void loadLegalPersonInfo() {
        Api.getMemberAuth().getPersonInvestByCIdName()
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleResult((ResultPage) o);
                    }

                    public void handleResult(ResultPage<LegalPersonEntity> result) {
                        // On a response the countdown starts before the message is chosen; on the
                        // error path below it starts after the message.
                        authVerifyDialog.startCountdown(3000);
                        if (result.isSuccess()) {
                            // An empty company list counts as "not found" and leaves the form
                            // unchanged.
                            if (result.getData().getCompany().size() == 0) {
                                authVerifyDialog.showMessage("未查询到您的法人信息");
                            } else {
                                authVerifyDialog.showMessage("恭喜您，认证成功");
                                // Storing the list here changes what the next company-name click
                                // opens.
                                legalPersonCompanies = result.getData().getCompany();
                                if (legalPersonCompanies == null) {
                                    legalPersonCompanies = new ArrayList<>();
                                }
                                companyName.setText(result.getData().getText());
                                legalPersonView.setText("已认证");
                                // The view is made non-clickable so the lookup cannot be repeated
                                // after it succeeds.
                                legalPersonView.setClickable(false);
                                jobName.setText("法人代表");
                                jobName.setClickable(false);
                                // The job name is fixed to the legal-representative title and made
                                // non-focusable so it cannot be edited.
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
                        // A failed request only logs and shows a message; the form and
                        // legalPersonCompanies stay as they were, so the user can try again.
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
        // The callback receives an option position in options1 and uses it as an index into
        // jobLevels; option2, options3 and the View are unused.
        com.contrarywind.view.b_2 pvOptions = new da.a_2(context, new com.contrarywind.listener.e_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                String content = "";
                // With an empty list the text becomes "" and the tag -1; both are guarded
                // separately but share the same condition.
                if (jobLevels.size() > 0) {
                    content = jobLevels.get(options1).getValues();
                }
                jobLevelView.setText(content);
                int tag = -1;
                if (jobLevels.size() > 0) {
                    tag = jobLevels.get(options1).getId();
                }
                jobLevelView.setTag(tag);
            }
        }).c("职位级别")
                .k(0xFF000000)
                .l(0xFF000000)
                .j(20).a();
        // onClick assigns jobLevels before calling this method, and the same list is what the
        // callback indexes.
        pvOptions.a(jobLevels);
        pvOptions.d();
    }
}
