/*
 * Uploads a recorded video, shows the outcome and lets the user retry on failure. initView reads
 * the path and calls doUpload. doUpload registers a one-shot observer on the "get_upload_result"
 * LiveDataBus channel, then either posts success directly for an http path or asks
 * VideoDescViewModel to upload the local file. The observer records the outcome in uploadState,
 * updates the text, icon and button, and removes itself. The submit button then either closes the
 * screen with RESULT_OK or starts another doUpload; the title bar's back button also closes with
 * RESULT_OK.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.viewmodels.VideoDescViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

public class VideoUploadActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener {
    private VideoDescViewModel viewModel;
    private static final String EXTRA_PATH = "path";

    private String path;
    /**
     * 0 while an upload is pending, 1 after success and -1 after failure; onClick uses it to
     * choose between closing and retrying.
     */
    private int uploadState = 0;

    private Button submitButton;
    private TextView descriptionText;

    public static void start(Activity activity, String videoPath, int requestCode) {
        Intent intent = new Intent(activity, VideoUploadActivity.class);
        intent.putExtra(EXTRA_PATH, videoPath);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("视频认证");
        titleBar.setBackListener(new TitleBar.HeaderBackListener() {
            @Override
            public void onHeaderBackButton(View v) {
                finishWithResultOk();
            }
        });
        submitButton = findViewById(R.id.btn_video_upload_submit);
        descriptionText = findViewById(R.id.tv_video_upload_desc);
        submitButton.setOnClickListener(this);
        // Hidden until a result arrives, so it cannot be tapped while an upload is running.
        submitButton.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.show("获取视频数据失败");
            setResult(RESULT_OK);
            finish();
            return;
        }
        path = intent.getStringExtra(EXTRA_PATH);
        viewModel = ViewModelProviders.of(this).get(VideoDescViewModel.class);
        descriptionText.setText("全力上传中，请稍等...");
        doUpload(path);
    }

    public void doUpload(String path) {
        uploadState = 0;
        // The observer is bound to this activity's lifecycle and attached before the upload
        // starts, so a result posted right away, as for an http path, still reaches it.
        LiveDataBus.get().with("get_upload_result", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((ResultPage) o);
            }

            public void handleResult(@Nullable ResultPage result) {
                // Null values are ignored and the observer stays registered, waiting for a real
                // result.
                if (result == null) {
                    return;
                }
                if (result.isSuccess()) {
                    uploadState = 1;
                    submitButton.setText("确定");
                    descriptionText.setText("上传成功");
                    descriptionText.setCompoundDrawablesWithIntrinsicBounds(null, UiUtils.getDrawable(R.mipmap.ic_video_upload_success), null, null);
                } else {
                    uploadState = -1;
                    ToastUtil.show(result.getErrMsg());
                    submitButton.setText("重新上传");
                    descriptionText.setText("上传失败，请您重新上传");
                    descriptionText.setCompoundDrawablesWithIntrinsicBounds(null, UiUtils.getDrawable(R.mipmap.ic_video_upload_failed), null, null);
                }
                submitButton.setVisibility(View.VISIBLE);
                // Unregistering after the first result means each retry's fresh observer is the
                // only one that handles the next result.
                LiveDataBus.get().with("get_upload_result", ResultPage.class).removeObserver(this);
            }
        });
        // With an empty path no upload starts and the submit button stays hidden, so only the back
        // button leaves the screen.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show("上传地址未获取成功");
        } else {
            if (path.startsWith("http")) {
                //直接返回
                Logger.logError("网络地址---" + path);
                // setValue must run on the main thread, which holds here because doUpload is
                // called from initView and onClick.
                LiveDataBus.get().with("get_upload_result").setValue(new ResultPage<>("0", "success"));
            } else {
                viewModel.uploadVideo(path);
            }
        }
    }

    private void finishWithResultOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Any other state retries the same path; since the button is hidden while pending,
            // that other state is -1.
            if (uploadState == 1) {
                finishWithResultOk();
            } else {
                submitButton.setVisibility(View.GONE);
                descriptionText.setCompoundDrawablesWithIntrinsicBounds(null, UiUtils.getDrawable(R.mipmap.ic_video_uploading), null, null);
                descriptionText.setText("全力上传中，请稍等...");
                doUpload(path);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_upload;
    }
}
