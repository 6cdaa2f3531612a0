/*
 * Runs real-name verification for the user. When both a name and an ID number arrive as extras,
 * they are only displayed, and the form and submit button are hidden. Otherwise the form is
 * enabled and the ZIM face-verification SDK is initialised. Submitting validates the inputs, saves
 * them in fields, asks the server for a zimId, runs ZIMFacade.verify with it, and on success
 * reports the zimId and the saved values back to the server. A successful report sets RESULT_OK
 * and finishes the activity, which start launches for a result.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.security.zim.api.ZIMCallback;
import com.alipay.mobile.security.zim.api.ZIMFacade;
import com.alipay.mobile.security.zim.api.ZIMFacadeBuilder;
import com.alipay.mobile.security.zim.api.ZIMResponse;
import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ZIMAuthEntity;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;

import debug.ErrorLogger;

/**
 * 实名认证
 */
public class UserAuthActivity extends BaseActivity {

    /**
     * Extra keys written by start and read back in initView.
     */
    private static final String REAL_NAME_EXTRA = "real_name";
    private static final String ID_CARD_EXTRA = "id_card";
    private EditText nameEdit;
    private EditText idCardEdit;
    private Button submitButton;
    /**
     * Filled only by requestFaceVerify from the form and reused by submitFaceVerifyResult; the
     * locals with the same names in initView are separate variables.
     */
    private String idCard;
    private String realName;

    public static void start(Activity activity, int requestCode, String realName, String idCard) {
        Intent intent = new Intent(activity, UserAuthActivity.class);
        intent.putExtra(REAL_NAME_EXTRA, realName);
        intent.putExtra(ID_CARD_EXTRA, idCard);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_auth;
    }

    @Override
    protected void initView() {

        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("实名认证");

        nameEdit = findViewById(R.id.et_user_auth_name);
        idCardEdit = findViewById(R.id.et_user_auth_id_card);

        submitButton = findViewById(R.id.btn_user_auth_submit);
        // Without an intent there are no extras to choose the mode from, so the screen closes at
        // once.
        if (getIntent() == null) {
            ToastUtil.show("请求参数为空");
            finish();
            return;
        }
        String realName = getIntent().getStringExtra(REAL_NAME_EXTRA);
        String idCard = getIntent().getStringExtra(ID_CARD_EXTRA);
        // If either value is missing, the form flow is used; only when both are present does the
        // read-only display branch run.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            Logger.logError("realName is null==" + TextUtils.isEmpty(realName));
            Logger.logError("idCard is null==" + TextUtils.isEmpty(idCard));
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestFaceVerify();
                }
            });
            // The SDK is initialised only in the form branch, before the submit button can lead to
            // any verify call.
            MyApp.getInstance().initZIM();
        } else {
            TextView realNameText = findViewById(R.id.tv_user_auth_name);
            TextView idCardText=findViewById(R.id.tv_user_auth_id_card);
            realNameText.setText(realName);
            idCardText.setText(idCard);

            realNameText.setVisibility(View.VISIBLE);
            idCardText.setVisibility(View.VISIBLE);
            idCardEdit.setVisibility(View.GONE);
            nameEdit.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);

        }

    }

    /**
     * Starts the face check for a server-issued zimId. Only a non-null response with code 1000
     * leads to submitFaceVerifyResult; any other outcome shows the response's reason or a generic
     * failure toast.
     */
    private void startZimVerify(final String zimId) {
        ZIMFacade zimFacade = ZIMFacadeBuilder.create(this);
        zimFacade.verify(zimId, null, new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse response) {
                if (response != null && 1000 == response.code) {
                    //认证完成后回传认证结果
                    submitFaceVerifyResult(zimId);
                } else {
                    if (response == null) {
                        ToastUtil.show("认证失败，请稍后重试");
                    } else {
                        Logger.logError(response.toString());
                        ToastUtil.show(response.reason);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Reports the finished check with the same zimId and the name and ID stored by
     * requestFaceVerify; only a successful server result ends the activity with RESULT_OK.
     */
    private void submitFaceVerifyResult(String zimId) {
        showLoading();
        Api.getMemberAuth()
                .faceVerifyCallback(zimId, String.valueOf(realName), String.valueOf(idCard))
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onResult((ResultPage) o);
                    }

                    public void onResult(ResultPage resultPage) {
                        hideLoading();
                        if (resultPage.isSuccess()) {
                            ToastUtil.show("认证成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(resultPage.getErrMsg());
                        }

                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        hideLoading();
                        ErrorLogger.log(throwable);
                        ToastUtil.show("认证失败，请稍后重试");
                    }
                });

    }

    /**
     * Reads the form and stops at the first empty field with a prompt, checking the name before
     * the ID, so no request is sent for incomplete input.
     */
    private void requestFaceVerify() {
        String name = nameEdit.getText().toString();
        String idCard = idCardEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请填写真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show("请填写真实身份证号码");
            return;
        }
        showLoading();
        // Stored before the request so that submitFaceVerifyResult can send the same values after
        // the SDK returns.
        this.idCard = idCard;
        this.realName = name;
        // Device meta info from the ZIM SDK is sent along with the name and ID in the zimId
        // request.
        String metaInfos = ZIMFacade.getMetaInfos(MyApp.getInstance());

        Api.getMemberAuth()
                .getFaceVerifyZimId(name, idCard, metaInfos)
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onResult((ResultPage) o);
                    }

                    public void onResult(ResultPage<ZIMAuthEntity> authEntityResultPage) {
                        hideLoading();
                        if (authEntityResultPage.isSuccess()) {
                            // A successful result without data cannot start verification, so it is
                            // treated as a failure.
                            if (authEntityResultPage.getData() != null) {
                                startZimVerify(authEntityResultPage.getData().getZimId());
                            } else {
                                ToastUtil.show("认证失败，请稍后重试");
                            }
                        } else {
                            ToastUtil.show(authEntityResultPage.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) {
                        ToastUtil.show("认证失败，请稍后重试");
                        ErrorLogger.log(throwable);
                        hideLoading();
                    }
                });

    }
}
