/*
 * Shows a course detail screen with a title bar and an auto-playing image carousel built from two
 * fixed image addresses. action opens it with no extras, so every launch shows the same content.
 * onCreate must set the layout before initBanner runs, because initBanner looks up the banner view
 * in that layout.
 */
package com.galsarel.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galsarel.android.R;
import com.galsarel.android.adapter.BannerImageLoader;
import com.galsarel.android.view.TitleBar;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class CurriculumDetailsActivity extends BaseActivity {
    /**
     * Uses the caller's context to start the screen with a plain intent that carries no data.
     */
    public static void action(Context context){
        context.startActivity(new Intent(context, CurriculumDetailsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_details);
        new TitleBar(this).setContextTitle("课程详情");

        initBanner();
    }

    /**
     * 初始化轮播图
     */
   private void initBanner(){
       Banner banner = findViewById(R.id.banner);
       List<String> list = new ArrayList<>();
       list.add("http://album.example/ALBUM/220180911003724143?Expires=3113397444&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
       list.add("http://album.example/ALBUM/220180911004007661?Expires=3113397607&OSSAccessKeyId=YOUR_OSS_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE");
       // Every banner setting (images, animation, loader, autoplay, delay and indicator position)
       // is applied before start(), which begins display and playback with them.
       banner.setImages(list);
       banner.setBannerAnimation(Transformer.g);
       banner.setImageLoader(new BannerImageLoader());
       banner.isAutoPlay(true);
       banner.setDelayTime(1500);
       banner.setIndicatorGravity(6);
       banner.start();
    }
}
