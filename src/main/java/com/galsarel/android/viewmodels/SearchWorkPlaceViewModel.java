/*
 * Loads the selection options for a workplace search and pages through matching workplaces,
 * posting each response or failure on a LiveDataBus channel. The two requests are independent and
 * keep no state. Their outcome reaches observers of CONFIG_KEY or LIST_KEY as a ResultPage, or as
 * a RequestFailedResult with the exception message.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SearchWorkPlaceEntity;
import com.galsarel.android.apiservice.Models.WorkPlaceConfigEntity;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.util.List;
import java.util.Map;

public class SearchWorkPlaceViewModel extends ViewModel {
    /**
     * Same string as WorkPlaceAuthViewModel.CONFIG_KEY, and both classes call the same
     * getSelectConf, so a load from either class reaches observers of both.
     */
    public static final String CONFIG_KEY = "get_config";
    /**
     * Same string as PaidViewModel.LIST_KEY, so list results from both classes share one channel.
     */
    public static final String LIST_KEY = "get_list";

    public void loadWorkPlaceConfig(){
        Api.getWorkPlace()
                .getSelectConf()
                .then(new Action<ResultPage<WorkPlaceConfigEntity>>() {
                    @Override
                    public void call(ResultPage<WorkPlaceConfigEntity> resultPage) throws Throwable {
                        LiveDataBus.get()
                                .with(CONFIG_KEY)
                                .postValue(resultPage);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(CONFIG_KEY)
                        .postValue(new RequestFailedResult<WorkPlaceConfigEntity>(e.getMessage()));
            }
        });
    }

    /**
     * map holds filter values of any type and start/limit choose the page. All three go to the
     * server unchanged.
     */
    public void loadWorkPlaceList(Map<String,Object> map, int start, int limit){
        Api.getWorkPlace()
                .getList(map,start,limit)
                .then(new Action<ResultPage<List<SearchWorkPlaceEntity>>>() {
                    @Override
                    public void call(ResultPage<List<SearchWorkPlaceEntity>> result) throws Throwable {
                        LiveDataBus.get()
                                .with(LIST_KEY)
                                .postValue(result);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(LIST_KEY)
                        .postValue(new RequestFailedResult<SearchWorkPlaceEntity>(e.getMessage()));
            }
        });
    }
}
