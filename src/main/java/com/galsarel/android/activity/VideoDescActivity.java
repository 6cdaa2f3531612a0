/*
 * Lets the user record a verification video and hands the recording on for upload. The submit view
 * calls recordIfPermitted, which asks for the permissions listed in R.array.video_permission. Once
 * all are granted, it prepares DCIM/auth.mp4 and starts RecordVideoActivity with the record URL,
 * name and company from the intent. Denied permissions lead to a dialog that opens the app's
 * settings page, and returning from there runs the check again. The recorded path goes to
 * VideoUploadActivity, and that screen's result, a null-data reply or a missing file each end this
 * one with RESULT_OK.
 */
package com.galsarel.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.beltetra.recordlib.RecordVideoActivity;
import com.beltetra.recordlib.RecordVideoParams;
import com.galsarel.android.R;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.PermissionUtils;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;

import debug.ErrorLogger;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class VideoDescActivity extends com.galsarel.android.mvp.base.BaseActivity {
    /**
     * These placeholder values are kept only when the activity has no intent; with an intent each
     * field takes its extra, which may be null.
     */
    private String recordName = "xxx";
    private String recordCompany = "xxx";
    private String recordUrl = "";

    private static final String EXTRA_RECORD_NAME = "record_name";
    private static final String EXTRA_RECORD_COMPANY = "record_company";
    private static final String EXTRA_RECORD_URL = "record_url";

    /**
     * Four distinct request codes let onRequestPermissionsResult and onActivityResult tell apart
     * the permission request, the settings return, the recording and the upload.
     */
    private static final int REQUEST_PERMISSIONS = 1035;
    private static final int REQUEST_RECORD_VIDEO_PERMISSION = 1036;
    private static final int REQUEST_RECORD_VIDEO = 1037;
    private static final int REQUEST_UPLOAD_VIDEO = 1038;

    /**
     * The code is the caller's request code, so the caller receives this screen's result in its
     * own onActivityResult.
     */
    public static void start(Activity activity, String videoUrl, String recordName, String recordCompany, int code) {
        Intent intent = new Intent(activity, VideoDescActivity.class);
        intent.putExtra(EXTRA_RECORD_URL, videoUrl);
        intent.putExtra(EXTRA_RECORD_NAME, recordName);
        intent.putExtra(EXTRA_RECORD_COMPANY, recordCompany);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void initView() {
        new TitleBar(this).setContextTitle("视频认证");
        findViewById(R.id.tv_video_desc_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordIfPermitted();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            recordName = intent.getStringExtra(EXTRA_RECORD_NAME);
            recordCompany = intent.getStringExtra(EXTRA_RECORD_COMPANY);
            recordUrl = intent.getStringExtra(EXTRA_RECORD_URL);
        }
    }

    private void recordIfPermitted() {
        List<String> needRequestPermissions = PermissionUtils.filterUngranted(UiUtils.getStringArray(R.array.video_permission));
        // If any permission is missing, the whole list is requested again, not only the missing
        // ones; the answer arrives in onRequestPermissionsResult.
        if (needRequestPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, UiUtils.getStringArray(R.array.video_permission), REQUEST_PERMISSIONS);
        } else {
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            // When the public DCIM directory is absent, nothing happens and no recording starts.
            if (file.exists()) {
                File audioPath = new File(file.getAbsolutePath() + "/auth.mp4");
                // The file is created ahead of time so the recorder gets an existing path; a
                // failed creation is only logged, and recording still starts.
                if (!audioPath.exists()) {
                    try {
                        boolean newFile = audioPath.createNewFile();
                        Logger.logError("创建文件" + newFile);
                    } catch (IOException e) {
                        ErrorLogger.log(e);
                    }
                }
                Logger.logError("传给的路径---" + audioPath.getAbsolutePath());
                // The size and time arguments are the long values 15L * 1024 * 1024 = 15 728 640
                // and 10L * 1000 = 10 000.
                RecordVideoParams recordVideoParams = RecordVideoParams.createWithUrl(recordUrl, recordName, recordCompany, 15L * 1024 * 1024, 10L * 1000, audioPath.getAbsolutePath());
                RecordVideoActivity.start(this, recordVideoParams, REQUEST_RECORD_VIDEO);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the app settings page checks permissions again, since the user may have
        // granted them there.
        if (requestCode == REQUEST_RECORD_VIDEO_PERMISSION) {
            recordIfPermitted();
        } else if (requestCode == REQUEST_RECORD_VIDEO && resultCode == RecordVideoActivity.RESULT_RECORDED) {
            if (data == null) {
                Logger.logError("data为空---");
                setResult(RESULT_OK);
                finish();
                return;
            }
            // With no path extra, the DCIM/auth.mp4 file prepared before recording is taken as the
            // recording.
            String path = data.getStringExtra("TAKE_VIDEO_PATH");
            if (path == null) {
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                path = file.getAbsolutePath() + "/auth.mp4";
            }
            // Only an empty-string extra reaches this return, since a null was replaced above; the
            // screen then stays open without a result.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // A URL is forwarded as it is; VideoUploadActivity treats an http path as already
            // uploaded and reports success without sending a file.
            if (path.startsWith("http")) {
                VideoUploadActivity.start(this, path, REQUEST_UPLOAD_VIDEO);
            } else {
                File file = new File(path);
                // A local path whose file is missing ends the flow with RESULT_OK rather than an
                // error code.
                if (!file.exists()) {
                    setResult(RESULT_OK);
                    finish();
                    ToastUtil.show("获取视频地址失败");
                    return;
                }
                VideoUploadActivity.start(this, path, REQUEST_UPLOAD_VIDEO);
            }
        } else if (requestCode == REQUEST_UPLOAD_VIDEO) {
            // Any result from the upload screen, whatever its code, closes this one with
            // RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        boolean allGranted = true;
        // Each denied permission is logged; an empty result array leaves allGranted true and leads
        // back into recordIfPermitted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                Logger.logError("" + permissions[i]);
                allGranted = false;
            }
        }
        if (!allGranted) {
            showPermissionDialog();
        } else {
            recordIfPermitted();
        }
    }


    private void showPermissionDialog() {
        new AlertDialog.Builder(this).setMessage("只有授予应用权限才能正常使用")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openAppSettings();
                    }
                })
                .create()
                .show();
    }


    private void openAppSettings() {
        // Opens this package's details page; the request code makes onActivityResult run the
        // permission check again on return.
        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", getPackageName(), null)), REQUEST_RECORD_VIDEO_PERMISSION);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_desc;
    }
}
