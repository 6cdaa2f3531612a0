/*
 * Starts four independent asynchronous API requests: a share URL, people search conditions, a
 * paged people list and an ad list. Each outcome is published on a global LiveDataBus channel
 * named by one of the key constants. The ViewModel keeps no state. Observers of a key receive
 * either the ResultPage from the promise's then branch or a RequestFailedResult carrying the
 * exception message from catchError. The methods can be called in any order and repeatedly, and
 * each completed call posts one more value to its channel.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.AdBean;
import com.galsarel.android.apiservice.Models.PaidEntity;
import com.galsarel.android.apiservice.Models.PaidTypeEntity;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.util.List;
import java.util.Map;

public class PaidViewModel extends ViewModel {
    public static final String TYPE_KEY = "get_type";
    /**
     * Holds the same string as SearchWorkPlaceViewModel.LIST_KEY, so values posted by either class
     * travel on one bus channel and observers of either key receive both.
     */
    public static final String LIST_KEY = "get_list";
    public static final String ADVERT_KEY = "get_advert";

    public static final String SHARE_DATA_KEY = "share_data";

    /**
     * Requests the share URL for productId and resType and posts the result or failure on
     * SHARE_DATA_KEY. Both branches use postValue, so observers are notified on the main thread
     * whichever thread runs the promise callback.
     */
    public void loadShareUrl(String productId,int resType){
        Api.getInvite()
                .getShareUrl(productId,resType)
                .then(new Action<ResultPage<ShareUrlBean>>() {
                    @Override
                    public void call(ResultPage<ShareUrlBean> shareUrlBeanResultPage) throws Throwable {
                        LiveDataBus.get()
                                .with(SHARE_DATA_KEY)
                                .postValue(shareUrlBeanResultPage);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                // The throwable is logged in full before it is converted, because observers only
                // get e.getMessage(), which can be null.
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(SHARE_DATA_KEY)
                        .postValue(new RequestFailedResult<ShareUrlBean>(e.getMessage()));
            }
        });
    }

    /**
     * Sends no arguments; the search conditions or the failure go to TYPE_KEY.
     */
    public void loadPeopleTypes(){
        Api.getMemberAuth()
                .searchPeopleCond()
                .then(new Action<ResultPage<PaidTypeEntity>>() {
                    @Override
                    public void call(ResultPage<PaidTypeEntity> paidTypeEntityResultPage) throws Throwable {
                        LiveDataBus.get()
                                .with(TYPE_KEY)
                                .postValue(paidTypeEntityResultPage);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(TYPE_KEY)
                        .postValue(new RequestFailedResult<PaidTypeEntity>(e.getMessage()));
            }
        });
    }

    /**
     * map carries the search filters and start/limit select the page, all passed through
     * unchanged; the paging arithmetic is left to the caller and the server.
     */
    public void loadPeopleList(Map<String,String> map,int start,int limit){
        Api.getMemberAuth()
                .getSearchPeopleList(map,start, limit)
                .then(new Action<ResultPage<List<PaidEntity>>>() {
                    @Override
                    public void call(ResultPage<List<PaidEntity>> result) throws Throwable {
                        LiveDataBus.get()
                                .with(LIST_KEY)
                                .postValue(result);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                // Unlike the other loaders, this failure is not logged.
                LiveDataBus.get().with(LIST_KEY).postValue(new RequestFailedResult<List<PaidEntity>>(e.getMessage()));
            }
        });
    }

    /**
     * Loads ads with the fixed argument 2 and posts to ADVERT_KEY. The success value holds a List
     * while the failure value is a RequestFailedResult, so observers tell them apart by the class
     * of the posted object.
     */
    public void loadAd(){
        Api.getAd()
                .getList(2)
                .then(new Action<ResultPage<List<AdBean>>>() {
                    @Override
                    public void call(ResultPage<List<AdBean>> listResultPage) throws Throwable {
                        LiveDataBus.get()
                                .with(ADVERT_KEY)
                                .postValue(listResultPage);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(ADVERT_KEY)
                        .postValue(new RequestFailedResult<AdBean>(e.getMessage()));
            }
        });
    }
}
