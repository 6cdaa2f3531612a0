/*
 * Lets the user submit partner verification made of an image and a description. initView asks the
 * view model for intro text and listens once on "getPartnerText" and "getPartnerResult"; a
 * successful "getPartnerResult" pre-fills uploadedPicUrl, the preview and the description. Results
 * for REQUEST_PICK_IMAGE show the first picked Uri at once, send it to queryImagePath, and store
 * the string from "getChooseResult" in uploadedPicUrl. Submit needs a url and a non-empty
 * description, then disables itself, calls savePartner and listens once on "getSaveResult".
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoaderManager;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.PartnerEntity;
import com.galsarel.android.apiservice.Models.PartnerTextEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.GlideImageLoader;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.PartnerAuthViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import ek.b_2;
import ek.c_2;

import java.util.List;

public class PartnerAuthActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener {
    private TextView introText;
    private ImageView uploadButton;
    private ImageView previewImage;
    private EditText descInput;
    private Button submitButton;
    private PartnerAuthViewModel viewModel;
    /**
     * Gate for submitting: set from an earlier submission or a resolved pick, and null until
     * either arrives.
     */
    private String uploadedPicUrl;
    /**
     * Shared by the upload click and onActivityResult so only this request's results are handled.
     */
    private static final int REQUEST_PICK_IMAGE = 1061;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PartnerAuthActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_partner_auth;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("合伙人认证");
        introText = findViewById(R.id.tv_partner_desc);
        uploadButton = findViewById(R.id.iv_partner_upload);
        previewImage = findViewById(R.id.iv_partner_show_pic);
        descInput = findViewById(R.id.et_partner_desc);
        submitButton = findViewById(R.id.btn_partner_submit);
        viewModel = ViewModelProviders.of(this).get(PartnerAuthViewModel.class);
        viewModel.loadPartnerText();
        LiveDataBus.get().with("getPartnerText", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handlePartnerText((ResultPage) o);
            }

            public void handlePartnerText(@Nullable final ResultPage result) {
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    // Null data on success leaves the layout's default intro text in place.
                    if (result.getData() != null) {
                        PartnerTextEntity entity = (PartnerTextEntity) result.getData();
                        introText.setText(entity.getPartnerText());
                    }
                } else {
                    ToastUtil.show(result.getErrMsg());
                }
                LiveDataBus.get().with("getPartnerText", ResultPage.class).removeObserver(this);
            }
        });
        LiveDataBus.get().with("getPartnerResult", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handlePartnerResult((ResultPage) o);
            }

            public void handlePartnerResult(@Nullable final ResultPage result) {
                if (result == null) {
                    return;
                }
                // Failures here show no toast, unlike the intro text handler, so a user with no
                // earlier submission sees no error.
                if (result.isSuccess() && result.getData() != null) {
                    PartnerEntity entity = (PartnerEntity) result.getData();
                    uploadedPicUrl = entity.getPic_url();
                    ImageLoaderManager.getInstance().loadUrl(previewImage.getContext(), entity.getPic_url(), previewImage);
                    previewImage.setVisibility(View.VISIBLE);
                    descInput.setText(entity.getRemark());
                }
                LiveDataBus.get().with("getPartnerResult", ResultPage.class).removeObserver(this);
            }
        });
        submitButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, other request codes and missing data are all ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            List<Uri> mSelected = b_2.a(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            // Returns before showLoading, so an empty pick never leaves a loading indicator
            // behind.
            if (mSelected == null || mSelected.size() < 1) {
                return;
            }
            showLoading();
            // The preview shows the local Uri right away, before the path is resolved; only the
            // first selected item is used.
            ImageLoaderManager.getInstance().loadUri(previewImage.getContext(), mSelected.get(0), previewImage);
            viewModel.queryImagePath(mSelected.get(0));
            LiveDataBus.get().with("getChooseResult", String.class).observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleChooseResult((String) o);
                }

                public void handleChooseResult(@Nullable String result) {
                    if (result == null) {
                        return;
                    }
                    // An empty string ends in an error toast. uploadedPicUrl is then cleared,
                    // since the preview already shows the new pick.
                    if (result.isEmpty()) {
                        uploadedPicUrl = null;
                        ToastUtil.show("数据转换错误");
                    } else {
                        uploadedPicUrl = result;
                        previewImage.setVisibility(View.VISIBLE);
                    }
                    // Hidden in both the empty and the non-empty case, pairing the showLoading
                    // above.
                    hideLoading();
                    LiveDataBus.get().with("getChooseResult", String.class).removeObserver(this);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            if (uploadedPicUrl == null) {
                ToastUtil.show("请先上传图片");
                return;
            }
            String desc = descInput.getText().toString();
            if (desc.isEmpty()) {
                ToastUtil.show("请填写说明");
                return;
            }
            // Disabled to block a second submission until the handler runs; it is re-enabled on
            // failure and also after finish on success.
            submitButton.setClickable(false);
            viewModel.savePartner(uploadedPicUrl, desc);
            showLoading();
            LiveDataBus.get().with("getSaveResult", ResultPage.class).observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    handleSaveResult((ResultPage) o);
                }

                public void handleSaveResult(@Nullable final ResultPage result) {
                    if (result == null) {
                        return;
                    }
                    if (result.isSuccess()) {
                        ToastUtil.show("提交成功");
                        finish();
                    } else {
                        ToastUtil.show(result.getErrMsg());
                    }
                    hideLoading();
                    submitButton.setClickable(true);
                    LiveDataBus.get().with("getSaveResult", ResultPage.class).removeObserver(this);
                }
            });
        } else if (v == uploadButton) {
            // REQUEST_PICK_IMAGE passed here is the code that onActivityResult checks.
            b_2.a(this)
                    .a(c_2.ofImage())
                    .a(true)
                    .d(-1)
                    .a(new GlideImageLoader())
                    .g(REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both click listeners and drops the button references after the base teardown.
        submitButton.setOnClickListener(null);
        submitButton = null;
        uploadButton.setOnClickListener(null);
        uploadButton = null;
    }
}
