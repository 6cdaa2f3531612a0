/*
 * Process-wide holder of the signed-in user's chat connection and stored login data. connect opens
 * the RongIM link. A first credential error or an incorrect token makes regetToken fetch a fresh
 * token from the member API, and reconnect stores it and connects one last time. Login data is
 * persisted as a fastjson string inside an ObjectBox entity and read back by getLoginInfo.
 */
package com.galsarel.android.utils;

import android.net.Uri;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.galsarel.android.MyApp;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.apiservice.Models.RcRefreshTokenEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.apiservice.Models.WxInfoBean;
import com.galsarel.android.bean.LoginDBBean;
import com.galsarel.android.bean.WxInfoDBBean;

import debug.ErrorLogger;
import io.objectbox.Box;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

@Keep
public class JxtUserInfoManager {
  /**
   * Counts handled credential errors and is never reset, so only the first
   * RC_CONN_USER_OR_PASSWD_ERROR in the singleton's life triggers a token refresh.
   */
  private int errorTime = 0;

  private JxtUserInfoManager() {

  }

  public static JxtUserInfoManager get() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * INSTANCE is created on the first get() call, and JVM class initialization keeps that creation
   * to one thread.
   */
  private static class SingletonHolder {
    static final JxtUserInfoManager INSTANCE = new JxtUserInfoManager();
  }

  @Keep
  public void connect(final String token) {
    RongIM.connect(token, new RongIMClient.ConnectCallback() {

      @Override
      public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.logError("error====" + errorCode);
        if (errorCode == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR) {
          if (errorTime == 0) {
            // The refresh is posted through Api.postOnMain rather than run inside the callback.
            // errorTime is bumped right after posting, so later credential errors are only logged.
            Api.postOnMain(new Runnable() {
              @Override public void run() {
                regetToken();
              }
            });
            errorTime++;
          }
        }
      }

      @Override
      public void onSuccess(Object o) {
        onLoginSuccess((String) o);
      }

      // Pushes the stored member id, nickname and icon into the RongIM user cache, and skips this
      // when the stored member id is empty.
      public void onLoginSuccess(String userid) {
        Logger.logError("登陆成功-----");
        LoginBean loginInfo = JxtUserInfoManager.get().getLoginInfo();
        if (!loginInfo.getMember_id().isEmpty()) {
          RongIM.getInstance().refreshUserInfoCache(
              new UserInfo(loginInfo.getMember_id(), loginInfo.getNickname(),
                  Uri.parse(loginInfo.getIcon())));
          loginInfo.setToken(token);
        }
      }

      @Override
      public void onTokenIncorrect() {
        Logger.logError("token失效了");
        Api.postOnMain(new Runnable() {
          @Override public void run() {
            Logger.logError("token失效了----");
            regetToken();
          }
        });
      }
    });
  }

  @Keep
  private void regetToken() {
    Logger.logError("开始重新getTOken");
    Api.getMember().getRCToken().then(new AbsMainAction<ResultPage<RcRefreshTokenEntity>>() {
      @Override
      public void callOnMain(ResultPage<RcRefreshTokenEntity> data) {
        handleRcTokenResult(data);
      }

      public void handleRcTokenResult(ResultPage<RcRefreshTokenEntity> data) {
        Logger.logError(data.toString());
        if (data.isSuccess()) {
          reconnect(data.getData().getRc_token());
        }
      }
    }).catchError(new AbsMainAction<Throwable>() {
      @Override public void callOnMain(Throwable throwable) {
        handleRcTokenError(throwable);
      }

      public void handleRcTokenError(Throwable throwable) {
        ErrorLogger.log(throwable);
      }
    });
  }

  @Keep
  private void reconnect(final String rcToken) {
    LoginBean loginInfo = JxtUserInfoManager.get().getLoginInfo();
    if (!loginInfo.getMember_id().isEmpty()) {
      RongIM.getInstance().refreshUserInfoCache(
          new UserInfo(loginInfo.getMember_id(), loginInfo.getNickname(),
              Uri.parse(loginInfo.getIcon())));
      loginInfo.setRc_token(rcToken);
    }
    JxtUserInfoManager.get().saveUserInfo(loginInfo);
    RongIM.connect(rcToken, new RongIMClient.ConnectCallback() {
      @Override public void onSuccess(Object o) {
        onLoginSuccess((String) o);
      }

      public void onLoginSuccess(String s) {
        Logger.logError("登陆成功");
      }

      @Override public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.logError("最后的机会失败---" + errorCode);
      }

      @Override public void onTokenIncorrect() {

        Logger.logError("token再次失效");
      }
    });
  }

  @Keep
  public void saveWxInfo(WxInfoBean wxInfo) {
    String json = JSON.toJSONString(wxInfo);
    WxInfoDBBean dBBean = new WxInfoDBBean();
    dBBean.setJson(json);
    MyApp.getInstance().getStore().e(WxInfoDBBean.class).b(dBBean);
  }

  /**
   * Only logs the stored and the given info; this overload persists nothing.
   */
  public void saveUserInfo(UserInfoBean info) {
    Logger.logError("得到的本地信息---" + getLoginInfo().toString());
    Logger.logError("要保存的信息----" + info.toString());
  }

  @Keep
  public void saveUserInfo(LoginBean loginInfo) {
    String json = JSON.toJSONString(loginInfo);
    LoginDBBean dbBean = new LoginDBBean();
    dbBean.setData(json);
    // only the member id is logged, the serialized data carries the tokens
    Logger.logError("要保存的信息---" + loginInfo.getMember_id());
    getBox().i();
    getBox().b(dbBean);
  }

  @Keep
  private Box<LoginDBBean> getBox() {
    return MyApp.getInstance().getStore().e(LoginDBBean.class);
  }

  @Keep
  public LoginBean getLoginInfo() {
    LoginDBBean loginDBBean = getBox().k().b().c();
    if (loginDBBean == null || loginDBBean.getData().isEmpty()) {
      Logger.logError("没有登录");
      return new LoginBean();
    }
    Logger.logError("读取到所有的数据----" + loginDBBean.toString());
    LoginBean loginBean = JSON.parseObject(loginDBBean.getData(), LoginBean.class);
    if (loginBean == null) {
      Logger.logError("没有读取到数据----");
      return new LoginBean();
    }
    Logger.logError("读取到的数据---" + loginBean.toString());
    return loginBean;
  }

  @Keep
  public void clearUserInfo() {
    UserInfoPrefs.getInstance().clearAll();
    getBox().i();
    MyApp.getInstance().getStore().e(WxInfoDBBean.class).i();
  }
}
