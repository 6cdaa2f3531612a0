package com.galsarel.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.image.GlideImageLoader;
import app.image.ImageLoaderManager;

import com.alipay.mobile.security.zim.api.ZIMFacade;
import com.galsarel.android.bean.MyObjectBox;
import com.galsarel.android.utils.CrashHandler;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.MessageReceiver;
import com.galsarel.android.utils.RongImManager;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.BoxStore;
import io.rong.imkit.RongIM;

/**
 * The application: sets up the crash handler, the local store, image loading and the IM at start-up,
 * and keeps the activities that are alive so that quit() can close them all.
 */
public class MyApp extends Application {

    /** Width of the design drawings in dp; setCustomDensity scales every screen to it. */
    private static final float DESIGN_WIDTH_DP = 360f;

    private static MyApp instance;
    private static float nonCompatDensity;
    private static float nonCompatScaledDensity;

    private final List<Activity> activities = new ArrayList<>();
    private BoxStore store;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new CrashHandler(this).register();
        store = MyObjectBox.builder().androidContext(this).build();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        ImageLoaderManager.getInstance().setImageLoader(new GlideImageLoader());
        RongImManager.getInstance().init();
        RongIM.setOnReceiveMessageListener(new MessageReceiver());
    }

    public BoxStore getStore() {
        return store;
    }

    /**
     * Logged in when the stored login carries a token.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(JxtUserInfoManager.get().getLoginInfo().getToken());
    }

    /**
     * Prepares the face verification service before a real-name check.
     */
    public void initZIM() {
        ZIMFacade.install(this);
    }

    /**
     * Closes every open screen, which ends the app.
     */
    public static void quit() {
        for (Activity activity : new ArrayList<>(instance.activities)) {
            activity.finish();
        }
    }

    /**
     * Scales the density of the app and of the activity so that the screen width is always
     * DESIGN_WIDTH_DP wide, keeping the user's font scale.
     */
    public static void setCustomDensity(@NonNull Activity activity) {
        final DisplayMetrics appMetrics = instance.getResources().getDisplayMetrics();
        if (nonCompatDensity == 0) {
            nonCompatDensity = appMetrics.density;
            nonCompatScaledDensity = appMetrics.scaledDensity;
            instance.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        nonCompatScaledDensity = instance.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
        final float targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP;
        final float targetScaledDensity = targetDensity * (nonCompatScaledDensity / nonCompatDensity);
        final int targetDensityDpi = (int) (160 * targetDensity);
        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetScaledDensity;
        appMetrics.densityDpi = targetDensityDpi;
        final DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        activityMetrics.density = targetDensity;
        activityMetrics.scaledDensity = targetScaledDensity;
        activityMetrics.densityDpi = targetDensityDpi;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
