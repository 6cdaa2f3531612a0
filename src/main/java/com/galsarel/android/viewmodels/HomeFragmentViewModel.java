/*
 * Loads the home screen's ads and menu buttons as two independent requests. Each posts its page or
 * a RequestFailedResult under its own key, and the two may arrive in either order.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.AdBean;
import com.galsarel.android.apiservice.Models.HomeMenuEntity;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.Logger;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.util.List;

public class HomeFragmentViewModel extends ViewModel {
    public static final String AD_DATA_KEY = "ad_data";
    public static final String MENU_DATA_KEY = "menu_data";

    public void loadAds() {
        Api.getAd().getList()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<List<AdBean>>) o);
                    }

                    public void handleResult(ResultPage<List<AdBean>> listResultPage) throws Throwable {
                        // The full ad page is written to the log via toString before it is posted.
                        Logger.logError("收到的元数据" + "----" + listResultPage.toString());
                        LiveDataBus.get().with(AD_DATA_KEY)
                                .postValue(listResultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Throwable {
                        ErrorLogger.report(t);
                        LiveDataBus.get().with(AD_DATA_KEY)
                                .postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }

    public void loadMenus() {
        // The menu buttons come from the help service's indexButtons call, not from the ad
        // service.
        Api.getHelp().indexButtons()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<List<HomeMenuEntity>>) o);
                    }

                    public void handleResult(ResultPage<List<HomeMenuEntity>> listResultPage) throws Throwable {
                        LiveDataBus.get().with(MENU_DATA_KEY)
                                .postValue(listResultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Throwable {
                        ErrorLogger.report(t);
                        LiveDataBus.get().with(MENU_DATA_KEY)
                                .postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }
}
