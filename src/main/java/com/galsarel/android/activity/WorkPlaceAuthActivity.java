/*
 * Collects a workplace verification form (company, industry, city, yearly income and description)
 * and submits it through WorkPlaceAuthViewModel. Each request's result arrives on a LiveDataBus
 * channel, through an observer that handles the first non-null value and then removes itself.
 * initView loads a config whose industry and area lists feed the pickers, so those two fields do
 * nothing until it arrives. Pickers are activities started for a result, with their lists posted
 * on the "list" and "data_list" channels. onActivityResult stores their picks, and
 * submitWorkPlaceAuth checks them in order before building the request map.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.LegalPersonCompanyEntity;
import com.galsarel.android.apiservice.Models.LegalPersonEntity;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.WorkPlaceConfigEntity;
import com.galsarel.android.bean.CitySelectResult;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.view.LegalPersonAuthDialog;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.WorkPlaceAuthViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkPlaceAuthActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WorkPlaceAuthActivity.class));
    }

    /**
     * Public request code, also handed to the company-name screens that return the chosen name.
     */
    public static final int MODIFY_COMPANY_NAME = 1111;

    private static final int REQUEST_INDUSTRY = 1112,
    REQUEST_CITY = 1113;

    private TextView legalPersonView, companyNameView, industryView, locationView;
    private EditText yearIncomeInput, personalDescInput;
    private Button submitButton;
    private WorkPlaceAuthViewModel viewModel;
    private LegalPersonAuthDialog authDialog;
    /**
     * Set only when the config response succeeds; the industry and location clicks return early
     * while it is null.
     */
    private WorkPlaceConfigEntity config;
    private IndustryAuthActivity.IndustryResult industryResult;
    private CitySelectResult cityResult;
    /**
     * Non-null only after a legal-person lookup that found companies; it switches the company
     * click to the list screen, tells the industry picker, and makes submit trim the name.
     */
    private List<LegalPersonCompanyEntity> companies;
    /**
     * Copied from the config on the first industry click and reused afterwards, so every later
     * click posts the same list object.
     */
    private ArrayList<MemberAuth.IndustryBean> industries;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_place_auth;
    }


    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("职场认证");


        legalPersonView = findViewById(R.id.tv_workplace_auth_legal_person);
        companyNameView = findViewById(R.id.tv_workplace_auth_company_name);
        industryView = findViewById(R.id.tv_workplace_auth_industry);
        locationView = findViewById(R.id.tv_workplace_auth_location);
        yearIncomeInput = findViewById(R.id.et_workplace_auth_year_income);
        personalDescInput = findViewById(R.id.et_workplace_auth_personal_desc);
        submitButton = findViewById(R.id.btn_workplace_auth_submit);

        legalPersonView.setOnClickListener(this);
        companyNameView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        viewModel = ViewModelProviders.of(this).get(WorkPlaceAuthViewModel.class);
        showLoading();
        viewModel.loadWorkPlaceConfig();
        // The first non-null config result hides the loading started above, whether it succeeded
        // or failed.
        LiveDataBus.get().with(WorkPlaceAuthViewModel.CONFIG_KEY, ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        handleConfig((ResultPage) o);
                    }

                    public void handleConfig(@Nullable ResultPage resultPage) {
                        // A null value is skipped and the observer stays registered for the next
                        // value.
                        if (resultPage == null) return;
                        if (resultPage.isSuccess()) {
                            config = (WorkPlaceConfigEntity) resultPage.getData();
                        } else {
                            ToastUtil.show(resultPage.getErrMsg());
                        }
                        hideLoading();
                        // Removing itself after the first real result makes this observer
                        // one-shot.
                        LiveDataBus.get().with(WorkPlaceAuthViewModel.CONFIG_KEY, ResultPage.class)
                                .removeObserver(this);

                    }

                });

    }

    @Override
    public void onClick(View v) {
        if (v == legalPersonView) {
            // The dialog is built once; its confirm action switches it to waiting and starts the
            // lookup.
            if (authDialog == null) {
                authDialog = new LegalPersonAuthDialog(this, new LegalPersonAuthDialog.LegalAuthSureListener() {
                    @Override
                    public void onSure() {
                        authDialog.showWaiting();
                        loadLegalPerson();
                    }
                });
            }
            authDialog.showAuthHint();
            authDialog.show();
        } else if (v == companyNameView) {
            // Without a successful lookup the user searches for a name; after one, the found
            // companies are posted on "list" and a list screen opens. Both screens return under
            // MODIFY_COMPANY_NAME.
            if (companies == null) {
                NameSearchAuthActivity.start(this, MODIFY_COMPANY_NAME);
            } else {
                LiveDataBus.get().with("list", List.class).setValue(companies);
                LegalPersonCompanyNameActivity.start(this, MODIFY_COMPANY_NAME);
            }
        } else if (v == industryView) {
            if (config == null) {
                return;
            }
            if (industries == null) {
                industries = new ArrayList<>(config.getIndustry());
            }
            // The picker receives the title, the ids already chosen (an empty string if none) and
            // whether the lookup found companies; the industry list is posted on the bus right
            // after the start call.
            IndustryAuthActivity.start(this,
                    "所在行业",
                    industryResult == null ? "" : industryResult.getIds(),
                    companies != null, REQUEST_INDUSTRY);
            LiveDataBus.get().with("list", ArrayList.class).setValue(industries);
        } else if (v == locationView) {
            if (config == null) {
                return;
            }
            LiveDataBus.get().with("data_list", List.class).setValue(config.getAreas());
            CitySelectActivity.start(this, REQUEST_CITY);
        } else if (v == submitButton) {
            // The button stops taking clicks to block repeat submits; every validation failure and
            // every non-null submit result makes it clickable again.
            submitButton.setClickable(false);
            submitWorkPlaceAuth();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns no data leaves the form unchanged, and unknown request codes fall
        // through the switch.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_INDUSTRY:
                // The result carries the chosen industries' ids and names, which submit sends, and
                // the title shown in the field.
                industryResult = data.getParcelableExtra("cal_result_all");
                if (industryResult != null) {
                    industryView.setText(industryResult.getTitle());
                }

                break;
            case REQUEST_CITY:
                cityResult = data.getParcelableExtra("city_result");
                locationView.setText(String.valueOf(cityResult.getName()));
                break;
            case MODIFY_COMPANY_NAME:
                // name_result is read first, and result is used when that is missing or empty; the
                // field may end up blank, which submit rejects.
                String temp = data.getStringExtra("name_result");
                if (TextUtils.isEmpty(temp)) {
                    temp = data.getStringExtra("result");
                }
                companyNameView.setText(temp);
                break;
        }
    }

    private void loadLegalPerson() {
        // Each call asks the view model and then registers a fresh observer that removes itself on
        // its first non-null value.
        viewModel.loadLegalPerson();
        LiveDataBus.get().with(WorkPlaceAuthViewModel.LEGAL_PERSON_KEY, ResultPage.class).
                observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        handleLegalPerson((ResultPage<LegalPersonEntity>) o);
                    }

                    public void handleLegalPerson(@Nullable ResultPage<LegalPersonEntity> resultPage) {
                        if (resultPage == null) return;
                        LiveDataBus.get().with(WorkPlaceAuthViewModel.LEGAL_PERSON_KEY, ResultPage.class)
                                .removeObserver(this);
                        if (resultPage.isSuccess()) {
                            // Successful but empty data returns before the countdown, so the
                            // dialog stays in its waiting state.
                            if (resultPage.getData() == null) {
                                return;
                            }
                            final LegalPersonEntity data = resultPage.getData();
                            // An empty company list reports that no legal-person record was found
                            // and leaves companies null, so the company field stays in search
                            // mode.
                            if (data.getCompany().size() == 0) {
                                authDialog.showMessage("未查询到您的法人信息");
                            } else {
                                authDialog.showMessage("恭喜您，认证成功");
                                companies = data.getCompany();
                                if (companies == null) {
                                    companies = new ArrayList<>();
                                }
                                // The field shows the response's summary text; submit later cuts
                                // it at the first "等".
                                companyNameView.setText(data.getText());
                                legalPersonView.setText("已认证");
                                legalPersonView.setClickable(false);
                            }
                        } else {
                            authDialog.showMessage(resultPage.getErrMsg());
                        }
                        // Every handled response, success or error, starts a 3000 ms countdown on
                        // the dialog.
                        authDialog.startCountdown(3000L);
                    }
                });
    }


    private void submitWorkPlaceAuth() {
        String companyName = companyNameView.getText().toString();
        // After a lookup, the company text is cut before the first "等", so "A公司等3家" is sent as
        // "A公司"; a name the user typed without a lookup is sent whole.
        if (companies != null && companyName.contains("等")) {
            companyName = companyName.substring(0, companyName.indexOf("等"));
        }
        // The placeholder "请输入" counts as no company name.
        if (TextUtils.isEmpty(companyName) || "请输入".equals(companyName)) {
            ToastUtil.show("请输入公司名称");
            submitButton.setClickable(true);
            return;
        }
        // Checks run in form order and stop at the first missing field, each with its own toast.
        if (industryResult == null || TextUtils.isEmpty(industryResult.getIds())) {
            ToastUtil.show("请选择所在行业");
            submitButton.setClickable(true);
            return;
        }
        if(cityResult == null || TextUtils.isEmpty(cityResult.getName())){
            ToastUtil.show("请选择所在地区");
            submitButton.setClickable(true);
            return;
        }

        String annualEarning = yearIncomeInput.getText().toString();
        if (TextUtils.isEmpty(annualEarning)) {
            ToastUtil.show("请输入年收入");
            submitButton.setClickable(true);
            return;
        }
        String introduction = personalDescInput.getText().toString();

        // Industry ids and names, city id and name, income and description go in as collected; the
        // description may be empty.
        Map<String,String> params = new HashMap<>(5);
        params.put("company", companyName);
        params.put("industry_ids", industryResult.getIds());
        params.put("industry", industryResult.getNames());
        params.put("cityids", String.valueOf(cityResult.getCityId()));
        params.put("citys", cityResult.getName());
        params.put("income", annualEarning);
        params.put("intro", introduction);
        viewModel.saveWorkPlaceAuth(params);
        // Handles one non-null result and then removes itself; success also finishes the activity.
        LiveDataBus.get().with(WorkPlaceAuthViewModel.RESULT_KEY, ResultPage.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        handleSubmit((ResultPage) o);
                    }

                    public void handleSubmit(@Nullable ResultPage resultPage) {
                        if (resultPage == null)
                            return;
                        if (resultPage.isSuccess()) {
                            ToastUtil.show("提交成功");
                            finish();
                        } else {
                            ToastUtil.show(resultPage.getErrMsg());
                        }
                        submitButton.setClickable(true);
                        LiveDataBus.get().with(WorkPlaceAuthViewModel.RESULT_KEY, ResultPage.class).removeObserver(this);
                    }
                });
    }
}
