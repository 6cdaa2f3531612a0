/*
 * Builds the home tab: an ad banner, a five-column menu grid, four shortcut views and an embedded
 * web page. onCreateView starts a chain of loads. loadAds asks the view model for ads and waits
 * for a ResultPage on the "ad_data" bus channel. When that arrives, loadMenu does the same on
 * "menu_data", and the web page is loaded from the menu handler. Each of these two observers
 * removes itself after its first non-null result, so each request is handled once. The web view
 * follows the fragment's pause, resume and visibility, and it is torn down with the banner in
 * onDestroyView.
 */
package com.galsarel.android.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.activity.DockingActivity;
import com.galsarel.android.activity.FindPeopleActivity;
import com.galsarel.android.activity.LoginActivity;
import com.galsarel.android.activity.PaidActivity;
import com.galsarel.android.activity.SearchWorkPlaceActivity;
import com.galsarel.android.activity.WebActivity;
import com.galsarel.android.adapter.BannerImageLoader;
import com.galsarel.android.adapter.HomeFragmentMenuAdapter;
import com.galsarel.android.apiservice.Models.AdBean;
import com.galsarel.android.apiservice.Models.HomeMenuEntity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment2 extends LoadingFragment implements View.OnClickListener {


    /**
     * Shortcut views; onClick tells them apart by comparing the clicked view against these fields.
     */
    private View saleOrBuyView;
    private View findPeopleView;
    private View paidView;

    /**
     * 进入求职服务页面
     */
    private View workPlaceView;

    /**
     * Filled by showBanner, then released and set to null in onDestroyView.
     */
    private Banner banner;


    private RecyclerView menuView;
    /**
     * Created on the first menu result and reused afterwards. setUserVisibleHint reattaches it
     * instead of requesting the menu again once it exists.
     */
    private HomeFragmentMenuAdapter menuAdapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_home, container, false);
        banner = (Banner) view.findViewById(R.id.banner_home);
        saleOrBuyView = view.findViewById(R.id.tv_home_sale_or_buy);
        findPeopleView = view.findViewById(R.id.iv_home_find_people);
        paidView = view.findViewById(R.id.iv_home_paid);
        menuView = (RecyclerView) view.findViewById(R.id.rlv_home_menu);
        workPlaceView = view.findViewById(R.id.tv_home_work_place);


        // Nested scrolling is disabled, so the grid does not pass its scrolling on to a
        // nested-scrolling parent.
        menuView.setNestedScrollingEnabled(false);
        // Entries fill rows of five, so 12 menu entries give rows of 5, 5 and 2.
        menuView.setLayoutManager(new GridLayoutManager(menuView.getContext(), 5));

        findPeopleView.setOnClickListener(this);
        paidView.setOnClickListener(this);
        saleOrBuyView.setOnClickListener(this);
        workPlaceView.setOnClickListener(this);
        // Must be assigned before loadAds, which calls the view model straight away.
        viewModel = ViewModelProviders.of(this).get(HomeFragmentViewModel.class);

        // Observers registered with the fragment as owner get values only once it is started.
        // webView, assigned below, is therefore set before the menu handler uses it.
        loadAds();

        webView = (WebView) view.findViewById(R.id.wv_home);
        initWeb();

        return view;
    }

    /**
     * Null before onCreateView and again after onDestroyView; every use outside onCreateView
     * checks for null.
     */
    private WebView webView;
    /**
     * ViewModelProviders returns the same instance for this fragment, so a re-created view keeps
     * the same model.
     */
    public HomeFragmentViewModel viewModel;


    //加载首页广告
    public void loadAds() {
        // The result is not returned here; it arrives later on the shared "ad_data" channel
        // observed below.
        viewModel.loadAds();
        // A raw Observer receives the value as Object, so onChanged casts it to ResultPage.
        LiveDataBus.get().with("ad_data", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((ResultPage) o);
            }

            void handleResult(@Nullable ResultPage res) {
                // A null value is ignored and the observer stays registered until a real result
                // comes.
                if (res == null) {
                    return;
                }

                if (res.isSuccess()) {
                    // Success with null data leaves the banner as it is, while an empty list hides
                    // it in showBanner.
                    if (res.getData() != null) {
                        showBanner((List<AdBean>) res.getData());
                    }
                } else {
                    ToastUtil.show(res.getErrMsg());
                }

                Logger.logError("收到消息----" + res.toString());

                // Removed after the first handled result, so later posts on the channel neither
                // rebuild the banner nor start loadMenu again.
                LiveDataBus.get().with("ad_data", ResultPage.class).removeObserver(this);

                //下一步加载菜单
                loadMenu();
            }
        });
    }

    //加载首页菜单
    private void loadMenu() {
        viewModel.loadMenus();
        LiveDataBus.get().with("menu_data", ResultPage.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleResult((ResultPage) o);
            }

            void handleResult(@Nullable ResultPage res) {
                if (res == null) {
                    return;
                }

                if (res.isSuccess()) {
                    // Only a List payload is shown; a successful result carrying any other type is
                    // skipped without a message.
                    if (res.getData() instanceof List) {
                        List<HomeMenuEntity> menuList = (List<HomeMenuEntity>) res.getData();
                        showMenu(menuList);
                    }
                } else {
                    ToastUtil.show(res.getErrMsg());
                }

                // Same one-shot removal as the ad observer, so a later menu post does not reload
                // the page again.
                LiveDataBus.get().with("menu_data", ResultPage.class).removeObserver(this);

                // The page is loaded after the menu result whether it succeeded or failed. The
                // null check covers a view destroyed while the request was pending, since the
                // observer lives as long as the fragment.
                if (HomeFragment2.this.webView != null) {
                    HomeFragment2.this.webView.loadUrl("https://www.portal.example/home/#");
                }

            }
        });

    }


    private void showMenu(List<HomeMenuEntity> menuList) {
        // The first call builds the adapter and its click handler, and later calls only swap the
        // data behind the same listener.
        if (menuAdapter == null) {
            menuAdapter = new HomeFragmentMenuAdapter(R.layout.item_frag_home_menu, menuList);
            menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomeMenuEntity menu = (HomeMenuEntity) adapter.getItem(position);

                    if (menu == null) return;

                    // A negative param_type shows the "敬请期待" notice and opens nothing. Any other
                    // value goes to DockingActivity as its decimal string, e.g. 3 becomes "3",
                    // together with the entry keyword.
                    if (menu.getParam_type() < 0) {
                        ToastUtil.show("敬请期待");
                        return;
                    }

                    DockingActivity.start(menuView.getContext(), String.valueOf(menu.getParam_type()), menu.getParam_keyword());
                }
            });
            menuView.setAdapter(menuAdapter);
        } else {
            menuAdapter.setNewData(menuList);
            menuView.setAdapter(menuAdapter);
        }
    }

    /**
     * 轮播显示
     *
     * @param list 数据
     */
    private void showBanner(final List<AdBean> list) {
        // An empty list hides the banner and returns before any images are set or the banner is
        // started.
        if (list.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);

        // The URLs keep the order of list, so the click position below indexes the matching ad.
        List<String> images = new ArrayList<>();
        for (AdBean bean : list) {
            images.add(bean.getImg_url());
        }
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.g);
        banner.setImageLoader(new BannerImageLoader());
        banner.setOnBannerListener(new eh.b_2() {
            @Override
            public void a(int i) {
                if (getActivity() == null) {
                    return;
                }

                // A click opens the ad content in WebActivity. It is ignored while the fragment
                // has no activity or when that ad's content is empty.
                if (list.get(i).getContent().isEmpty()) {
                    return;
                }

                WebActivity.start(getActivity(), list.get(i).getContent());
            }
        });
        // Slides advance by themselves every 2000 ms, i.e. every two seconds; start() runs after
        // all the settings above.
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(6);
        banner.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers here and resumeTimers in onResume are paired, as are the web view's own
        // onPause and onResume.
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

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible the page reloads. The menu is reattached if an adapter
        // exists and requested again otherwise. Before onCreateView nothing happens, because
        // webView is still null.
        if (isVisibleToUser) {
            if (webView != null) {
                webView.reload();
                if (menuAdapter != null) {
                    menuView.setAdapter(menuAdapter);
                } else {
                    loadMenu();
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {

        if (view == saleOrBuyView) {
            ToastUtil.show("敬请期待");
        } else if (view == findPeopleView) { //我要找人
            // An empty login token sends the user to LoginActivity instead; both this entry and
            // paidView require a token.
            if (JxtUserInfoManager.get().getLoginInfo().getToken().isEmpty()) {
                LoginActivity.start(getContext());
            } else {
                FindPeopleActivity.start(getContext());
            }
        } else if (view == paidView) { //我要被找

            if (JxtUserInfoManager.get().getLoginInfo().getToken().isEmpty()) {
                LoginActivity.start(getContext());
            } else {
                PaidActivity.start(getContext());
            }
        } else if (view == workPlaceView) {
            SearchWorkPlaceActivity.start(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        // Releasing and nulling here makes the null checks in the lifecycle callbacks and the menu
        // handler skip these views until the view is created again.
        if (banner != null) {
            banner.releaseBanner();
            banner = null;
        }
        if (webView != null) {
            // The bridge registered in initWeb under "FXTOpen" is removed before the web view is
            // destroyed.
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


    private void initWeb() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebActivity.SameSiteClient());
        // The bridge object gets the activity as it is at this call, and page scripts reach it
        // under the name "FXTOpen".
        webView.addJavascriptInterface(new WebActivity.FxtJsCallBack(getActivity()), "FXTOpen");
        WebSettings settings = webView.getSettings();
        // File and content access are turned off, while JavaScript stays on so the page can call
        // the bridge.
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(false);
        settings.setSavePassword(false);
    }


}
