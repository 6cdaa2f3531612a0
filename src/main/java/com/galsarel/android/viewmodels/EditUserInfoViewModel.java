/*
 * Gives the edit-profile screen its account operations: fetching Alipay authorisation parameters,
 * running the Alipay auth flow, binding Alipay or WeChat, saving the location, loading areas,
 * unbinding, and picking and uploading an avatar. Each request method starts an Api promise and
 * posts its outcome to one LiveDataBus key: the response page on success, or a RequestFailedResult
 * built from the exception on failure. The Alipay flow is two steps. authAlipay turns the auth
 * string into an auth code posted to BIND_PARAM_KEY, and bindAlipay sends that code. The avatar
 * path runs from loadPicture through the cursor listener and a background compression to
 * uploadMemberIcon.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alipay.sdk.app.AuthTask;
import com.galsarel.android.MyApp;
import com.galsarel.android.activity.EditUserInfoActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.AliPayBean;
import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.BindAlipayBean;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserPicBean;
import com.galsarel.android.apiservice.Models.WxInfoBean;
import com.galsarel.android.utils.BitmapUtils;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class EditUserInfoViewModel extends ViewModel {
    /**
     * Bus keys the screen observes. fetchAlipayOauth, bindAlipay, saveProfile, bindWx, loadAreas
     * and unBindInfo each post only to their own key. Both loadPicture failures and the avatar
     * upload outcome share UPLOAD_RESULT_KEY.
     */
    public static final String BIND_BEAN_KEY = "getBindBean";
    public static final String BIND_PARAM_KEY = "getBindParam";
    public static final String BIND_RESULT_KEY = "getBindResult";
    public static final String UPLOAD_RESULT_KEY = "getUploadResult";
    public static final String SAVE_RESULT_KEY = "getSaveResult";
    public static final String BIND_WX_RESULT_KEY = "getBindWxResult";
    public static final String AREA_RESULT_KEY = "getAreaResult";
    public static final String UNBIND_RESULT_KEY = "getUnBindResult";
    /**
     * The no-argument constructor binds to the Looper of the thread that builds this view model.
     * The compression worker posts back through it, so the upload request starts on that thread
     * rather than on the executor.
     */
    private Handler handler = new Handler();

    /**
     * 获取绑定支付宝相关参数
     */
    public void fetchAlipayOauth(String alipayAppId) {
        // On success the page is forwarded unchanged. On failure only the exception message is
        // kept, and this request is not passed to ErrorLogger.
        Api.getHelp().getAlipayOauthStr(alipayAppId)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<AliPayBean>) o);
                    }

                    public void handleResult(ResultPage<AliPayBean> beanResultPage) {
                        LiveDataBus.get().with(BIND_BEAN_KEY, ResultPage.class).postValue(beanResultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Throwable {
                        LiveDataBus.get().with(BIND_BEAN_KEY, ResultPage.class).postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }

    /**
     * 给线程池发送一个authTask
     */
    public void authAlipay(final WeakReference<EditUserInfoActivity> activity, final String authInfo) {

        // authV2 blocks until the auth flow returns, so it runs on the shared serial executor.
        // Tasks there run one at a time in submit order, so this one queues behind any pending
        // avatar compression from this class.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                EditUserInfoActivity editActivity = activity.get();
                // The activity is held weakly so the queued task does not keep a closed screen
                // alive. If it is already gone, nothing is posted to BIND_PARAM_KEY.
                if (editActivity == null) return;
                AuthTask authTask = new AuthTask(editActivity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                String resultStatus = result.get("resultStatus");
                String resultAuthParam = result.get("result");
                // The result is an &-joined list of key=value pairs. For
                // "success=true&result_code=200&auth_code=abc", resultCode becomes 200 and
                // authCode becomes "abc". Pairs with other keys are ignored.
                String[] resultAuthParamArray = resultAuthParam.split("&");
                int resultCode = 0;
                String authCode = "";
                for (String item : resultAuthParamArray) {
                    if (item.startsWith("result_code=")) {
                        resultCode = Integer.parseInt(item.substring(item.indexOf('=') + 1, item.length()));
                    }
                    if (item.startsWith("auth_code=")) {
                        authCode = item.substring(item.indexOf('=') + 1, item.length());
                    }
                }
                // Success needs both status "9000" and result_code 200. If result_code is absent
                // it stays 0, and the result counts as a failure. Every failure posts an empty
                // string, so observers must treat "" as no auth code.
                if ("9000".equals(resultStatus) && resultCode == 200) {
                    LiveDataBus.get()
                            .with(BIND_PARAM_KEY, String.class)
                            .postValue(authCode);
                } else {
                    LiveDataBus.get()
                            .with(BIND_PARAM_KEY, String.class)
                            .postValue("");
                }
            }
        });
    }

    /**
     * 绑定支付宝
     */
    public void bindAlipay(String authCode, String memberId) {
        // Sends the code obtained by authAlipay. The page is posted on success, and the error is
        // reported and wrapped in a RequestFailedResult on failure.
        Api.getMember().bindAlipay(authCode)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<BindAlipayBean>) o);
                    }

                    public void handleResult(ResultPage<BindAlipayBean> bean) throws Throwable {
                        LiveDataBus.get().with(BIND_RESULT_KEY, Result.class).postValue(bean);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Throwable {
                        ErrorLogger.report(t);
                        LiveDataBus.get().with(BIND_RESULT_KEY, Result.class).postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }

    /**
     * 保存个人资料
     */
    public void saveProfile(String nickname, String gender, String location) {
        Api.getMember().saveProfile("", "", location)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage) o);
                    }

                    public void handleResult(ResultPage resultPage) throws Throwable {
                        LiveDataBus.get().with(SAVE_RESULT_KEY).postValue(resultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) throws Throwable {
                        ErrorLogger.report(error);
                        // Uses toString rather than getMessage, so the failure text carries the
                        // exception class name as well as its message.
                        LiveDataBus.get().with(SAVE_RESULT_KEY).postValue(new RequestFailedResult(error.toString()));
                    }
                });
    }

    /**
     * 获取图片文件
     */
    public void loadPicture(Uri uri) {
        // The projection asks only for the DATA column, the image's file path. The loader uses the
        // application context, so it holds no reference to the activity.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(MyApp.getInstance(), uri, proj, null, null, null);
        // Listener id 1. The listener removes itself on its first delivery, so each loadPicture
        // call leads to at most one upload.
        loader.registerListener(1, loadCompleteListener);
        // startLoading runs the query off the main thread and hands the cursor to
        // loadCompleteListener.
        loader.startLoading();
    }

    /**
     * 上传图片
     */
    private void uploadMemberIcon(String base64) {
        // Reached only from the cursor listener, with the Base64 string of the compressed image.
        Api.getMember().saveMemberIcon(base64)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<UserPicBean>) o);
                    }

                    public void handleResult(ResultPage<UserPicBean> picBeanResultPage) throws Throwable {
                        LiveDataBus.get().with(UPLOAD_RESULT_KEY).postValue(picBeanResultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Throwable {
                        ErrorLogger.report(t);
                        LiveDataBus.get().with(UPLOAD_RESULT_KEY).postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }

    /**
     * 提交绑定微信
     */
    public void bindWx(WxInfoBean wxInfoBean) {
        // The sex field is sent as its decimal string. The page is posted to BIND_WX_RESULT_KEY on
        // success, and the reported error on failure.
        Api.getMember().bindWx(
                wxInfoBean.getOpenid(),
                wxInfoBean.getUnionid(),
                wxInfoBean.getNickname(),
                String.valueOf(wxInfoBean.getSex()),
                wxInfoBean.getHeadimgurl())
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<BindAlipayBean>) o);
                    }

                    public void handleResult(ResultPage<BindAlipayBean> bean) throws Throwable {
                        LiveDataBus.get().with(BIND_WX_RESULT_KEY).postValue(bean);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) throws Throwable {
                        ErrorLogger.report(e);
                        LiveDataBus.get().with(BIND_WX_RESULT_KEY).postValue(new RequestFailedResult(e.getMessage()));
                    }
                });
    }

    /**
     * 加载省市区
     */
    public void loadAreas() {
        // The area list goes out unchanged on AREA_RESULT_KEY.
        Api.getAreas().getList()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<List<AreasBean>>) o);
                    }

                    public void handleResult(ResultPage<List<AreasBean>> listResultPage) {
                        LiveDataBus.get().with(AREA_RESULT_KEY).postValue(listResultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Throwable {
                        ErrorLogger.report(t);
                        LiveDataBus.get().with(AREA_RESULT_KEY).postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }

    /**
     * 解除绑定
     */
    public void unBindInfo(int type) {
        // type is passed straight through to the API and tells the server which binding to remove.
        Api.getMember().unBindInfo(type)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage) o);
                    }

                    public void handleResult(ResultPage resultPage) throws Throwable {
                        LiveDataBus.get().with(UNBIND_RESULT_KEY).postValue(resultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Throwable {
                        ErrorLogger.report(t);
                        LiveDataBus.get().with(UNBIND_RESULT_KEY).postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }

    /**
     * Field initialisers run during construction, so this listener exists before any loadPicture
     * call, even though it is declared after the methods.
     */
    private Loader.OnLoadCompleteListener<Cursor> loadCompleteListener = new Loader.OnLoadCompleteListener<Cursor>() {
        @Override
        public void onLoadComplete(@NonNull Loader<Cursor> loader, @Nullable Cursor data) {
            onCursorLoaded(loader, data);
        }

        public void onCursorLoaded(@NonNull Loader<Cursor> loader, @Nullable Cursor cursor) {
            // Unregistering first means a later delivery from the same loader cannot start a
            // second compression and upload.
            loader.unregisterListener(this);
            // A null cursor and an empty cursor both end with a toast and a failure on
            // UPLOAD_RESULT_KEY. setValue is synchronous, and LiveData allows that only on the
            // main thread, where loader results are delivered.
            if (null == cursor) {
                ToastUtil.show("未查询到");
                LiveDataBus.get().with(UPLOAD_RESULT_KEY).setValue(new RequestFailedResult<Object>("load empty "));
                return;
            }
            if (!cursor.moveToFirst()) { //游标移动到第一项
                cursor.close();
                ToastUtil.show("未查询到");
                LiveDataBus.get().with(UPLOAD_RESULT_KEY).setValue(new RequestFailedResult<Object>("load empty "));
                return;
            }
            // getColumnIndexOrThrow throws if DATA is missing. The cursor is closed once the path
            // is read, and only the path string crosses to the worker.
            final String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            cursor.close();

            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // Decoding and compressing the bitmap runs on the serial executor, off the
                    // thread that delivered the cursor. The 300, 300 limits are handed to
                    // BitmapUtils.
                    final String base64 = BitmapUtils.compressBitmapToBase64(imagePath, 300, 300);
                    // Hops back to the handler's thread before starting the upload request.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            uploadMemberIcon(base64);
                        }
                    });
                }
            });
        }
    };
}
