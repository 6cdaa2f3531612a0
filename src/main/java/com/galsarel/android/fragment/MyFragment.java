/*
 * Profile tab with the user's name and avatar and a set of entries that open account screens, plus
 * a one-time read of the phone contacts. When the tab becomes visible, cached login data is drawn
 * on the first showing only; after that the contacts flag is checked and the profile is fetched
 * from the server. The contacts path runs checkContacts, then a confirm dialog and a permission
 * request, then onRequestPermissionsResult and loadContacts. A denial offers the system app
 * settings, and returning from them runs checkContacts again. ContactsLoader reads contacts off
 * the main thread and posts a map to a LiveData; the first non-null map sets the "read_contact"
 * preference so later visits skip the read.
 */
package com.galsarel.android.fragment;

import android.Manifest;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.activity.EditUserInfoActivity;
import com.galsarel.android.activity.FeedbackActivity;
import com.galsarel.android.activity.HelpActivity;
import com.galsarel.android.activity.MyFindOrderActivity;
import com.galsarel.android.activity.MyServiceActivity;
import com.galsarel.android.activity.MyWalletActivity;
import com.galsarel.android.activity.OccupationAuthenticationActivity;
import com.galsarel.android.activity.PartnerAuthActivity;
import com.galsarel.android.activity.SettingActivity;
import com.galsarel.android.activity.WantToTalkActivity;
import com.galsarel.android.activity.WorkPlaceAuthActivity;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LoginBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.PermissionUtils;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.utils.UserInfoPrefs;
import com.galsarel.android.view.ContactDialogFragment;
import com.galsarel.android.view.ToastUtil;
import app.image.ImageLoaderManager;
import app.image.ImageOptions;
import debug.ErrorLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */
public class MyFragment extends LoadingFragment implements View.OnClickListener {
    //判断是否有通讯录读取权限 开启后刷新判断
    private final int REQUEST_APP_SETTINGS = 1123;
    /**
     * Request codes 1123, 1000, 1131 and 1132 must stay distinct, because onActivityResult and
     * onRequestPermissionsResult route only by code.
     */
    private final int REQUEST_CONTACTS_PERMISSION = 1000;

    private ImageView headImage;
    private TextView userNameView;
    private TextView centerView;
    private TextView certificationView;
    private TextView wantToTalkView;
    private TextView buyServiceView;
    private TextView walletView;
    private TextView useHelpView;
    private TextView feedbackView;
    private TextView settingView;
    private TextView partnerView;
    private TextView findOrderView;
    private TextView saleView;
    private TextView workPlaceAuthView;

    private final int REQUEST_EDIT_INFO = 1131;
    private static final int REQUEST_OCCUPATION_AUTH = 1132;
    /**
     * Replaced on each loadContacts call; each loader posts into the instance it was given.
     */
    private MutableLiveData<Map<String, List<String>>> contactsLiveData;
    /**
     * Built on the first showProfile and reused for every later avatar load.
     */
    private ImageOptions avatarOptions;

    /**
     * True until the tab is first shown, so cached login data is drawn once; later showings depend
     * on loadProfile alone.
     */
    private boolean needsRefresh = true;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        headImage = (ImageView) view.findViewById(R.id.iv_my_head_image);
        userNameView = (TextView) view.findViewById(R.id.tv_my_user_name);
        saleView = (TextView) view.findViewById(R.id.tv_my_sale);
        partnerView = (TextView) view.findViewById(R.id.tv_my_center_partner);
        centerView = (TextView) view.findViewById(R.id.tv_my_center);
        certificationView = (TextView) view.findViewById(R.id.tv_my_certification);
        wantToTalkView = (TextView) view.findViewById(R.id.tv_my_want_to_talk);
        buyServiceView = (TextView) view.findViewById(R.id.tv_my_buy_service);
        walletView = (TextView) view.findViewById(R.id.tv_my_wallet);
        useHelpView = (TextView) view.findViewById(R.id.tv_my_use_help);
        feedbackView = (TextView) view.findViewById(R.id.tv_my_feedback);
        settingView = (TextView) view.findViewById(R.id.tv_my_more_setting);
        findOrderView = (TextView) view.findViewById(R.id.tv_my_find_order);
        workPlaceAuthView = (TextView) view.findViewById(R.id.tv_my_center_workplace_auth);
        //当前版本号
        TextView currentVersion = (TextView) view.findViewById(R.id.tv_my_current_version);

        workPlaceAuthView.setOnClickListener(this);
        partnerView.setOnClickListener(this);
        saleView.setOnClickListener(this);
        centerView.setOnClickListener(this);
        certificationView.setOnClickListener(this);
        wantToTalkView.setOnClickListener(this);
        buyServiceView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        useHelpView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        findOrderView.setOnClickListener(this);
        currentVersion.setText(String.valueOf("V1.1.2"));
        return view;
    }

    /**
     * 检测通讯录权限
     */
    private void checkContacts() {
        // The flag is only set after a successful read, so while permission is refused the dialog
        // comes back on each visit.
        boolean read = UserInfoPrefs.getInstance().getBoolean("read_contact", false);
        if (!read) {
            //没有读取过通讯录
            //检测权限
            if (hasContactPermission()) { //拥有权限 直接去读取联系人
                loadContacts();
            } else { //弹窗询问权限
                // The confirm dialog comes first, and the system permission request is made only
                // when the user confirms it.
                ContactDialogFragment dialog = new ContactDialogFragment();
                dialog.setListener(new ContactDialogFragment.ContactSureListener() {
                    @Override
                    public void onSure(final View v) {
                        //动态请求权限
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS_PERMISSION);
                    }
                });
                dialog.show(getChildFragmentManager(), "contact");
            }
        } else {
            Logger.logDebug("已读取过联系人，跳过");
        }
    }

    /**
     * 检测是否拥有权限
     *
     * @return true or false
     */
    private boolean hasContactPermission() {
        //查询权限
        String permission = Manifest.permission.READ_CONTACTS;
        // An empty list from filterUngranted is taken to mean READ_CONTACTS is granted.
        List<String> list = PermissionUtils.filterUngranted(permission);
        return list.size() == 0;
    }

    void showPermissionDialog() {
        // Only a positive button is offered, and it leads to the app's system settings page.
        new AlertDialog.Builder(requireActivity()).setMessage("导入通讯录才可进行下步操作")
                .setPositiveButton("同意导入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        openAppSettings();
                    }
                }).create().show();
    }

    /**
     * 开始获取联系人
     */
    void loadContacts() {
        // Checked again because this is also reached from onRequestPermissionsResult. Without
        // permission, the settings dialog is shown instead of reading.
        if (!hasContactPermission()) {
            showPermissionDialog();
            return;
        }
        // A fresh LiveData per call means an observer from an earlier call never sees this call's
        // result.
        contactsLiveData = new MutableLiveData<>();
        contactsLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleContacts((Map<String, List<String>>) o);
            }

            void handleContacts(@Nullable Map<String, List<String>> res) {
                // A null value is ignored. Only a posted map marks contacts as read and then
                // removes this observer.
                if (res == null) {
                    return;
                }

                //设置状态
                UserInfoPrefs.getInstance().putBoolean("read_contact", true).commit();

                //销毁观察者
                contactsLiveData.removeObserver(this);
            }
        });


        //开始获取通讯录
        ContactsLoader loader = new ContactsLoader(getContext(), contactsLiveData);
        // SERIAL_EXECUTOR runs loaders one at a time off the main thread, so two quick visits
        // never read contacts at the same time.
        AsyncTask.SERIAL_EXECUTOR.execute(loader);


    }

    private void openAppSettings() {
        // Opens this app's details page in system settings. Its result comes back with
        // REQUEST_APP_SETTINGS.
        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", requireContext().getPackageName(), null)), REQUEST_APP_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CONTACTS_PERMISSION:
                // A single denied entry counts as a refusal. An empty result array, which Android
                // gives when the request is interrupted, does nothing.
                if (grantResults.length > 0) {
                    boolean denied = false;
                    for (int i : grantResults) {
                        if (i == PackageManager.PERMISSION_DENIED) {
                            denied = true;
                            break;
                        }
                    }
                    if (denied) { //拒绝
                        //弹窗询问是否打开权限
                        showPermissionDialog();
                    } else {
                        loadContacts();
                    }
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The cached is_auth text is parsed with -1 for anything that is not a number, e.g.
            // "1" gives 1 and "abc" gives -1.
            if (needsRefresh) {
                LoginBean bean = JxtUserInfoManager.get().getLoginInfo();
                //发网络请求前先加载缓存
                int isAuth;
                try {
                    isAuth = Integer.parseInt(bean.getIs_auth());
                }catch (NumberFormatException ignored) {
                    isAuth = -1;
                }

                showProfile(bean.getNickname(), bean.getIcon(),isAuth);
                needsRefresh = false;
            }
            //检测联系人
            checkContacts();
            // The profile is fetched on every showing, after the cached values, and its result
            // replaces them when it arrives.
            loadProfile();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings re-runs the whole check, so contacts are read if permission
        // was granted there.
        if (requestCode == REQUEST_APP_SETTINGS) {
            checkContacts();
        } else if (requestCode == REQUEST_EDIT_INFO || requestCode == REQUEST_OCCUPATION_AUTH) {
            Logger.logError("收到修改信息完成------");

            loadProfile();
        }

        Logger.logError("onActivityResult----");
    }

    //设置头像数据
    private void loadProfile() {
        Api.getMemberAuth().getProfile().then(new AbsMainAction<ResultPage<UserInfoBean>>() {
            @Override
            public void callOnMain(final ResultPage<UserInfoBean> o) {
                handleResult(o);
            }

            void handleResult(final ResultPage<UserInfoBean> res) {
                // The tab may have been left before the answer came; it loads again when shown.
                if (!isAdded()) {
                    return;
                }
                if (res.isSuccess()) {
                    UserInfoBean bean = res.getData();
                    // The shown name prefers realname and falls back to nickname when realname is
                    // null or empty.
                    showProfile(TextUtils.isEmpty(bean.getRealname()) ? bean.getNickname() : bean.getRealname(), res.getData().getIcon(),res.getData().getIs_auth());
                } else {
                    ToastUtil.show(res.getErrMsg());
                }
            }
        }).catchError(new AbsMainAction<Throwable>() {
            @Override
            public void callOnMain(final Throwable throwable) {
                handleError(throwable);
            }

            void handleError(final Throwable throwable) {
                // On a network failure the error is logged and a generic toast is shown, and the
                // displayed profile stays as it was.
                ErrorLogger.log(throwable);
                ToastUtil.show("连接服务器失败");
            }
        });
    }

    private void showProfile(String nickname, String icon,int isAuth) {
        // String.valueOf turns a null name into the text "null" instead of throwing.
        userNameView.setText(String.valueOf(nickname));

        if (avatarOptions == null) {
            avatarOptions = new ImageOptions().setErrorRes(R.mipmap.ic_default_avatar).setDiskCache(true).setBorderWidth(10);
        }
        // If the image fails to load, the default avatar set in the options is shown.
        ImageLoaderManager.getInstance().loadUrlWithOptions(requireContext(), icon, avatarOptions, headImage);
    }

    @Override
    public void onClick(final View v) {
        //对vv是否存活进行处理
        final Context vv = v.getContext();
        if (vv == null) {
            return;
        }
        if (v == buyServiceView) { //我订阅服务
            // MyServiceActivity gets "1" here for subscribed services and "2" below for pushed
            // positions.
            MyServiceActivity.start(vv, "1");

        } else if (v == wantToTalkView) { //有事找我
            WantToTalkActivity.start(vv);
        } else if (v == walletView) { //我的钱包
            // Disabled during the request so repeated taps do not start several fetches. Both the
            // result path and the error path enable it again.
            walletView.setClickable(false);
            Api.getMemberAuth().getProfile().then(new AbsMainAction<ResultPage<UserInfoBean>>() {
                @Override
                public void callOnMain(final ResultPage<UserInfoBean> o) {
                    handleResult(o);
                }

                void handleResult(final ResultPage<UserInfoBean> res) {
                    if (res.isSuccess()) {
                        // The fresh profile is registered before MyWalletActivity starts.
                        ServiceRegistry.getInstance().register(res.getData());
                        //跳转到钱包界面
                        MyWalletActivity.start(vv);
                    } else {
                        ToastUtil.show(res.getErrMsg());
                    }
                    walletView.setClickable(true);
                }
            }).catchError(new AbsMainAction<Throwable>() {
                @Override
                public void callOnMain(final Throwable throwable) {
                    handleError(throwable);
                }

                void handleError(final Throwable throwable) {
                    ErrorLogger.log(throwable);
                    ToastUtil.show("连接服务器失败");
                    walletView.setClickable(true);
                }
            });

        } else if (v == useHelpView) { //使用帮助
            HelpActivity.start(vv);

        } else if (v == feedbackView) { //意见反馈
            FeedbackActivity.start(vv);

        } else if (v == centerView) { //个人中心

            // Same guarded fetch as the wallet entry. On success, EditUserInfoActivity is started
            // for a result, so onActivityResult reloads the profile after editing.
            centerView.setClickable(false);
            Api.getMemberAuth().getProfile().then(new AbsMainAction<ResultPage<UserInfoBean>>() {
                @Override
                public void callOnMain(final ResultPage<UserInfoBean> o) {
                    handleResult(o);
                }

                void handleResult(final ResultPage<UserInfoBean> res) {
                    if (res.isSuccess()) {
                        Logger.logError("获取数据---" + res.getData().toString());
                        //注册数据 调用修改个人信息接口
                        ServiceRegistry.getInstance().register(res.getData());
                        EditUserInfoActivity.start(MyFragment.this, REQUEST_EDIT_INFO);
                    } else {
                        ToastUtil.show(res.getErrMsg());
                    }
                    centerView.setClickable(true);
                }
            }).catchError(new AbsMainAction<Throwable>() {
                @Override
                public void callOnMain(final Throwable throwable) {
                    handleError(throwable);
                }

                void handleError(final Throwable throwable) {
                    ErrorLogger.log(throwable);
                    ToastUtil.show("连接服务器失败");
                    centerView.setClickable(true);
                }
            });


        } else if (v == certificationView) { //用户认证
            // Started for a result with REQUEST_OCCUPATION_AUTH, so the profile is fetched again
            // on return.
            OccupationAuthenticationActivity.start(this, REQUEST_OCCUPATION_AUTH);
        } else if (v == settingView) { //更多设置
            SettingActivity.start(vv);
        } else if (v == saleView) { //我推送的职位
            MyServiceActivity.start(vv, "2");


        } else if (v == findOrderView) { //我找人
            MyFindOrderActivity.start(vv);
        } else if (v == partnerView) {
            PartnerAuthActivity.start(vv);
        } else if (v == workPlaceAuthView) { //岗位认证
            WorkPlaceAuthActivity.start(vv);
        }
    }

    /**
     * Reads every contact's display name and phone numbers and posts a single map from name to
     * number list.
     */
    private static class ContactsLoader implements Runnable {
        /**
         * Weak, so a queued loader does not hold the context; if the context has been collected,
         * run ends without posting.
         */
        private WeakReference<Context> contextRef;
        private Map<String, List<String>> results;
        private MutableLiveData<Map<String, List<String>>> liveData;


        ContactsLoader(Context context, MutableLiveData<Map<String, List<String>>> contactsResult) {
            liveData = contactsResult;
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            // The initial capacity of 16 only presizes the map, which grows with more contacts.
            results = new HashMap<>(16);
            ContentResolver cr = context.getContentResolver();
            // If the query returns a null cursor, nothing is posted and the read flag stays unset.
            Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    //姓名
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    //联系人ID
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    //用联系人ID查询电话号码
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);
                    // One phone query runs per contact, matching rows by CONTACT_ID. A contact
                    // without phones gets an empty list. A later contact with the same display
                    // name replaces the earlier one's numbers.
                    if (phones != null) {
                        List<String> numberList = new ArrayList<>();
                        while (phones.moveToNext()) {
                            int numberFieldColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            numberList.add(phones.getString(numberFieldColumnIndex));
                        }
                        // Each phone cursor is closed inside the loop, so at most one is open at a
                        // time.
                        phones.close();
                        results.put(contactName, numberList);
                    }
                }
                cursor.close();
                // postValue is used because this runs off the main thread; the observer receives
                // the map on the main thread.
                liveData.postValue(results);
            }
        }

    }
}
