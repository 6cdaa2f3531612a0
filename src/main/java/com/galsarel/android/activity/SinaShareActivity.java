/*
 * Shares a link to Weibo through the Weibo SDK without a visible screen of its own. start parcels
 * a ShareUrlBean into the intent. onCreate makes the window background transparent, builds a text
 * message from the bean and hands it to WbShareHandler. The SDK reports back through
 * onActivityResult, which passes the data to the handler so one of the three WbShareCallback
 * methods shows a toast; the activity then closes.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.ToastUtil;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

public class SinaShareActivity extends BaseActivity implements WbShareCallback {

    private static final String SHARE_URL_KEY = "share_url";

    private WbShareHandler shareHandler;

    public static void start(Context context, ShareUrlBean shareUrl) {
        Intent intent = new Intent(context, SinaShareActivity.class);
        intent.putExtra(SHARE_URL_KEY, shareUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fully transparent decor background means only the SDK's own share UI is seen over the
        // previous screen.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
        ShareUrlBean shareUrl = getIntent().getParcelableExtra(SHARE_URL_KEY);

        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(ContextCompat.getColor(this, R.color.colorPrimary));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        WeiboMultiMessage message = new WeiboMultiMessage();
        // buildTextObject dereferences the bean directly, so the activity has to be opened through
        // start with a bean in the intent.
        TextObject textObject = buildTextObject(shareUrl);
        message.textObject = textObject;
        shareHandler.shareMessage(message, WbSdk.isWbInstall(this));
    }

    private TextObject buildTextObject(ShareUrlBean shareUrl) {
        TextObject textObject = new TextObject();
        textObject.title = shareUrl.getTitle();
        // The body joins title, description and URL with no separators. For example, title "A",
        // description "B" and URL "u" give "ABu". The URL also becomes the action target.
        textObject.text = shareUrl.getTitle() + shareUrl.getDesc() + shareUrl.getShare_url();
        textObject.actionUrl = shareUrl.getShare_url();
        return textObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logError("---" + requestCode + ",result---" + resultCode + "...." + data);
        // doResultIntent routes the returned data to this activity's onWbShare callbacks. finish
        // follows so the transparent activity does not stay open after any outcome.
        shareHandler.doResultIntent(data, this);
        finish();
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtil.show("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtil.show("分享取消");
    }

    @Override
    public void onWbShareFail() {
        ToastUtil.show("分享失败");
    }
}
