/*
 * ViewModel that requests a share URL from the invite API and passes it to WeChat or to the Sina
 * share screen, and that reports a completed share back to the server. shareUrl keeps only a weak
 * reference to the caller's context, so the pending request does not keep that context alive. The
 * success and failure callbacks extend AbsMainAction and end in either a dispatch or a toast.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.galsarel.android.activity.SinaShareActivity;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.utils.WechatShareHelper;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.ToastUtil;

import debug.ErrorLogger;

import java.lang.ref.WeakReference;

public class ConversationViewModel extends ViewModel {

    public static final String SHARE_RESULT_ACTION = "send_share_result";

    public void shareUrl(Context context, String resumeId, final int shareType) {
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        Logger.logError("初始type="+shareType);
        // Type 0 is sent to the server as 1, so friends and timeline request the same kind of URL.
        // The original shareType still picks the target: 0 requests type 1 and then calls
        // shareToSession.
        Api.getInvite().getShareUrl(resumeId, shareType == 0 ? 1 : shareType)
                .then(new AbsMainAction<ResultPage<ShareUrlBean>>() {
                    @Override
                    public void callOnMain(ResultPage<ShareUrlBean> btlResultPage) {
                        handleShareUrl(btlResultPage);
                    }

                    public void handleShareUrl(ResultPage<ShareUrlBean> result) {
                        // A response that is not a success is dropped without any message.
                        if (result.isSuccess()) {
                            ShareUrlBean data = result.getData();
                            dispatchShareAction(contextRef, data, shareType);
                        }
                    }
                }).catchError(new AbsMainAction<Throwable>() {
            @Override
            public void callOnMain(Throwable throwable) {
                handleShareError(throwable);
            }

            public void handleShareError(Throwable e) {
                ErrorLogger.log(e);
                ToastUtil.show("分享失败，请稍后重试");
            }
        });
    }

    // shareType: 0 好友, 1 朋友圈, 2 新浪
    private void dispatchShareAction(WeakReference<Context> reference, ShareUrlBean data, int shareType) {
        if (shareType == 1) {
            WechatShareHelper.getInstance().shareToTimeline(data);
        } else if (shareType == 0) {
            WechatShareHelper.getInstance().shareToSession(data);
        } else if (shareType == 2) {
            Context context = reference.get();
            if (context != null) {
                SinaShareActivity.start(context, data);
            }
        }
    }

    public void reportShareSuccess(String shareId) {
        Api.getInvite().shareSuccess(shareId)
                .then(new AbsMainAction<ResultPage>() {
                    @Override
                    public void callOnMain(ResultPage resultPage) {
                        handleResult(resultPage);
                    }

                    // On success a fixed message is toasted; on a failed result the server's error
                    // message is shown instead.
                    public void handleResult(ResultPage result) {
                        if (result.isSuccess()) {
                            ToastUtil.show("已更新分享状态");
                        } else {
                            ToastUtil.show(result.getErrMsg());
                        }
                    }
                }).catchError(new AbsMainAction<Throwable>() {
            @Override
            public void callOnMain(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable e) {
                ToastUtil.show("上传分享状态失败");
            }
        });
    }
}
