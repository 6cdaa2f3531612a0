/*
 * Hosts three bottom tabs over a non-swipeable pager and runs the startup checks. On the first
 * onResume the view model is asked to check for an upgrade. The reply arrives on the "update" bus
 * key, observed since onCreate, and either shows the update dialog or, for a logged-in user, moves
 * on to the must-return check. That check loads orders and hands them to TimeCountManager, then
 * watches "time_count_key" for finished countdowns, which open MustReturnMsgActivity. The update
 * dialog and install helpers coordinate through onActivityResult request codes, and onNewIntent
 * rebuilds the conversation tab and reruns the must-return check.
 */
package com.galsarel.android.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.adapter.FragmentListPagerAdapter;
import com.galsarel.android.apiservice.Models.MustReturnEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UpdateBean;
import com.galsarel.android.fragment.HomeFragment2;
import com.galsarel.android.fragment.MessageListFragment;
import com.galsarel.android.fragment.MyFragment;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.RongImManager;
import com.galsarel.android.utils.TimeCountManager;
import com.galsarel.android.view.NoScrollViewPager;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.MainViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目首页
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extra key carrying the value given to action; nothing in this class reads it back.
     */
    public static final String PARAM_ID="memberId";
    //请求码
    private static final int INSTALL_PERMISSION_REQUEST_CODE = 1032;
    /**
     * Request code for the download intent; its result shows the update dialog again.
     */
    private static final int UPDATE_REQUEST_CODE = 1234;
    //底部tabs
    private RadioGroup tabsGroup;
    private NoScrollViewPager mainViewPager;
    private RadioButton homeTab;
    private RadioButton newsTab;
    private RadioButton myTab;
    /**
     * Page list in tab order: home at 0, conversations at 1, profile at 2. onClick and onNewIntent
     * rely on these indices.
     */
    private ArrayList<Fragment> fragments;
    private FragmentListPagerAdapter pagerAdapter;
    private MainViewModel viewModel;
    //检测更新提示对话框
    private AlertDialog updateDialog;
    //是否首次进入
    private boolean isFirstResume = true;
    /**
     * Time of the last back press in milliseconds; 0 means no pending press.
     */
    private long lastBackPressTime = 0;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task. A
     * null memberId is accepted, as LoginActivity passes one.
     */
    public static void action(Context mContext,String memberId) {
        Intent intent = new Intent(mContext,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PARAM_ID,memberId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCustomDensity(MainActivity.this);
        setContentView(R.layout.activity_main);
        initViews();
        // The view model exists before the update observer is registered and before onResume calls
        // checkUpgrade on it.
        viewModel = ViewModelProviders.of(MainActivity.this).get(MainViewModel.class);

        //先检查更新
        LiveDataBus.get().with("update",ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onUpdateResult((ResultPage<UpdateBean>) o);
            }

            // A null payload or null data is ignored, a failed reply shows its error, and none of
            // these goes on to the must-return check. A version code above 13 shows the update
            // dialog (14 does, 13 does not); otherwise the must-return check runs only for a
            // logged-in user.
            public void onUpdateResult(@Nullable ResultPage<UpdateBean> resultPage) {
                if (resultPage == null) return;
                if (!resultPage.isSuccess()) {
                    ToastUtil.show(resultPage.getErrMsg());
                    return;
                }
                if (resultPage.getData() == null) {
                    return;
                }
                UpdateBean updateBean = resultPage.getData();
                if (13 < updateBean.getVersion_code()) {
                    showUpdateDialog(updateBean);
                } else {
                    //如果检查更新可以进入行，则继续订阅必回告知消息
                    if (MyApp.getInstance().isLogin()) {
                        //检查是否有必回告知
                        observeMustReturn();
                    }
                }
            }
        });
    }

    //获取必回任务
    private void observeMustReturn() {
        // Requests the orders, then removes this activity's earlier "must_return" observers before
        // adding a new one. This runs from the update reply, the dialog buttons and onNewIntent,
        // so without the removal observers would stack. Only a success with non-null data starts
        // countdowns.
        viewModel.loadMustReturnOrders();
        LiveDataBus.get().with("must_return",ResultPage.class).removeObservers(this);
        LiveDataBus.get().with("must_return",ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onMustReturnResult((ResultPage<List<MustReturnEntity>>) o);
            }

            public void onMustReturnResult(@Nullable ResultPage<List<MustReturnEntity>> resultPage) {
                if (resultPage == null) return;
                if (resultPage.isSuccess() && resultPage.getData() != null) {
                    List<MustReturnEntity> data = resultPage.getData();
                    Logger.logError("获取到的数据---" + data.toString());
                    startCountdownTasks(data);
                }
            }
        });
    }

    //添加倒计时任务
    private void startCountdownTasks(List<MustReturnEntity> data) {
        // Hands the orders to TimeCountManager and listens on "time_count_key", again clearing
        // earlier observers first. A non-empty list opens MustReturnMsgActivity and then posts the
        // same list on "order_key"; null or empty lists are ignored.
        TimeCountManager.getInstance().start(data);
        LiveDataBus.get().with("time_count_key",List.class).removeObservers(this);
        LiveDataBus.get().with("time_count_key",List.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onCountdownResult((List) o);
            }

            public void onCountdownResult(@Nullable List list) {
                if (list != null && list.size() > 0) {
                    Logger.logError("有完成倒计时的任务===" + list.toString());
                    MustReturnMsgActivity.start(MainActivity.this);
                    LiveDataBus.get().with("order_key").setValue(list);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag limits the upgrade check to the first resume, so returning from other screens
        // does not repeat it.
        if (isFirstResume) {
            viewModel.checkUpgrade();
            isFirstResume = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled here, and it is always consumed. Two presses
        // under 1500 ms apart quit: presses at 10000 and 11200 differ by 1200 and quit, while a
        // second press at 11600 only records the new time and shows the hint again. Resetting to 0
        // makes the next single press start a new window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //1.5秒内按两次退出程序
            if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                lastBackPressTime = 0;
                MyApp.quit();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtil.show("再按一次退出");
            }
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * The message is the upgrade notes parsed as HTML. A forced update gets no decline button and
     * cannot be cancelled by back or an outside touch. An optional one runs the must-return check
     * when declined or cancelled, without the login check used on the other path. The positive
     * button opens the download URL in another app for a result; an empty URL only closes the
     * dialog. AlertDialog closes itself on a button click, which is why onActivityResult shows it
     * again.
     */
    private void showUpdateDialog(final UpdateBean updateBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("本次更新内容")
                .setMessage(Html.fromHtml(updateBean.getUpgrade_point()));
        if (updateBean.isForce()) {
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("再用用看",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which) {
                    observeMustReturn();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    observeMustReturn();
                }
            });
        }
        builder.setPositiveButton("立即更新",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        if (!updateBean.getDownload_url().isEmpty()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(updateBean.getDownload_url()));
                            startActivityForResult(intent,UPDATE_REQUEST_CODE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
        updateDialog = builder.create();
        updateDialog.show();
    }

    //监听下载进度
    private void observeDownloadProgress() {
        LiveDataBus.get().with("download_progress",Integer.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onDownloadProgress((Integer) o);
            }

            public void onDownloadProgress(@Nullable Integer integer) {
                if (integer == null) return;
                if (integer == 100) {
                    //down load file installApk
                    installApk(new File(viewModel.getDownloadPath()));
                    if (updateDialog != null) updateDialog.dismiss();
                    //取消观察
                    LiveDataBus.get().with("download_progress",Integer.class).removeObserver(this);
                } else if (integer == -1) {
                    ToastUtil.show("下载更新出现错误");
                    //取消观察
                    LiveDataBus.get().with("download_progress",Integer.class).removeObserver(this);
                } else {
                    updateDialog.setTitle("正在下载");
                    updateDialog.setMessage(integer + "%");
                    updateDialog.show();
                }
            }
        });

    }

    //安装应用
    private void installApk(File file) {
        // From Android 8.0 the app needs the install-unknown-apps permission. Without it, the
        // settings screen for this package opens, and its result makes onActivityResult call
        // installApk again, which repeats the request if the permission is still not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //8.0 检查权限
            if (getPackageManager().canRequestPackageInstalls()) {
                //        直接安装
                launchInstaller(file);
            } else {
                //            请求安装
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
                startActivityForResult(intent,INSTALL_PERMISSION_REQUEST_CODE);
            }
        } else {
            //        直接安装
            launchInstaller(file);
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode) {
            // The file path is read from the view model again because the settings result does not
            // carry it.
            case INSTALL_PERMISSION_REQUEST_CODE:
                File file = new File(viewModel.getDownloadPath());
                installApk(file);
                break;
            case UPDATE_REQUEST_CODE:
                if (updateDialog != null) updateDialog.show();
                break;
        }
    }

    //启动安装器
    private void launchInstaller(File apkFile) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(this,"com.galsarel.android.FileProvider",apkFile);
            install.setDataAndType(apkUri,"application/vnd.android.package-archive");
        } else {
            install.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
        }
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        List<ResolveInfo> resolveInfoList = getPackageManager().queryIntentActivities(install,0);
        if (resolveInfoList.size() > 0) {
            startActivity(install);
        }
    }

    private void initViews() {
        tabsGroup = findViewById(R.id.rg_main_tabs_group);
        mainViewPager = findViewById(R.id.main_vp);
        homeTab = findViewById(R.id.main_home);
        newsTab = findViewById(R.id.main_news);
        myTab = findViewById(R.id.main_my);
        initFragments();
        //预加载页面数量
        mainViewPager.setOffscreenPageLimit(2);
        // With three pages and the offscreen limit of 2 set above, all pages stay attached
        // whichever tab is shown.
        mainViewPager.setAnimation(null);
        homeTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        myTab.setOnClickListener(this);
    }

    /**
     * The order of the adds fixes the tab indices used by onClick and onNewIntent.
     */
    private void initFragments() {
        HomeFragment2 homeFragment = new HomeFragment2();
        MyFragment myFragment = new MyFragment();
        fragments = new ArrayList<>(3);
        fragments.add(homeFragment);
        fragments.add(createConversationFragment());
        fragments.add(myFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),fragments);
        mainViewPager.setAdapter(pagerAdapter);
    }

    private Fragment createConversationFragment() {//创建会话列表fragment
        MessageListFragment fragment = new MessageListFragment();
        fragment.onResolveAdapter(this);
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(),"false")//设置私聊会话不聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(),"false")//设置群组会话不聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(),"false")//设置讨论组会话不聚合显示
                .build();
        fragment.setUri(uri);
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs when an intent reaches the existing instance. The conversation page is replaced,
        // and the adapter is detached and attached again so the pager asks it for pages afresh.
        // The pager then returns to home, the home radio is checked, and the must-return check
        // runs again, clearing its old observers itself.
        super.onNewIntent(intent);
        //刷新用户信息
        RongImManager.getInstance().refreshLoginUserInfo();
        //重新创建会话列表
        fragments.set(1,createConversationFragment());
        pagerAdapter.notifyDataSetChanged();
        mainViewPager.setAdapter(null);
        mainViewPager.setAdapter(pagerAdapter);
        mainViewPager.setCurrentItem(0,false);
        tabsGroup.check(R.id.main_home);
        //检查是否有新的必回告知
        observeMustReturn();
    }

    @Override
    public void onClick(View v) {
        // Conversations and profile need a login. Without one, the home radio is checked again,
        // the pager stays on page 0 and LoginActivity opens without the logged-out flag.
        if (v==homeTab){
            mainViewPager.setCurrentItem(0, false);
        }else if (v==newsTab){
            if (MyApp.getInstance().isLogin()){
                mainViewPager.setCurrentItem(1, false);
            }else{
                tabsGroup.check(R.id.main_home);
                mainViewPager.setCurrentItem(0, false);
                LoginActivity.start(MainActivity.this);
            }
        }else if (v==myTab){
            if (MyApp.getInstance().isLogin()){
                mainViewPager.setCurrentItem(2, false);
            }else {
                mainViewPager.setCurrentItem(0, false);
                tabsGroup.check(R.id.main_home);
                LoginActivity.start(MainActivity.this);
            }
        }
    }
}
