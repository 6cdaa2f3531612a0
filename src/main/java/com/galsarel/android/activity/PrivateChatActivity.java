/*
 * Shows a horizontal row of five fixed entries above an auto-playing image banner. onCreate builds
 * the MainItemBean list, binds it through MainAdapter1 in a horizontal LinearLayoutManager, and
 * sets a click listener on the adapter. initBanner configures the banner with two fixed image URLs
 * and BannerImageLoader, then starts it; each row entry opens DockingActivity.
 */
package com.galsarel.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.BannerImageLoader;
import com.galsarel.android.adapter.MainAdapter1;
import com.galsarel.android.bean.MainItemBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatActivity extends BaseActivity {

    private RecyclerView recyclerView;
    //定义数据
    List<MainItemBean> mainBeans = new ArrayList<>();
    private Banner banner;
    private MainAdapter1 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);

        //定位布局id
        recyclerView= findViewById(R.id.main_rv_1);

        // Each entry pairs a label with a mipmap icon; the second and fifth entries share the same
        // icon.
        MainItemBean mainItemBean = new MainItemBean();
        mainItemBean.setName("成员");
        mainItemBean.setImage(R.mipmap.submission);

        MainItemBean mainItemBean1 = new MainItemBean();
        mainItemBean1.setName("项目");
        mainItemBean1.setImage(R.mipmap.butt);

        MainItemBean mainItemBean2 = new MainItemBean();
        mainItemBean2.setName("中介");
        mainItemBean2.setImage(R.mipmap.high_efficiency_butt);

        MainItemBean mainItemBean3 = new MainItemBean();
        mainItemBean3.setName("媒体");
        mainItemBean3.setImage(R.mipmap.assist);

        MainItemBean mainItemBean4 = new MainItemBean();
        mainItemBean4.setName("导师");
        mainItemBean4.setImage(R.mipmap.butt);

        mainBeans.add(mainItemBean);
        mainBeans.add(mainItemBean1);
        mainBeans.add(mainItemBean2);
        mainBeans.add(mainItemBean3);
        mainBeans.add(mainItemBean4);

        // The adapter gets this list after all five items are added, so it sees them on first
        // layout.
        adapter = new MainAdapter1(R.layout.main_adapter1_item, mainBeans);



        //设置管理器 [横向列表]
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the five entries scroll sideways in one row.
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        //轮播图
        initBanner();

        //设置点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position == 0) {
                    Intent intent = new Intent(PrivateChatActivity.this, DockingActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(PrivateChatActivity.this, DockingActivity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(PrivateChatActivity.this, DockingActivity.class);
                    startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(PrivateChatActivity.this, DockingActivity.class);
                    startActivity(intent);
                } else if (position ==4) {
                    Intent intent = new Intent(PrivateChatActivity.this, DockingActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initBanner() {
        banner = findViewById(R.id.banner);
        // A raw list of two image URL strings, loaded by BannerImageLoader set below.
        List list = new ArrayList();
        list.add("http://images.example/ALBUM/220180911003724143?Expires=3113397444&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
        list.add("http://images.example/ALBUM/220180911004007661?Expires=3113397607&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");

        //设置图片集合
        banner.setImages(list);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.g);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
}
