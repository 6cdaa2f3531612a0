/*
 * Wraps the WeChat open SDK for login and web-page sharing through one lazily created instance.
 * The constructor creates the API object on the application context and registers the app id, so
 * every later call reuses that registration. Each operation first checks that WeChat is installed,
 * and shows a toast and stops if it is not. Otherwise it builds a request and hands it to the SDK
 * with sendReq, without waiting for any result.
 */
package com.galsarel.android.utils;

import com.galsarel.android.MyApp;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.view.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatShareHelper {
    private IWXAPI api;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static WechatShareHelper instance;

    private WechatShareHelper() {
        api = WXAPIFactory.createWXAPI(MyApp.getInstance(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * true means only that the request was sent, not that login succeeded.
     */
    public boolean sendAuthRequest() {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("请先安装微信");
            return false;
        }

        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks the user to authorise access to their profile. state is an
        // app-chosen value carried on the request.
        req.scope = "snsapi_userinfo";
        req.state = "fxt.android";
        api.sendReq(req);

        return true;
    }

    /**
     * Sends the bean's URL, title and description as a web page to a WeChat chat. shareToTimeline
     * builds the same message and differs only in the scene.
     */
    public void shareToSession(ShareUrlBean shareUrlBean) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrlBean.getShare_url();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareUrlBean.getTitle();
        msg.description = shareUrlBean.getDesc();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 聊天界面
        api.sendReq(req);
    }

    public void shareToTimeline(ShareUrlBean shareUrlBean) {
        if (!api.isWXAppInstalled()) {
            ToastUtil.show("请先安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrlBean.getShare_url();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareUrlBean.getTitle();
        msg.description = shareUrlBean.getDesc();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;    // 朋友圈
        api.sendReq(req);
    }

    public static WechatShareHelper getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (WechatShareHelper.class) {
                if (instance == null) {
                    instance = new WechatShareHelper();
                }
            }
        }
        return instance;
    }
}
