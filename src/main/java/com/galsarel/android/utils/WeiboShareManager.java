/*
 * Lazily created singleton that registers the app with the Weibo SDK when constructed, shares a
 * web-page card for a URL, and receives the outcome as a WbShareCallback that shows a toast. share
 * must run before handleShareResult, because shareHandler is assigned only in share. Each share
 * replaces the previous handler.
 */
package com.galsarel.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.view.ToastUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.lang.ref.WeakReference;

public class WeiboShareManager implements WbShareCallback {
  /**
   * volatile lets the double-checked locking in getInstance publish a fully constructed instance
   * to other threads.
   */
  private volatile static WeiboShareManager instance;
  private final String appKey = "";
  private final String redirectUrl = "https://api.weibo.com/oauth2/default.html";
  private final String scope = "";
  private WbShareHandler shareHandler;

  private AuthInfo authInfo;

  private WeiboShareManager() {
    authInfo = new AuthInfo(MyApp.getInstance(), appKey, redirectUrl, scope);
    WbSdk.install(MyApp.getInstance(), authInfo);
  }

  public void share(Activity activity, String shareUrl) {
    WeiboMultiMessage message = new WeiboMultiMessage();
    message.mediaObject = createWebpageObject(shareUrl);
    shareHandler = new WbShareHandler(new WeakReference<>(activity).get());
    shareHandler.registerApp();
    shareHandler.shareMessage(message, false);
  }

  public void handleShareResult(Intent data) {
    shareHandler.doResultIntent(data, this);
  }

  private WebpageObject createWebpageObject(String shareUrl) {
    WebpageObject object = new WebpageObject();
    // Each card gets a newly generated GUID, and its thumbnail is decoded from the launcher icon
    // on every call.
    object.identify = Utility.generateGUID();
    String weiboShareText="风投和分期和众筹行业,人脉度量,互换,变现,聊天必回";
    object.title = weiboShareText;
    object.description = "快来下载风险投吧，这里有好多大咖等着你！";
    Bitmap bitmap = BitmapFactory.decodeResource(MyApp.getInstance().getResources(),
        R.mipmap.ic_launcher);
    object.setThumbImage(bitmap);
    object.actionUrl = shareUrl;
    return object;
  }

  public static WeiboShareManager getInstance() {
    // The outer check skips locking once the instance exists. The inner check under the lock stops
    // two racing threads from each building an instance and installing the SDK twice.
    if (instance == null) {
      synchronized (WeiboShareManager.class) {
        if (instance == null) {
          instance = new WeiboShareManager();
        }
      }
    }
    return instance;
  }

  @Override public void onWbShareSuccess() {
    ToastUtil.show("分享成功");
  }

  @Override public void onWbShareCancel() {
    ToastUtil.show("分享取消");
  }

  @Override public void onWbShareFail() {
    ToastUtil.show("分享失败");
  }
}
