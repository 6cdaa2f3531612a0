/*
 * Hosts an identity-authentication screen with two tabs in a non-swiping ViewPager. On start it
 * fetches a selection configuration and registers the returned MemberAuth in ServiceRegistry. Only
 * after that does it create the two tab fragments, so they are built once the config is in the
 * registry. The radio buttons switch pages, and the title bar's right button posts a save request
 * on LiveDataBus under KEY_SAVE_ACTION. The registered MemberAuth is removed in onDestroy.
 */
package com.galsarel.android.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.galsarel.android.R;
import com.galsarel.android.adapter.FragmentListPagerAdapter;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.fragment.NonWindAuthFragment;
import com.galsarel.android.fragment.WindAuthFragment;
import com.galsarel.android.mvp.base.BaseActivity;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.NoScrollViewPager;
import com.galsarel.android.view.TitleBar;
import com.galsarel.android.view.ToastUtil;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

import debug.ErrorLogger;

/**
 * 身份认证界面
 */
public class OccupationAuthenticationActivity extends BaseActivity
        implements View.OnClickListener,
        TitleBar.HeaderRightControlListener {

    /**
     * Public LiveDataBus key for save requests raised by the title bar's right button.
     */
    public static final String KEY_SAVE_ACTION = "save_action";
    private NoScrollViewPager viewPager;
    private RadioButton memberRadio;
    private RadioButton projectRadio;
    private ResultPage<MemberAuth> memberAuthResult;
    /**
     * Filled once by a successful config response; index 0 is WindAuthFragment and index 1 is
     * NonWindAuthFragment, matching the page indices used in onClick.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Starts the screen for a result from a fragment, and does nothing when the fragment has no
     * context.
     */
    public static void start(Fragment fragment, int requestCode) {
        if (fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), OccupationAuthenticationActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_occupation_authentication;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("身份认证");
        titleBar.setRightListener(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.main_vp);
        memberRadio = (RadioButton) findViewById(R.id.member_rg);
        projectRadio = (RadioButton) findViewById(R.id.project_rg);
        memberRadio.setOnClickListener(this);
        projectRadio.setOnClickListener(this);
        getData();
    }

    public void getData() {
        Api.getMemberAuth()
                .getSelectConf()
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleSelectConf((ResultPage<MemberAuth>) o);
                    }

                    public void handleSelectConf(ResultPage<MemberAuth> memberAuthResultPage) {
                        // The reply may arrive after the user has left, and in that case the views
                        // and fragment manager are not touched.
                        if (OccupationAuthenticationActivity.this.isFinishing()
                                || OccupationAuthenticationActivity.this.isDestroyed()) {
                            return;
                        }
                        if (memberAuthResultPage.isSuccess()) {
                            Logger.logError(memberAuthResultPage.getData().toString());
                            // Registered before the fragments are created, so the config is
                            // already in the registry when they are built; onDestroy removes it
                            // again by its class.
                            ServiceRegistry.getInstance().register(memberAuthResultPage.getData());
                            fragments.add(WindAuthFragment.newInstance());
                            fragments.add(NonWindAuthFragment.newInstance());
                            FragmentListPagerAdapter fragmentListFragmentStateAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
                            viewPager.setAdapter(fragmentListFragmentStateAdapter);
                        } else {
                            // On failure only the message is shown; no adapter is set, so the
                            // pager stays empty.
                            ToastUtil.show(memberAuthResultPage.getErrMsg());
                        }
                    }
                })
                .catchError(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) {
                        ErrorLogger.log(throwable);
                        ToastUtil.show("获取数据失败");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceRegistry.getInstance().remove(MemberAuth.class);
    }

    @Override
    public void onClick(View v) {
        // Page 0 is the member tab and page 1 the project tab, following the order in which the
        // fragments were added.
        switch (v.getId()) {
            case R.id.member_rg:
                viewPager.setCurrentItem(0);
                break;
            case R.id.project_rg:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onHeaderRightControlButton(View view) {
        // Tells listeners on KEY_SAVE_ACTION which tab to save: 2 when the member tab is checked,
        // 1 for the other tab.
        if (memberRadio.isChecked()) {
            LiveDataBus.get().with(KEY_SAVE_ACTION).setValue(2);
        } else {
            LiveDataBus.get().with(KEY_SAVE_ACTION).setValue(1);
        }
    }
}
