/*
 * Drives a partner-certification flow. It loads explanatory text and then, only after that
 * succeeds, the member's current partner record. It also submits a picture payload with a remark,
 * and turns a picked image Uri into a Base64 string. Every result is published on a LiveDataBus
 * channel named by a key constant rather than returned. Image selection runs in three stages: a
 * CursorLoader resolves the Uri to a file path, the shared listener reads and closes the cursor,
 * and a serial background executor compresses the file and posts the Base64 text to
 * CHOOSE_RESULT_KEY.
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
import com.galsarel.android.apiservice.Models.PartnerEntity;
import com.galsarel.android.apiservice.Models.PartnerTextEntity;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.BitmapUtils;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.util.HashMap;
import java.util.Map;

public class PartnerAuthViewModel extends ViewModel {
    public static final String PARTNER_TEXT_KEY = "getPartnerText";
    public static final String CHOOSE_RESULT_KEY = "getChooseResult";
    public static final String PARTNER_RESULT_KEY = "getPartnerResult";
    public static final String SAVE_RESULT_KEY = "getSaveResult";

    /**
     * Sends picData under the key picData and examine_remark under remark, in a map sized for
     * those two entries. The raw ResultPage, or a RequestFailedResult with the exception message,
     * goes to SAVE_RESULT_KEY.
     */
    public void savePartner(String picData,String examine_remark){

        Map<String,String> map = new HashMap<>(2);
        map.put("picData", picData);
        map.put("remark", examine_remark);

        Api.getMemberAuth()
                .saveMemberPartner(map)
                .then(new Action<ResultPage>() {
                    @Override
                    public void call(ResultPage voidResultPage) throws Throwable {
                        LiveDataBus.get().with(SAVE_RESULT_KEY).postValue(voidResultPage);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(SAVE_RESULT_KEY)
                        .postValue(new RequestFailedResult<>(e.getMessage()));
            }
        });
    }

    public void loadPartnerText(){
        Api.getMemberAuth()
                .getPartnerText()
                .then(new Action<ResultPage<PartnerTextEntity>>() {
                    @Override
                    public void call(ResultPage<PartnerTextEntity> resultPage) throws Throwable {
                        LiveDataBus.get().with(PARTNER_TEXT_KEY).postValue(resultPage);
                        // Chaining here means the partner record is requested only after the text
                        // arrives. If getPartnerText fails, the error goes to PARTNER_TEXT_KEY and
                        // PARTNER_RESULT_KEY receives nothing from this call.
                        loadPartnerResult();
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(PARTNER_TEXT_KEY)
                        .postValue(new RequestFailedResult<PartnerTextEntity>(e.getMessage()));
            }
        });
    }

    /**
     * Public as well, so it can be called alone to refresh the record without reloading the text.
     */
    public void loadPartnerResult(){
        Api.getMemberAuth()
                .getMemberPartner()
                .then(new Action<ResultPage<PartnerEntity>>() {
                    @Override
                    public void call(ResultPage<PartnerEntity> resultPage) throws Throwable {
                        LiveDataBus.get().with(PARTNER_RESULT_KEY).postValue(resultPage);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(PARTNER_RESULT_KEY)
                        .postValue(new RequestFailedResult<PartnerEntity>(e.getMessage()));
            }
        });
    }

    /**
     * Queries only the DATA column of the media provider for uri; the result reaches the shared
     * imageCursorCallback.
     */
    public void queryImagePath(Uri uri){
        final String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(MyApp.getInstance(), uri, proj, null, null, null);
        // Each call creates a fresh loader, so registering the same listener object again does not
        // collide with an earlier registration.
        cursorLoader.registerListener(1,imageCursorCallback);
        cursorLoader.startLoading();
    }

    /**
     * Shared by every loader that queryImagePath creates. It keeps no per-request state, so
     * overlapping queries each post their own result to CHOOSE_RESULT_KEY, in the order the loads
     * complete.
     */
    private Loader.OnLoadCompleteListener<Cursor> imageCursorCallback = new Loader.OnLoadCompleteListener<Cursor>(){
        @Override
        public void onLoadComplete(@NonNull Loader<Cursor> loader, @Nullable Cursor data) {
            // Detaching first makes this a one-shot callback: later deliveries from the same
            // loader, such as after a content change, are not handled.
            loader.unregisterListener(this);
            // A null cursor and an empty one end the same way, with a toast and an empty string
            // set on CHOOSE_RESULT_KEY. The empty cursor is closed before returning; the null case
            // has nothing to close.
            if(data == null) {
                ToastUtil.show("未查询到");
                LiveDataBus.get().with(CHOOSE_RESULT_KEY).setValue("");
                return;
            }
            if(!data.moveToFirst()) {
                data.close();
                ToastUtil.show("未查询到");
                LiveDataBus.get().with(CHOOSE_RESULT_KEY).setValue("");
                return;
            }
            // The path is read before the cursor is closed, since a closed cursor no longer yields
            // values.
            final String imagePath = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            data.close();
            // Compression runs on SERIAL_EXECUTOR, off the calling thread, so its result is
            // delivered with postValue. A null from compressBitmapToBase64 becomes the same empty
            // string used when no row is found.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String base64Bmp = BitmapUtils.compressBitmapToBase64(imagePath,300,300);
                    LiveDataBus.get().with(CHOOSE_RESULT_KEY).postValue(base64Bmp == null ? "" : base64Bmp);
                }
            });
        }
    };
}
