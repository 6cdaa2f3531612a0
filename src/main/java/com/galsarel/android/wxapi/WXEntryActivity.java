package com.galsarel.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galsarel.android.activity.LoginActivity;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.viewmodels.ConversationViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat answers the app's sign-in and share requests here. The code of an authorized sign-in is
 * posted on LoginActivity.LOGIN_WITH_WX_KEY, where the login screen and the profile's WeChat
 * binding wait for it; a share's outcome on ConversationViewModel.SHARE_RESULT_ACTION, where the
 * chat screen reports a finished share. Every answer closes this screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the app id WechatShareHelper registers
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.logDebug("微信返回---" + resp.getType() + "," + resp.errCode);
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveDataBus.get().with(LoginActivity.LOGIN_WITH_WX_KEY, String.class).setValue(((SendAuth.Resp) resp).code);
        } else if (resp instanceof SendMessageToWX.Resp) {
            LiveDataBus.get().with(ConversationViewModel.SHARE_RESULT_ACTION, Boolean.class)
                    .setValue(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        finish();
    }
}
