/*
 * First step of registration: the user types a phone number, and the app asks the member API
 * whether that number already has an account. The hprose promise callbacks store the answer, or a
 * RequestFailedResult built from the error, in the response field and then call post().
 * refreshData reads that field: it re-enables submit, and either reports that the number is taken
 * or opens VerificationPhoneActivity with TYPE_REG and finishes. A progress dialog covers the
 * request from checkPhoneRegistered until refreshData ends.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.CheckMobileBean;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.StringUtils;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import hprose.util.concurrent.Action;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private Button submitButton;
    private TextView agreementText;
    /**
     * Written by the promise callbacks just before post(); refreshData reads it.
     */
    private ResultPage<CheckMobileBean> response;
    /**
     * Passed to VerificationPhoneActivity to mark the flow as registration.
     */
    public static final String TYPE_REG = "reg";

    public static void action(Context cxt){
        Intent intent=new Intent(cxt,RegisterActivity.class);
        cxt.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        new TitleBar(this).setContextTitle("注册");

        submitButton = findViewById(R.id.btn_register_submit_phone);
        agreementText = findViewById(R.id.tv_reg_skip_reg_agreement);
        phoneInput = findViewById(R.id.register_phone_et);

        submitButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == agreementText) {
            WebActivity.start(this, "https://www.company.example/helps/agreement");
        } else {
            // The tapped view is disabled while the request runs. It is re-enabled right here on
            // bad input, or later in refreshData.
            v.setClickable(false);
            String phone = phoneInput.getText().toString();
            // Only the length is checked: "1380013800" (10 characters) is rejected, while any 11
            // characters pass.
            if (StringUtils.isEmpty(phone) || phone.length() != 11) {
                ToastUtil.show("请输入正确的手机号");
                v.setClickable(true);
                return;
            }
            checkPhoneRegistered(phone);
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        submitButton.setClickable(true);
        // A flag of "1" means the number is already registered, and any other flag moves on. An
        // unsuccessful page only re-enables the button and closes the dialog.
        if (response.isSuccess()) {
            if ("1".equals(response.getData().getFlag())) {
                ToastUtil.show("该手机号已注册");
            } else {
                // The number is read again from the input field and not kept from the request.
                VerificationPhoneActivity.start(this, phoneInput.getText().toString(), TYPE_REG);
                finish();
            }
        }
        dismissDialog();
    }

    private void checkPhoneRegistered(String phone) {
        // The dialog shown here is closed at the end of refreshData on both the success and error
        // paths.
        showDialog();
        Api.getMember().checkMobileExists(phone)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResponse((ResultPage<CheckMobileBean>) o);
                    }

                    public void handleResponse(ResultPage<CheckMobileBean> page) throws Throwable {
                        // The page is stored on the activity before post(), so refreshData sees
                        // the newest result.
                        RegisterActivity.this.response = page;
                        post();
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    // The error goes through refreshData as an unsuccessful page, which re-enables
                    // the submit button.
                    public void handleError(Throwable throwable) throws Throwable {
                        RegisterActivity.this.response = new RequestFailedResult<>(throwable.getMessage());
                        post();
                        System.out.println(throwable.toString());
                    }
                });
    }
}
