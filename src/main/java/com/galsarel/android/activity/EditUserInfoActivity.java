/*
 * Shows the signed-in user's profile screen and edits it: phone, linked Alipay, WeChat and Weibo
 * accounts, identity and video verification, avatar and city. initView reads a UserInfoBean from
 * ServiceRegistry into userInfo, and refreshViews draws the rows from it. Each row click in
 * onClick starts a binding flow, opens another activity or opens a picker. Most async work follows
 * one pattern: call a method on EditUserInfoViewModel, observe a named LiveDataBus channel, and
 * remove the observer once a non-null value arrives. Flows that change account state end in
 * reloadUserInfo, which fetches the profile again, replaces userInfo and reruns refreshViews.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.listener.e_2;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.AliPayBean;
import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.apiservice.Models.UserPicBean;
import com.galsarel.android.apiservice.Models.WxInfoBean;
import com.galsarel.android.fragment.MyFragment;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.GlideImageLoader;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.utils.WechatShareHelper;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.EditUserInfoViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;
import debug.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 编辑用户信息
 */
public class EditUserInfoActivity extends BaseActivity implements View.OnClickListener, WbAuthListener {
    /**
     * The picker started from the avatar row uses this code, and onActivityResult checks it. The
     * four request codes must stay distinct, because onActivityResult dispatches on them and hands
     * any other code to the Weibo handler.
     */
    public static final int REQUEST_CODE_CHOOSE = 1021;//请求码头像上传
    private static final int REQUEST_CODE_USER_AUTH = 1022;//请求码－使用实名认证
    private static final int REQUEST_CODE_VIDEO_AUTH = 1023;//请求码-视频认证
    private static final int REQUEST_CODE_REBIND_PHONE = 1025;//换绑手机号
    /**
     * LiveDataBus channel on which a String code is expected after a WeChat auth request. onClick
     * only subscribes to it; the value is posted elsewhere.
     */
    private static final String WX_LOGIN_KEY = "login_with_wx_key";

    private RelativeLayout avatarLayout, bindAlipayLayout, bindSinaLayout, authLayout, videoAuthLayout, bindWxLayout;
    private View phoneLayout;
    private ImageView avatarImage;
    private Button submitButton;
    private TextView authStateText, alipayText, phoneText, sinaText, videoAuthText, wxText, cityText;
    private SsoHandler ssoHandler;
    private EditUserInfoViewModel viewModel;
    private ImageOptions avatarOptions;

    /**
     * Replaced whenever reloadUserInfo succeeds. It stays null only when initView closed the
     * screen early.
     */
    private UserInfoBean userInfo;
    /**
     * Set only by a successful getList response. submitProfile uses it to turn the shown city name
     * into an area id.
     */
    private List<AreasBean> areas;

    /**
     * Started for a result so the fragment's onActivityResult sees the RESULT_OK set on back press
     * or after a save.
     */
    public static void start(Fragment from, int requestCode) {
        Intent intent = new Intent(from.getContext(), EditUserInfoActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eedit;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("用户中心");

        userInfo = ServiceRegistry.getInstance().get(UserInfoBean.class);

        Logger.logError("得到的信息----" + userInfo);

        // Without a user there is nothing to edit, so the screen closes before any view is looked
        // up or any listener is set.
        if (userInfo == null) {
            ToastUtil.show("获取用户信息失败");
            setResult(RESULT_OK, new Intent(this, MyFragment.class));
            finish();
            return;
        }

        phoneText = findViewById(R.id.tv_user_center_show_phone);
        bindAlipayLayout = findViewById(R.id.rl_edit_user_info_bind_alipay);
        bindWxLayout = findViewById(R.id.rl_edit_user_info_bind_wx);
        authLayout = findViewById(R.id.rl_edit_user_auth);
        bindSinaLayout = findViewById(R.id.rl_edit_user_info_bind_sina);
        avatarLayout = findViewById(R.id.rl_edit_user_info_avatar);
        alipayText = findViewById(R.id.tv_edit_user_info_bind_alipay);
        wxText = findViewById(R.id.tv_edit_user_info_bind_wx);
        sinaText = findViewById(R.id.tv_edit_user_info_bind_sina);
        authStateText = findViewById(R.id.tv_edit_user_info_auth_state);
        videoAuthLayout = findViewById(R.id.rl_edit_user_info_video_auth);
        phoneLayout = findViewById(R.id.rl_edit_user_info_phone);
        videoAuthText = findViewById(R.id.tv_edit_user_info_video);
        avatarImage = findViewById(R.id.iv_edit_info_user_avatar);
        cityText = findViewById(R.id.tv_edit_user_info_select_city);

        avatarLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        videoAuthLayout.setOnClickListener(this);
        bindSinaLayout.setOnClickListener(this);
        bindAlipayLayout.setOnClickListener(this);
        bindWxLayout.setOnClickListener(this);
        cityText.setOnClickListener(this);

        submitButton = findViewById(R.id.edit_submission_bt);
        submitButton.setOnClickListener(this);

        // Scoped to this activity, so every flow below shares one view model instance.
        viewModel = ViewModelProviders.of(this).get(EditUserInfoViewModel.class);


        phoneText.setText(userInfo.getMobile());

        refreshViews();

        // Built once and reused by onActivityResult when an uploaded avatar is shown. It gives a
        // circular crop, with the default avatar on load failure.
        if (avatarOptions == null) {
            avatarOptions = new ImageOptions()
                    .setErrorRes(R.mipmap.ic_default_avatar)
                    .setCircleCrop(true);
        }

        // The grey placeholder must be exactly 请选择, because submitProfile compares against that
        // string to block submission.
        if (TextUtils.isEmpty(userInfo.getCitys())) {
            cityText.setText("请选择");
            cityText.setTextColor(UiUtils.getColor(R.color.bg_999999));
        } else {
            cityText.setText(userInfo.getCitys());
            cityText.setTextColor(UiUtils.getColor(R.color.colorGold));
        }

        ImageLoaderManager.getInstance().loadUrlWithOptions(this, userInfo.getIcon(),
                avatarOptions, avatarImage);
    }

    /**
     * 解绑取消对话框
     * 如果绑定成功则弹出一个对话框，选择解绑和取消操作
     *
     * @param title 显示的平台名称
     */
    private void showUnbindDialog(final String title) {
        // The dialog title decides the platform code: 支付宝 gives 2, 微信 gives 0, and any other title
        // gives 1, which is how the 微博 row from onClick unbinds. The cancel button has no
        // listener, so it only dismisses.
        new AlertDialog.Builder(this)
                .setMessage(String.format(Locale.CHINESE, "确定解除%s绑定吗？", title))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if ("支付宝".equals(title)) {
                        unbindPlatform(2);
                    } else if ("微信".equals(title)) {
                        unbindPlatform(0);
                    } else {
                        unbindPlatform(1);
                    }
                })
                .create()
                .show();
    }

    /**
     * Sends the unbind request, then waits on getUnBindResult. The observer removes itself after
     * the first non-null value. On success the profile is fetched again, so the row switches back
     * to 去绑定.
     */
    private void unbindPlatform(int platform) {
        viewModel.unBindInfo(platform);
        LiveDataBus.get().with("getUnBindResult", ResultPage.class)
                .observe(this, new Observer<ResultPage>() {
                    @Override
                    public void onChanged(@Nullable ResultPage value) {
                        // A null value is skipped without removing the observer, so the observer
                        // keeps waiting for a real result.
                        if (value == null) return;
                        if (value.isSuccess()) {
                            ToastUtil.show("解绑成功");
                            reloadUserInfo();
                        } else {
                            ToastUtil.show(value.getErrMsg());
                        }
                        LiveDataBus.get().with("getUnBindResult", ResultPage.class)
                                .removeObserver(this);
                    }
                });
    }


    /**
     * 初始化／更新用户信息
     */
    private void refreshViews() {
        // A binding flag of 1 means bound: the row shows the account name in gold. Any other value
        // shows 去绑定 in grey. Only the Alipay row also gets a right-arrow drawable.
        phoneText.setText(userInfo.getMobile());

        //绑定支付宝
        if (userInfo.getBind_alipay() == 1) {
            alipayText.setText(userInfo.getAlipay_name());
            alipayText.setTextColor(UiUtils.getColor(R.color.colorGold));

        } else {
            alipayText.setText("去绑定");
            alipayText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    UiUtils.getDrawable(R.mipmap.ic_action_turn_right), null);
            alipayText.setTextColor(UiUtils.getColor(R.color.bg_666666));
        }

        //微信
        if (userInfo.getBind_wx() == 1) {
            wxText.setText(userInfo.getWx_nickname());
            wxText.setTextColor(UiUtils.getColor(R.color.colorGold));
        } else {
            wxText.setText("去绑定");
            wxText.setTextColor(UiUtils.getColor(R.color.bg_666666));
        }

        //设置认证状态
        if (userInfo.getIs_face_verify() == 0) {
            authStateText.setText("去认证");
            authStateText.setTextColor(UiUtils.getColor(R.color.bg_666666));
        } else {
            authStateText.setText("已认证");
            authStateText.setTextColor(UiUtils.getColor(R.color.colorGold));
        }

        // Both -1 and 2 show 去认证 but leave the text colour as it was. 1 and 0 turn gold. Any other
        // value leaves the row untouched.
        if (userInfo.getIs_video_verify() == -1 || userInfo.getIs_video_verify() == 2) {
            videoAuthText.setText("去认证");
        } else if (userInfo.getIs_video_verify() == 1) {//1=已通过
            videoAuthText.setText("已认证");
            videoAuthText.setTextColor(UiUtils.getColor(R.color.colorGold));
        } else if (userInfo.getIs_video_verify() == 0) {//0=审核中
            videoAuthText.setText("审核中");
            videoAuthText.setTextColor(UiUtils.getColor(R.color.colorGold));
        }

        //绑定微博
        if (userInfo.getBind_wb() == 1) {
            sinaText.setText(userInfo.getWb_nickname());
            sinaText.setTextColor(UiUtils.getColor(R.color.colorGold));
        } else {
            sinaText.setTextColor(UiUtils.getColor(R.color.bg_666666));
            sinaText.setText("去绑定");
        }


    }


    /**
     * Shows loading and asks the view model for the area list, then waits on getAreaResult. Every
     * non-null result re-enables cityText, which onClick disables so a second tap cannot start a
     * second request while one is pending.
     */
    public void getList() {
        showLoading();
        viewModel.loadAreas();
        LiveDataBus.get().with("getAreaResult", ResultPage.class)
                .observe(this, new Observer<ResultPage>() {
                    @Override
                    public void onChanged(@Nullable ResultPage value) {
                        if (value == null) return;
                        if (value.isSuccess()) {
                            if (value.getData() != null) {
                                // The data is cast without a check to List<AreasBean>. It is also
                                // stored in areas so submitProfile can later map the chosen name
                                // back to its id.
                                areas = (List<AreasBean>) value.getData();
                                showCityPicker(areas);
                            }

                        } else {
                            ToastUtil.show(value.getErrMsg());
                        }
                        cityText.setClickable(true);
                        hideLoading();
                        LiveDataBus.get().with("getAreaResult", ResultPage.class).removeObserver(this);
                    }
                });

    }


    /**
     * Builds and shows a picker over the area list. In the selection callback only the first
     * index, options1, is used: it picks the area whose name goes into cityText. The other two
     * indexes are ignored.
     */
    private void showCityPicker(List<AreasBean> areaList) {
        com.contrarywind.view.b_2 pickerView = new da.a_2(this, new e_2() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                String citys = "";
                // With an empty list the city text becomes an empty string. That differs from 请选择,
                // so submitProfile lets it through and sends area id 0.
                if (areaList.size() > 0)
                    citys = areaList.get(options1).getArea_name();

                cityText.setText(citys);
                cityText.setTextColor(UiUtils.getColor(R.color.colorGold));
            }
        }).c("城市选择").k(0xFF000000).l(0xFF000000).j(20)
                .a();
        pickerView.a(areaList);
        pickerView.d();
    }


    /**
     * Views are matched by identity against the stored fields. Any view that matches none of them,
     * including submitButton, falls into the final else and submits the profile.
     */
    @Override
    public void onClick(View view) {

        if (view == bindWxLayout) {
            // An account that is already bound offers unbinding instead of starting a new
            // authorization.
            if (userInfo != null && userInfo.getBind_wx() == 1) {
                showUnbindDialog("微信");
                return;
            }

            // sendAuthRequest returning false leads to a prompt to install WeChat. Before
            // observing, removeObservers drops any observers left on the channel from earlier
            // taps, so a single code never triggers two bindings.
            if (WechatShareHelper.getInstance().sendAuthRequest()) {
                LiveDataBus.get().with(WX_LOGIN_KEY, String.class).removeObservers(this);
                LiveDataBus.get().with(WX_LOGIN_KEY, String.class)
                        .observe(this, new Observer<String>() {
                            @Override
                            public void onChanged(@Nullable String value) {
                                if (value == null) return;
                                // The observer is removed before bindWeChat runs, so a later value
                                // on the channel is not processed again.
                                LiveDataBus.get().with(WX_LOGIN_KEY, String.class)
                                        .removeObserver(this);
                                Logger.logDebug("收到微信登录返回的消息了===" + value);
                                //通过code获取微信用户信息
                                bindWeChat(value);
                            }
                        });
            } else {
                ToastUtil.show("请先安装微信客户端");
            }
            return;

        } else if (view == phoneLayout) {
            if (userInfo != null)
                ReBindNewPhoneActivity.start(this, REQUEST_CODE_REBIND_PHONE);

            return;


        } else if (view == videoAuthLayout) {//视频认证
            if (userInfo != null) {
                // Falls back to the nickname when the real name is an empty string. For example,
                // realname "" and nickname "abc" passes "abc".
                String name = userInfo.getRealname().isEmpty() ? userInfo.getNickname() : userInfo.getRealname();
                VideoDescActivity.start(this,
                        userInfo.getVideo_verify_url(),
                        name,
                        userInfo.getCompany(),
                        REQUEST_CODE_VIDEO_AUTH);
            }
            return;

        } else if (view == bindAlipayLayout) {//绑定支付宝
            if (userInfo != null) {
                if (userInfo.getBind_alipay() == 1) {
                    showUnbindDialog("支付宝");

                    return;
                }
            }
            // Loading stays visible through the whole Alipay flow. It is hidden in bindAlipay's
            // failure branch, in startAlipayAuth on an empty code, or in submitBindCode.
            showLoading();
            bindAlipay();
            return;

        } else if (view == authLayout) {//实名认证
            // An unverified user opens the verification screen with an empty name and ID number; a
            // verified user sees them prefilled.
            if (userInfo.getIs_face_verify() == 0) {
                UserAuthActivity.start(this, REQUEST_CODE_USER_AUTH, "", "");
            } else {
                UserAuthActivity.start(this, REQUEST_CODE_USER_AUTH,
                        userInfo.getRealname(), userInfo.getIdcard());
            }
            return;

        } else if (view == bindSinaLayout) {//绑定微博
            if (userInfo != null) {
                if (userInfo.getBind_wb() == 1) {
                    showUnbindDialog("微博");
                    return;
                }
            }
            bindSina();
            return;

        } else if (view == avatarLayout) {//修改头像
            // The chosen image comes back through onActivityResult under REQUEST_CODE_CHOOSE.
            ek.b_2.a(this)
                    .a(ek.c_2.ofImage())
                    .a(true)
                    .d(-1)
                    .a(new GlideImageLoader())
                    .g(REQUEST_CODE_CHOOSE);
            return;

        } else if (view == cityText) {
            // Stays disabled until getList's observer receives a non-null result, so repeated taps
            // cannot stack requests.
            cityText.setClickable(false);
            getList();
            return;
        } else {
            //提交个人资料
            submitProfile();
        }


    }

    /**
     * Checks run in order: a city was picked, the WeChat flag says bound, and the WeChat row does
     * not read 去绑定. Only then is the area id looked up and saveProfile called with two empty
     * strings and the id as a string. For example, areas [{name A, id 3}] with city A sends "3".
     */
    private void submitProfile() {
        String citys = cityText.getText().toString();
        if ("请选择".equals(citys)) {
            ToastUtil.show("请选择城市");
            return;
        }

        // When userInfo is null this flag check is skipped, and only the displayed-text check
        // below applies.
        if (userInfo != null && userInfo.getBind_wx() != 1) {
            ToastUtil.show("请绑定微信");
            return;
        }

        String wx = wxText.getText().toString();
        if ("去绑定".equals(wx)) {
            ToastUtil.show("请绑定微信");
            return;
        }

        // The id of the area whose name matches the shown city is sent. There is no break, so with
        // duplicate names the last match wins. With no match, or no area list because the picker
        // was never opened, 0 is sent.
        int selectID = 0;
        if (areas != null) {
            for (AreasBean item : areas) {
                if (citys.equals(item.getArea_name()))
                    selectID = item.getArea_id();

                Logger.logError("name=" + item.getArea_name() + ",id=" + item.getArea_id());
            }
        }

        showLoading();
        viewModel.saveProfile("", "", String.valueOf(selectID));
        // On success the screen returns RESULT_OK and closes. On failure it stays open with the
        // error shown.
        LiveDataBus.get().with("getSaveResult", ResultPage.class)
                .observe(this, new Observer<ResultPage>() {
                    @Override
                    public void onChanged(@Nullable ResultPage value) {
                        if (value == null) return;
                        if (value.isSuccess()) {
                            Intent data = new Intent(EditUserInfoActivity.this, MyFragment.class);
                            ToastUtil.show("提交成功");
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            ToastUtil.show(value.getErrMsg());
                        }
                        LiveDataBus.get().with("getSaveResult", ResultPage.class).removeObserver(this);

                        hideLoading();
                    }
                });
    }

    /**
     * Trades the WeChat code for WeChat user info. On success the info is saved in
     * JxtUserInfoManager and handed to loginWeChat. Loading is hidden here, before loginWeChat's
     * own bind result arrives.
     */
    private void bindWeChat(String value) {
        showLoading();

        Api.getMember()
                .getUserWxInfo(value)
                .then(new AbsMainAction<ResultPage<WxInfoBean>>() {
                    @Override
                    public void callOnMain(ResultPage<WxInfoBean> resultPage) {
                        if (resultPage.isSuccess()) {
                            JxtUserInfoManager.get().saveWxInfo(resultPage.getData());
                            //用户绑定
                            loginWeChat(resultPage.getData());
                        } else {
                            ToastUtil.show(resultPage.getErrMsg());
                        }
                        hideLoading();
                    }
                })
                .catchError(new AbsMainAction<Throwable>() {
                    @Override
                    public void callOnMain(Throwable e) {
                        ToastUtil.show("绑定失败");
                        Logger.logError(e.getMessage());
                        hideLoading();
                    }
                });

    }

    /**
     * A null info object ends the flow with a failure toast. Otherwise the bind request goes
     * through the view model and the observer waits on getBindWxResult. Success reloads the
     * profile so the row shows the WeChat nickname.
     */
    public void loginWeChat(WxInfoBean wxInfoBean) {
        if (wxInfoBean == null) {
            ToastUtil.show("绑定失败");
            hideLoading();
            return;
        }

        viewModel.bindWx(wxInfoBean);
        LiveDataBus.get().with("getBindWxResult", ResultPage.class)
                .observe(this, new Observer<ResultPage>() {
                    @Override
                    public void onChanged(@Nullable ResultPage value) {
                        if (value == null)
                            return;

                        if (value.isSuccess()) {
                            Logger.logError("绑定成功----" + value.toString());
                            ToastUtil.show("绑定成功");
                            //刷新界面
                            reloadUserInfo();
                        } else {
                            ToastUtil.show(value.getErrMsg());
                        }

                        LiveDataBus.get().with("getBindWxResult", ResultPage.class).removeObserver(this);
                    }
                });

    }

    //开始微博认証
    private void bindSina() {
        // Uses the installed Weibo client when present, otherwise web authorization. The outcome
        // comes back to this activity's onSuccess, cancel or onFailure, and each of them hides
        // loading. ssoHandler is kept in a field because client results also arrive through
        // onActivityResult.
        showLoading();
        ssoHandler = new SsoHandler(this);
        if (WbSdk.isWbInstall(this)) {
            ssoHandler.authorizeClientSso(this);
        } else {
            ssoHandler.authorizeWeb(this);
        }

    }

    //支付宝授权
    private void bindAlipay() {
        // The member id is read from the stored login info. Here the observer is attached before
        // the request is sent. A successful response carrying an AliPayBean passes its info string
        // on to startAlipayAuth. Anything else shows the error and hides loading.
        final String mid = JxtUserInfoManager.get().getLoginInfo().getMember_id();
        LiveDataBus.get().with("getBindBean", ResultPage.class)
                .observe(this, new Observer<ResultPage>() {
                    @Override
                    public void onChanged(@Nullable ResultPage value) {
                        if (value == null)
                            return;

                        if (value.isSuccess() && value.getData() != null && (value.getData() instanceof AliPayBean)) {
                            AliPayBean aliPayBean = (AliPayBean) value.getData();
                            startAlipayAuth(aliPayBean.getInfo_str());
                        } else {
                            ToastUtil.show(value.getErrMsg());
                            hideLoading();
                        }

                        LiveDataBus.get().with("getBindBean", ResultPage.class).removeObserver(this);
                    }
                });


        viewModel.fetchAlipayOauth(mid);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the keyboard, returns RESULT_OK without data and closes. It returns true, so
        // the default back handling is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UiUtils.hideKeyboard(this);
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the first selected Uri is uploaded. An empty selection returns before loading is
        // shown. On success only the avatar image reloads from the returned icon URL; userInfo is
        // not changed.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && data != null) {
            //选择头像
            List<Uri> mSelected = ek.b_2.a(data);
            Log.d("Matisse", "mSelected: " + mSelected);
            if (mSelected == null || mSelected.size() < 1)
                return;
            showLoading();
            //上传头像,获取头像链接后重新加载
            viewModel.loadPicture(mSelected.get(0));
            LiveDataBus.get().with("getUploadResult", ResultPage.class)
                    .observe(this, new Observer<ResultPage>() {
                        @Override
                        public void onChanged(@Nullable ResultPage value) {
                            if (value == null) return;
                            if (value.isSuccess() && value.getData() != null) {
                                ToastUtil.show("上传成功");
                                UserPicBean picBean = (UserPicBean) value.getData();
                                Logger.logError("url---" + picBean.getIcon());
                                ImageLoaderManager.getInstance().loadUrlWithOptions(EditUserInfoActivity.this,
                                        picBean.getIcon(), avatarOptions, avatarImage);

                            } else {
                                ToastUtil.show(value.getErrMsg());
                            }

                            hideLoading();

                            LiveDataBus.get().with("getUploadResult", ResultPage.class).removeObserver(this);
                        }
                    });

            return;
        } else if (requestCode == REQUEST_CODE_REBIND_PHONE) {
            reloadUserInfo();
            return;
        } else if (requestCode == REQUEST_CODE_VIDEO_AUTH) {
            reloadUserInfo();
            return;
        } else if (requestCode == REQUEST_CODE_USER_AUTH) {
            reloadUserInfo();
            return;
        }


        // Any other request code goes to the Weibo handler. That handler exists only after
        // bindSina has run.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    /**
     * Fetches the profile again and hides loading as soon as any response arrives. Data that is
     * present replaces userInfo and redraws the rows through refreshViews. The city and avatar are
     * not redrawn, because refreshViews does not touch them.
     */
    private void reloadUserInfo() {
        showLoading();
        Api.getMemberAuth()
                .getProfile()
                .then(new AbsMainAction<ResultPage<UserInfoBean>>() {
                    @Override
                    public void callOnMain(ResultPage<UserInfoBean> resultPage) {
                        hideLoading();
                        if (resultPage.isSuccess()) {
                            if (resultPage.getData() != null) {
                                Logger.logError("更新的信息----" + resultPage.getData().toString());
                                userInfo = resultPage.getData();
                                refreshViews();
                            } else {
                                ToastUtil.show("刷新认证状态失败");
                            }

                        } else {
                            ToastUtil.show(resultPage.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction<Throwable>() {
                    @Override
                    public void callOnMain(Throwable e) {
                        ToastUtil.show("刷新认证状态失败");
                        ErrorLogger.log(e);

                        hideLoading();
                    }
                });
    }

    /**
     * The view model gets the activity only through a WeakReference. The auth code comes back on
     * getBindParam: a null value is logged and ignored without removing the observer, and an empty
     * string counts as a failed authorization.
     */
    private void startAlipayAuth(String info) {
        viewModel.authAlipay(new WeakReference<>(this), info);

        LiveDataBus.get().with("getBindParam", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String value) {
                        if (value == null) {
                            Logger.logError("null---value---bus");
                            return;
                        }

                        LiveDataBus.get().with("getBindParam", String.class).removeObserver(this);
                        Logger.logError("获取到auth_code---" + value);

                        if (value.isEmpty()) {
                            ToastUtil.show("授权失败");
                            hideLoading();
                            return;
                        }

                        // The member id is read again from the login info rather than reused from
                        // bindAlipay.
                        String mid = JxtUserInfoManager.get().getLoginInfo().getMember_id();
                        submitBindCode(value, mid);
                    }
                });
    }

    /**
     * Sends the Alipay auth code with the member id, then waits on getBindResult. On failure the
     * row is reset to 去绑定. On success the profile is reloaded. Loading is hidden in both cases.
     */
    private void submitBindCode(String authCode, String mid) {
        viewModel.bindAlipay(authCode, mid);

        LiveDataBus.get().with("getBindResult", Result.class)
                .observe(this, new Observer<Result>() {
                    @Override
                    public void onChanged(@Nullable Result value) {
                        if (value == null) return;

                        if (value.isSuccess()) {
                            //获取新的用户信息
                            reloadUserInfo();
                        } else {
                            ToastUtil.show(value.getErrMsg());
                            alipayText.setText("去绑定");
                        }
                        hideLoading();
                        LiveDataBus.get().with("getBindResult", Result.class).removeObserver(this);
                    }
                });


    }


    @Override
    public void onSuccess(Oauth2AccessToken token) {
        hideLoading();
        if (token.isSessionValid()) {
            Bundle b = token.getBundle();
            Logger.logError(b.toString());
            String username = b.getString("userName");
            Logger.logError("获取到name=====" + username);
            Api.getMember()
                    .bindWb(token.getUid(), (username == null) ? "" : username)
                    .then(new AbsMainAction<Result>() {
                        @Override
                        public void callOnMain(Result result) {
                            if (result.isSuccess()) {
                                ToastUtil.show("绑定成功");
                                reloadUserInfo();
                            } else {
                                ToastUtil.show(result.getErrMsg());
                            }
                        }
                    })
                    .catchError(new AbsMainAction<Throwable>() {
                        @Override
                        public void callOnMain(Throwable e) {
                            ToastUtil.show("绑定失败");
                            ErrorLogger.log(e);
                        }
                    });


        }
    }

    @Override
    public void cancel() {
        hideLoading();
        ToastUtil.show("授权取消");
    }

    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
        hideLoading();
        ToastUtil.show("授权失败");
        Logger.logError("sian auth failed " + errorMessage.getErrorCode()
                + "," + errorMessage.getErrorMessage());
    }

}
