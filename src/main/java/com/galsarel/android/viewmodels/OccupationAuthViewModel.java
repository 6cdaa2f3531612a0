/*
 * Loads auth info for a given type and uploads a certificate image picked from the device.
 * loadAuthInfo posts to one of two channels, chosen by authType through authResultKeyFor. The
 * upload runs as a chain. queryImagePath starts a CursorLoader on the image Uri. The shared
 * cursorCallback then reads the file path and compresses the image to Base64 on the serial
 * executor. It returns to the main thread through Api.postOnMain, and uploadJobCert sends the
 * image. Both success and failure land on uploadResultKey.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.galsarel.android.MyApp;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.AuthEntity;
import com.galsarel.android.apiservice.Models.PicBean;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.BitmapUtils;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

public class OccupationAuthViewModel extends ViewModel {

    //receive key
    public static final String uploadResultKey = "getUploadResult";
    /**
     * Receives loadAuthInfo results only when authType is 2. Every other value goes to
     * authNonWindResultKey.
     */
    public static final String authWindResultKey = "getAuthWindResult";
    public static final String authNonWindResultKey = "getAuthNonWindResult";

    /**
     * authType is final so the anonymous callbacks can read it after the request finishes. They
     * use it to pick the same channel that getAuthInfo's type implies.
     */
    public void loadAuthInfo(final int authType) {
        Api.getMemberAuth().getAuthInfo(authType)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<AuthEntity>) o);
                    }

                    public void postResult(ResultPage<AuthEntity> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(authResultKeyFor(authType))
                                .postValue(value);;
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(authResultKeyFor(authType))
                                .postValue(new RequestFailedResult<AuthEntity>(e.getMessage()));
                    }
                });
    }

    /**
     * Example: authType 2 maps to authWindResultKey, while 0, 1 or 3 all map to
     * authNonWindResultKey.
     */
    private String authResultKeyFor(int authType) {
        return  authType == 2 ? authWindResultKey : authNonWindResultKey;
    }

    /**
     * One listener instance serves every loader that queryImagePath starts. It needs no per-load
     * data because the upload takes only the compressed image.
     */
    private Loader.OnLoadCompleteListener<Cursor> cursorCallback = new Loader.OnLoadCompleteListener<Cursor>() {

        @Override
        public void onLoadComplete(@NonNull Loader<Cursor> loader,
                                   @Nullable Cursor data) {
            // Unregistering first means a later reload of the same loader does not trigger a
            // second upload.
            loader.unregisterListener(this);
            // A null cursor, or one with no rows, means the Uri matched nothing. The cursor is
            // closed if present, ToastUtil shows a message and the failure goes out on
            // uploadResultKey.
            if (data == null || !data.moveToFirst()) {
                if (data != null) {
                    data.close();
                }
                ToastUtil.show("未查询到");
                // setValue delivers at once and must run on the main thread, where loader
                // completion callbacks arrive.
                LiveDataBus
                        .get()
                        .with(uploadResultKey)
                        .setValue(
                                new RequestFailedResult<PicBean>("load empty "));
                return;
            }

            // The cursor was queried with a single column, the DATA path. getColumnIndexOrThrow
            // throws if the provider omits it, and the cursor is closed as soon as the path is
            // read.
            data.moveToFirst();
            //获取图片的路径
            final String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            //释放资源
            data.close();

            //压缩图片
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Decoding and compressing the file runs here on the serial executor, away
                    // from the main thread.
                    final String compressedImg = BitmapUtils.compressBitmapToBase64(path, 300, 300);
                    // Api.postOnMain moves back to the main thread before the upload request
                    // starts.
                    Api.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            uploadJobCert(compressedImg);
                        }
                    });
                }
            });
        }
    };
    public void queryImagePath(Uri imageUri){
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(MyApp.getInstance(),
                imageUri, projection, null, null, null);

        // The id 1 is only handed back to the listener, and cursorCallback does not read it.
        cursorLoader.registerListener(1, cursorCallback);
        cursorLoader.startLoading();
    }

    /**
     * Reached only from cursorCallback, after compression has produced the Base64 string.
     */
    private void uploadJobCert(String picStr) {
        Api.getFiles().saveJobCert(picStr)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<PicBean>) o);
                    }

                    public void postResult(ResultPage<PicBean> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(uploadResultKey)
                                .postValue(value);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(uploadResultKey)
                                .postValue(new RequestFailedResult<PicBean>(e.getMessage()));
                    }
                });
    }
}
