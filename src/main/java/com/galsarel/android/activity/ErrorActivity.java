/*
 * Shown after an error: it writes the Throwable passed in the intent to a log, then shows a dialog
 * whose only button closes the activity and ends the whole process. saveErrorLog runs before the
 * dialog is built, so logging is done before the user can leave.
 */
package com.galsarel.android.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * @description 异常处理中转Activity
 */
public class ErrorActivity extends AppCompatActivity {

    //传递异常对象的Intent键
    public static final String ERROR_INFO = "error_info";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        saveErrorLog();
        //对话框提示用户出现了问题
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("风险投").setMessage("抱歉，出现了点问题")
               .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       finish();
                       dialog.dismiss();
                       // Ends the app's process rather than returning to an earlier screen. finish
                       // and dismiss run first, so the window is torn down before the process is
                       // killed.
                       android.os.Process.killProcess(android.os.Process.myPid());
                       System.exit(-1);
                   }
               }).show();
    }

    /*
     * 保存错误日志
     */
    private void saveErrorLog() {
        // The extra is read back as Serializable, so the sender must have put a Throwable under
        // ERROR_INFO.
        Throwable e = (Throwable) getIntent().getSerializableExtra(ERROR_INFO);

        // Without external write permission, only the message goes to Logger and no file is
        // written.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Logger.logError(e.getMessage());
           return;
        }

        //保存日志文件
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/fxt_error_log.txt");
        if (!file.exists()) {
            System.out.println("创建文件---"+file.getParentFile().mkdirs());
        }
        try {
            PrintWriter pw = new PrintWriter(file);
            pw.println("---- " + System.currentTimeMillis() + " ----");
            e.printStackTrace(pw);
            pw.flush();
            pw.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
