/*
 * Serves several independent requests: share link, notice text, share list, contact submission,
 * picture list, tagging and config text. Each posts a ResultPage, a Result or a
 * RequestFailedResult to its own LiveDataBus key. The picture upload is a chain that carries
 * state. pickImage starts a CursorLoader for an image Uri and records that load's authId and a
 * copy of filterKind, keyed by the loader. When the load completes, the shared cursorCallback
 * removes both entries and reads the file path. It compresses the image on the serial executor,
 * returns to the main thread with Api.postOnMain, and calls uploadPic with the recorded values.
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
import com.galsarel.android.apiservice.Models.ConfigTextEntity;
import com.galsarel.android.apiservice.Models.NoticeEntity;
import com.galsarel.android.apiservice.Models.PicBean;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.apiservice.Models.ShareVisitorBean;
import com.galsarel.android.apiservice.Models.UploadImageBean;
import com.galsarel.android.utils.BitmapUtils;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaidNoticeViewModel extends ViewModel {

    public static final String uploadImgKey = "upload_img_key";
    /**
     * Each load's own pickImage arguments are kept in pendingIds and pendingSizes until its cursor
     * callback uploads.
     */
    private final Map<Loader<Cursor>, String> pendingIds = new HashMap<>();
    /**
     * Holds the filterKind copy for each pending load. A null filterKind is stored as null.
     */
    private final Map<Loader<Cursor>, int[]> pendingSizes = new HashMap<>();
    public static final String shareDataKey = "share_data";
    public static final String submitContactKey = "submit_contact_key";
    public static final String noticeResultKey = "get_notice_result_key";
    /**
     * Differs from OccupationAuthViewModel.uploadResultKey, so the two upload flows report on
     * separate channels.
     */
    public static final String uploadResultKey = "get_upload_result_key";
    public static final String shareListKey = "share_list_key";
    /**
     * A prefix only: loadPics appends filterKind[0], so filterKind {4, 1} gives the key
     * get_pic_key4.
     */
    public static final String picKey = "get_pic_key";
    public static final String tagKey = "tag_key";
    public static final String configTextKey = "config_text_key";

    public void loadShareUrl(String id, int kind) {
        // Same channel string as PaidDetailViewModel.shareDataKey, so share links from either view
        // model arrive on one key.
        Api.getInvite().getShareUrl(id,kind)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<ShareUrlBean>) o);
                    }

                    public void postResult(ResultPage<ShareUrlBean> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(shareDataKey)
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
                                .get().with(shareDataKey)
                                .postValue(new RequestFailedResult<ShareUrlBean>(e.getMessage()));
                    }
                });
    }

    public void loadNotice(){
        Api.getHelp().userToKnow()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<NoticeEntity>) o);
                    }

                    public void postResult(ResultPage<NoticeEntity> noticeEntity) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(noticeResultKey)
                                .postValue(noticeEntity);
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
                                .get().with(noticeResultKey)
                                .postValue(new RequestFailedResult<NoticeEntity>(e.getMessage()));
                    }
                });
    }

    public void loadShareList(int pageNumber, int pageSize) {
        // pageNumber and pageSize pass unchanged, and every page posts to shareListKey with no
        // page marker. A caller paging ahead must remember which page it last requested.
        Api.getInvite().getShareList(pageNumber,pageSize)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<List<ShareVisitorBean>>) o);
                    }

                    public void postResult(ResultPage<List<ShareVisitorBean>> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(shareListKey)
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
                                .get().with(shareListKey)
                                .postValue(new RequestFailedResult<List<ShareVisitorBean>>(e.getMessage()));
                    }
                });
    }

    public void submitContact(String contact) {
        Api.getHelp().cooperateByWx(contact)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        // cooperateByWx resolves to a plain Result rather than a ResultPage, so
                        // observers of submitContactKey receive that type on success.
                        postResult((Result) o);
                    }

                    public void postResult(Result value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(submitContactKey)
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
                                .get().with(submitContactKey)
                                .postValue(new RequestFailedResult<Result>(e.getMessage()));
                    }
                });
    }

    /**
     * filterKind goes to getPic as given. It is the same two-kind shape that uploadPic later
     * formats. The result is posted on picKey followed by filterKind[0], one key a list.
     */
    public void loadPics(String authId, int authKind, int pageSize, int[] filterKind){
        // filterKind is read again in both callbacks after the request ends and is not copied. It
        // needs at least one entry, and changing filterKind[0] in the meantime sends the result to
        // a different key.
        Api.getFiles().getPic(authId, authKind, pageSize, filterKind)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<List<UploadImageBean>>) o);
                    }

                    public void postResult(ResultPage<List<UploadImageBean>> imgList) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(picKey + filterKind[0])
                                .postValue(imgList);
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
                                .get().with(picKey + filterKind[0])
                                .postValue(new RequestFailedResult<List<UploadImageBean>>(e.getMessage()));
                    }
                });

    }

    /**
     * One listener serves every load. Per-load data comes from pendingIds and pendingSizes, looked
     * up by the loader that finished.
     */
    private Loader.OnLoadCompleteListener<Cursor> cursorCallback = new Loader.OnLoadCompleteListener<Cursor>() {

        @Override
        public void onLoadComplete(@NonNull Loader<Cursor> loader,
                                   @Nullable Cursor data) {
            loader.unregisterListener(this);
            // Both entries are removed before the empty check, so a failed load leaves nothing
            // behind in either map.
            final String id = pendingIds.remove(loader);
            final int[] kinds = pendingSizes.remove(loader);
            // A null cursor, or one with no rows, means the Uri matched nothing. The cursor is
            // closed if present, ToastUtil shows a message and no upload is attempted.
            if (data == null || !data.moveToFirst()) {
                if (data != null) {
                    data.close();
                }
                ToastUtil.show("未查询到");
                // setValue delivers at once and needs the main thread, where loader completion
                // callbacks arrive.
                LiveDataBus
                        .get()
                        .with(uploadResultKey)
                        .setValue(
                                new RequestFailedResult<PicBean>("load empty "));
                return;
            }

            // The cursor holds only the DATA column requested in pickImage. getColumnIndexOrThrow
            // throws if it is absent, and the cursor is closed right after the path is read.
            data.moveToFirst();
            //获取图片的路径
            final String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            //释放资源
            data.close();

            //压缩图片
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Decoding and compressing the file runs on AsyncTask.SERIAL_EXECUTOR, shared
                    // by the whole process. It queues behind any earlier task there, such as a
                    // pending payment.
                    final String compressedImg = BitmapUtils.compressBitmapToBase64(path, 300, 300);
                    // Api.postOnMain returns to the main thread before the upload request starts.
                    Api.postOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // id and kinds are the arguments given when this load started.
                            uploadPic(id, compressedImg, kinds);
                        }
                    });
                }
            });
        }
    };
    /**
     * Several loads may be in flight at once. Each carries its own authId and kinds through the
     * maps, so a slow load cannot upload with arguments from a later call.
     */
    public void pickImage(Uri imageUri, String authId, int[] filterKind){
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(MyApp.getInstance(),
                imageUri, projection, null, null, null);

        // Both entries are stored before startLoading, so they are present whenever the callback
        // looks them up.
        pendingIds.put(cursorLoader, authId);
        // The clone keeps later changes to the caller's array from altering what this load
        // uploads.
        pendingSizes.put(cursorLoader, filterKind == null ? null : filterKind.clone());
        // The id 1 is only passed back to the listener and is not read there.
        cursorLoader.registerListener(1, cursorCallback);
        cursorLoader.startLoading();
    }
    /**
     * Sends the two kinds as one comma-separated string: filterKind {2, 7} becomes "2,7".
     * filterKind must be non-null with at least two entries, and any entries past index 1 are
     * ignored.
     */
    public void uploadPic(String authId, String picStr, int []filterKind) {
        Logger.logError("开始上传----");
        Api.getFiles().savePic(authId, picStr, String.format(Locale.CHINA,"%d,%d",filterKind[0],filterKind[1]))
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<PicBean>) o);
                    }

                    public void postResult(ResultPage<PicBean> value) throws Throwable {
                        // Success and failure of every upload share uploadResultKey, so concurrent
                        // uploads are not told apart on this channel.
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
                        // This failure path posts the message without writing to ErrorLogger.
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(uploadResultKey)
                                .postValue(new RequestFailedResult<PicBean>(e.getMessage()));
                    }
                });
    }

    public void tagShare(String id, String remark, String type) {
        // id, remark and type pass to tag unchanged. The success value is read as a raw
        // ResultPage, and the failure result's type argument is inferred by the diamond.
        Api.getInvite().tag(id, remark, type)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage) o);
                    }

                    public void postResult(ResultPage value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(tagKey)
                                .postValue(value);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(tagKey)
                                .postValue(new RequestFailedResult<>(e.getMessage()));
                    }
                });

    }
    public void loadConfigText() {
        // indexText takes no arguments. The config text page, or its failure, goes to
        // configTextKey, and failures are logged first.
        Api.getHelp().indexText()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<ConfigTextEntity>) o);
                    }

                    public void postResult(ResultPage<ConfigTextEntity> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(configTextKey)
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
                                .get().with(configTextKey)
                                .postValue(new RequestFailedResult<ConfigTextEntity>(e.getMessage()));
                    }
                });
    }
}
