package com.galsarel.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the WeChat app on the device: the package, signed with the certificate the WeChat
 * SDK takes as WeChat's, and its answers to the app's last request to it, sent to the app's
 * wxapi.WXEntryActivity as WeChat sends them: a sign-in with a one-time code for a WeChat user
 * (the user's name before the ':', as the backend replacement reads it), a finished share, or
 * either cancelled by the user.
 */
public final class WeChatDevice {
    private static final String PACKAGE = "com.tencent.mm";
    private static final String CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    private WeChatDevice() {
    }

    /** Installs WeChat on the device. */
    public static void install() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = PACKAGE;
        weChat.signatures = new Signature[]{new Signature(CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Whether the app's last request outside it went to WeChat and waits for its answer. */
    public static boolean waiting(AppDriver driver) {
        List<AppDriver.External> externals = driver.externals();
        return !externals.isEmpty() && isWeChat(externals.get(externals.size() - 1).intent);
    }

    /** Answers the app's last request to WeChat as that WeChat user: signed in, or shared. */
    public static AppDriver answer(AppDriver driver, String user) {
        return respond(driver, user, BaseResp.ErrCode.ERR_OK);
    }

    /** The user cancels the app's last request in WeChat. */
    public static AppDriver cancel(AppDriver driver) {
        return respond(driver, null, BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    private static AppDriver respond(AppDriver driver, String user, int errCode) {
        List<AppDriver.External> externals = driver.externals();
        Intent request = null;
        for (int i = externals.size() - 1; i >= 0 && request == null; i--) {
            if (isWeChat(externals.get(i).intent)) {
                request = externals.remove(i).intent;
            }
        }
        if (request == null) {
            throw new AssertionError("no request to WeChat is waiting\n" + driver.screen());
        }
        Bundle extras = request.getExtras();
        BaseResp resp;
        if (extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req req = new SendAuth.Req(extras);
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.state = req.state;
            auth.code = errCode == BaseResp.ErrCode.ERR_OK ? user + ":" + UUID.randomUUID() : null;
            resp = auth;
        } else if (extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            resp = new SendMessageToWX.Resp();
        } else {
            throw new AssertionError("WeChat does not answer " + request);
        }
        resp.errCode = errCode;
        resp.transaction = extras.getString("_wxapi_basereq_transaction");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return driver.settle();
    }

    private static boolean isWeChat(Intent intent) {
        return intent.getComponent() != null && PACKAGE.equals(intent.getComponent().getPackageName());
    }
}
