/*
 * Runs four independent remote calls: three take an order id, and one loads a share link by id and
 * kind. Each method posts its ResultPage, or a RequestFailedResult with the exception message, to
 * its own LiveDataBus key. Each failure branch logs to ErrorLogger first. No method calls another
 * and nothing is stored between calls.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.PaidOrderEntity;
import com.galsarel.android.apiservice.Models.PaidStateEntity;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

public class PaidDetailViewModel extends ViewModel {
    /**
     * Carries the getSearchPeopleOverTime result for checkSearchOverTime.
     */
    public static final String stateKey = "get_state";
    public void checkSearchOverTime(String orderId){
        Api.getMemberAuth().getSearchPeopleOverTime(orderId)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<PaidStateEntity>) o);
                    }

                    // postValue delivers on the main thread, whatever thread the promise callback
                    // runs on.
                    public void postResult(ResultPage<PaidStateEntity> stateEntity) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(stateKey)
                                .postValue(stateEntity);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(stateKey)
                                .postValue(new RequestFailedResult<PaidStateEntity>(e.getMessage()));
                    }
                });
    }
    /**
     * Same string as PaidNoticeViewModel.shareDataKey, so both view models post to one channel. An
     * observer of either key sees results from both.
     */
    public static final String shareDataKey = "share_data";
    /**
     * urlId and kind pass to getShareUrl unchanged. Only the latest posted link reaches observers
     * if two calls finish before delivery.
     */
    public void loadShareUrl(String urlId, int kind) {
        Api.getInvite().getShareUrl(urlId, kind)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<ShareUrlBean>) o);
                    }

                    public void postResult(ResultPage<ShareUrlBean> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(shareDataKey)
                                .postValue(value);;
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(shareDataKey)
                                .postValue(new RequestFailedResult<ShareUrlBean>(e.getMessage()));
                    }
                });
    }
    /**
     * Carries the matchSearchPrice result, a PaidOrderEntity page, or its failure.
     */
    public static final String payKey = "pay";
    public void matchSearchPrice(String orderId){
        Api.getMemberAuth().matchSearchPrice(orderId)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<PaidOrderEntity>) o);
                    }

                    public void postResult(ResultPage<PaidOrderEntity> paidOrderEntity) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(payKey)
                                .postValue(paidOrderEntity);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(payKey)
                                .postValue(new RequestFailedResult<PaidOrderEntity>(e.getMessage()));
                    }
                });
    }

    public static final String orderResultKey = "order_result";
    /**
     * The success value is a raw ResultPage because no payload type is read here.
     */
    public void saveMatchSearch(String orderId){
        Api.getMemberAuth().saveMatchSearch(orderId)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        // The raw cast checks only the ResultPage class.
                        postResult((ResultPage) o);
                    }

                    public void postResult(ResultPage value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(orderResultKey)
                                .postValue(value);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        // The diamond lets the compiler infer the failure result's type argument
                        // from the postValue parameter.
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(orderResultKey)
                                .postValue(new RequestFailedResult<>(e.getMessage()));
                    }
                });
    }
}
