/*
 * A home screen that shows an ad banner, a set of shortcut views and an embedded web page. Ads are
 * requested through HomeFragmentViewModel and arrive once on the "ad_data" LiveDataBus channel.
 * After that result the banner is filled and the web page is loaded. Taps are dispatched by view
 * identity to docking, login, find-people, paid or web screens. The web view is paused, resumed,
 * reloaded and destroyed with the fragment's lifecycle.
 */
package com.galsarel.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.activity.DockingActivity;
import com.galsarel.android.activity.FindPeopleActivity;
import com.galsarel.android.activity.LoginActivity;
import com.galsarel.android.activity.PaidActivity;
import com.galsarel.android.activity.WebActivity;
import com.galsarel.android.adapter.BannerImageLoader;
import com.galsarel.android.apiservice.Models.AdBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.JxtUserInfoManager;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.ToastUtil;
import com.galsarel.android.viewmodels.HomeFragmentViewModel;
import com.jeremyliao.livedatabus.LiveDataBus;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import listener.BannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@Deprecated
public class HomeFragment extends LoadingFragment implements View.OnClickListener {

    private Banner banner;
    private TextView crowdFundingTv;
    private TextView dateTv;
    private TextView investorsTv;
    private TextView creatorTv;
    private TextView trustTv;
    private TextView guaranteeTv;
    private TextView pawnTv;
    private TextView pledgedLoanTv;
    private TextView mortgageTv;
    private TextView stayTunedTv;
    private View saleOrBuyView, findPeopleView, paidView;
    private WebView webView;
    /**
     * Created in onCreateView, so loadAds must not run before it.
     */
    public HomeFragmentViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        banner = rootView.findViewById(R.id.banner);
        crowdFundingTv = rootView.findViewById(R.id.tv_home_crow_funding);
        dateTv = rootView.findViewById(R.id.tv_home_date);
        investorsTv = rootView.findViewById(R.id.tv_home_investors);
        creatorTv = rootView.findViewById(R.id.tv_home_creator);
        saleOrBuyView = rootView.findViewById(R.id.tv_home_sale_or_buy);
        trustTv = rootView.findViewById(R.id.tv_home_trust);
        guaranteeTv = rootView.findViewById(R.id.tv_home_guarantee);
        pawnTv = rootView.findViewById(R.id.tv_home_pawn);
        pledgedLoanTv = rootView.findViewById(R.id.tv_home_pledged_loan);
        mortgageTv = rootView.findViewById(R.id.tv_home_mortgage);
        stayTunedTv = rootView.findViewById(R.id.tv_home_stay_tuned);
        findPeopleView = rootView.findViewById(R.id.iv_home_find_people);
        paidView = rootView.findViewById(R.id.iv_home_paid);

        trustTv.setOnClickListener(this);
        guaranteeTv.setOnClickListener(this);
        pawnTv.setOnClickListener(this);
        pledgedLoanTv.setOnClickListener(this);
        mortgageTv.setOnClickListener(this);
        stayTunedTv.setOnClickListener(this);
        findPeopleView.setOnClickListener(this);
        paidView.setOnClickListener(this);
        creatorTv.setOnClickListener(this);
        investorsTv.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        crowdFundingTv.setOnClickListener(this);
        saleOrBuyView.setOnClickListener(this);
        viewModel = ViewModelProviders.of(this).get(HomeFragmentViewModel.class);

        // Called before webView is assigned below. If the ad result were delivered right away, the
        // null check in the observer would skip the page load.
        loadAds();

        webView = rootView.findViewById(R.id.wv_home);
        webView.setWebChromeClient(new WebChromeClient());
        // Pages load with a JavaScript interface exposed as "FXTOpen" and with content access,
        // file-URL access, app cache, zoom and password saving turned off.
        webView.setWebViewClient(new WebActivity.SameSiteClient());
        webView.addJavascriptInterface(
                new WebActivity.FxtJsCallBack(getActivity()), "FXTOpen");
        WebSettings settings = webView.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);

        return rootView;
    }

    /**
     * Requests ads and listens for one non-null result. Success with data fills the banner, and
     * failure shows the error message. The observer then removes itself and loads the home page,
     * so the page load waits on the ad response whether it succeeded or not.
     */
    public void loadAds() {
        viewModel.loadAds();

        LiveDataBus.get().with("ad_data", ResultPage.class).observe(this, new Observer<ResultPage>() {
            @Override
            public void onChanged(@Nullable ResultPage resultPage) {
                onAdResult(resultPage);
            }

            public void onAdResult(@Nullable ResultPage resultPage) {
                if (resultPage == null) {
                    return;
                }
                if (resultPage.isSuccess()) {
                    if (resultPage.getData() != null) {
                        showBanner((List<AdBean>) resultPage.getData());
                    }
                } else {
                    ToastUtil.show(resultPage.getErrMsg());
                }

                Logger.logError("收到消息----" + resultPage.toString());

                LiveDataBus.get().with("ad_data", ResultPage.class).removeObserver(this);

                if (webView != null) {
                    webView.loadUrl("https://www.home-portal.example/app/#");
                }
            }
        });
    }

    /**
     * An empty list hides the banner. Otherwise the banner shows one image URL per ad, in list
     * order, and auto-plays with a delay value of 2000.
     */
    private void showBanner(final List<AdBean> ads) {
        if (ads.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        List<String> urls = new ArrayList<>();

        for (AdBean bean : ads) {
            urls.add(bean.getImg_url());
        }
        //设置图片集合
        banner.setImages(urls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.g);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置点击事件
        banner.setOnBannerListener(new BannerClickListener() {
            @Override
            public void onBannerItemClick(int position) {
                onBannerClick(position);
            }

            // Position indexes the same ads list used to build the URLs. Ads with empty content do
            // nothing when tapped.
            public void onBannerClick(int position) {
                if (getActivity() == null) {
                    return;
                }

                if (!ads.get(position).getContent().isEmpty()) {
                    WebActivity.start(getActivity(), ads.get(position).getContent());
                }
            }
        });
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);

        banner.setIndicatorGravity(6);
        //开始轮播
        banner.start();
    }

    /**
     * The null checks cover callbacks that arrive after onDestroyView has cleared webView.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    /**
     * Can run before the view exists or after it is destroyed, so webView is checked. Each time
     * the page becomes visible it is reloaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && webView != null) {
            webView.reload();
        }
    }

    /**
     * Compares by reference and returns at the first match. Investors open docking type "2";
     * creator and the category shortcuts open type "1", each with its own category label. The
     * find-people and paid entries go to login when the stored token is empty.
     */
    @Override
    public void onClick(View v) {
        if (v == investorsTv) {
            DockingActivity.start(getContext(), "2", "");
            return;
        }

        if (v == creatorTv) {
            DockingActivity.start(getContext(), "1", "");
            return;
        }

        if (v == crowdFundingTv) {
            DockingActivity.start(getContext(), "1", "众筹");
            return;
        }

        if (v == dateTv) {
            DockingActivity.start(getContext(), "1", "分期");
            return;
        }

        if (v == trustTv) {
            DockingActivity.start(getContext(), "1", "信托");
            return;
        }

        if (v == guaranteeTv) {
            DockingActivity.start(getContext(), "1", "担保");
            return;
        }

        if (v == pawnTv) {
            DockingActivity.start(getContext(), "1", "典当");
            return;
        }

        if (v == pledgedLoanTv) {
            DockingActivity.start(getContext(), "1", "质押贷款");
            return;
        }

        if (v == mortgageTv) {
            DockingActivity.start(getContext(), "1", "抵押贷款");
            return;
        }
        if (v == stayTunedTv) {
            ToastUtil.show("敬请期待");
            return;
        }

        if (v == saleOrBuyView) {
            WebActivity.start(getContext(), "https://www.home-portal.example/app/#");
            return;
        }
        if (v == findPeopleView) {
            if (JxtUserInfoManager.get().getLoginInfo().getToken().isEmpty()) {
                LoginActivity.start(getContext());
            } else {
                FindPeopleActivity.start(getContext());
            }
            return;
        }
        if (v == paidView) {
            if (JxtUserInfoManager.get().getLoginInfo().getToken().isEmpty()) {
                LoginActivity.start(getContext());
            } else {
                PaidActivity.start(getContext());
            }
        }
    }

    /**
     * Releases the banner and tears down the web view before the base class, and clears both
     * fields so later visibility or pause callbacks skip them.
     */
    @Override
    public void onDestroyView() {
        if (banner != null) {
            banner.releaseBanner();
            banner = null;
        }
        if (webView != null) {
            // The interface name must match the one registered in onCreateView.
            webView.removeJavascriptInterface("FXTOpen");
            webView.destroy();
            webView = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
