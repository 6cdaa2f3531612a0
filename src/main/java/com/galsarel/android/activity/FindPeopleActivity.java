/*
 * Screen with two pages, chosen by two radio buttons, built from configuration fetched from the
 * server. initView sets up the title bar with a save action and calls getData. On success getData
 * registers the returned MemberAuth data in ServiceRegistry, and only then creates the two
 * fragments and the pager adapter. The save button posts a LiveDataBus value whose key depends on
 * which radio button is checked. onDestroy removes the MemberAuth entry from the registry again.
 */
package com.galsarel.android.activity;

import android.content.Context;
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
import com.galsarel.android.fragment.FindPeopleWindFragment;
import com.galsarel.android.fragment.NonWindFindPeopleFragment;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.ServiceRegistry;
import com.galsarel.android.view.NoScrollViewPager;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.view.TitleBar;
import com.jeremyliao.livedatabus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人必有管理界面
 */
public class FindPeopleActivity extends com.galsarel.android.mvp.base.BaseActivity implements View.OnClickListener, TitleBar.HeaderRightControlListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindPeopleActivity.class));
    }

    /**
     * LiveDataBus keys used by the save button; nothing in this class listens on them.
     */
    public static final String WIND_SAVE_ACTION = "wind_save";
    public static final String NON_WIND_SAVE_ACTION = "non_wind_save";

    private RadioButton windButton;
    private RadioButton nonWindButton;
    private NoScrollViewPager viewPager;
    /**
     * Filled only after a successful fetch. Page 0 is FindPeopleWindFragment and page 1 is
     * NonWindFindPeopleFragment, matching the indexes used in onClick.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContextTitle("找人必有");
        titleBar.setTitleText("保存");
        titleBar.setRightListener(this);

        viewPager = (NoScrollViewPager) findViewById(R.id.vp_find_people);
        windButton = (RadioButton) findViewById(R.id.rb_find_people_wind);
        nonWindButton = (RadioButton) findViewById(R.id.rb_find_people_non_wind);

        windButton.setOnClickListener(this);
        nonWindButton.setOnClickListener(this);
        getData();
    }

    public void getData() {
        Api.getMemberAuth().getSelectConf()
                .then(new AbsMainAction() {
                    @Override
                    public void callOnMain(Object obj) {
                        @SuppressWarnings("unchecked")
                        ResultPage<MemberAuth> result = (ResultPage<MemberAuth>) obj;
                        // The response can arrive after the user has left. Returning here avoids
                        // registering data and creating a pager adapter on a finished activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        if (result.isSuccess()) {
                            Logger.logError(result.getData().toString());
                            //将实体信息注册到实体注册表中
                            ServiceRegistry.getInstance().register(result.getData());
                            fragments.add(FindPeopleWindFragment.newInstance());
                            fragments.add(NonWindFindPeopleFragment.newInstance());
                            FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
                            viewPager.setAdapter(pagerAdapter);
                        } else {
                            // On failure no fragments are created and the pager stays empty.
                            ToastUtil.show(result.getErrMsg());
                        }
                    }
                }).catchError(new AbsMainAction() {
            @Override
            public void callOnMain(Object obj) {
                ((Throwable) obj).printStackTrace();
                ToastUtil.show("获取数据失败");
            }
        });
    }

    @Override
    public void onHeaderRightControlButton(View clickView) {
        // With the wind button checked, the value 2 is sent under WIND_SAVE_ACTION. In every other
        // case, including when neither button is checked, 1 is sent under NON_WIND_SAVE_ACTION.
        if (windButton.isChecked() && windButton.isChecked()) {
            LiveDataBus.get()
                    .with(WIND_SAVE_ACTION)
                    .setValue(2);
        } else {
            LiveDataBus.get()
                    .with(NON_WIND_SAVE_ACTION)
                    .setValue(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面退出时将实体信息移除出实体注册表
        ServiceRegistry.getInstance().remove(MemberAuth.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_find_people_wind:
                // The wind button maps to page 0 and the other button to page 1, the same order in
                // which getData adds the fragments.
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_find_people_non_wind:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_people;
    }
}
