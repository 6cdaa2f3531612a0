/*
 * Fetches one page of commission records and posts either the ResultPage list or a
 * RequestFailedResult holding the exception message on commissionKey.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.MyCommissionBean;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.util.List;

public class MyCommissionViewModel extends ViewModel {
    public static final String commissionKey = "getUserCommission";
    public void loadCommissions(int pageNumber, int pageSize){
        // pageNumber and pageSize pass to sendList unchanged. Every page request posts to the same
        // key with no page number attached, so an observer that sends several requests must track
        // which page it asked for last.
        Api.getCommission().sendList(pageNumber, pageSize)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<List<MyCommissionBean>>) o);
                    }

                    public void postResult(ResultPage<List<MyCommissionBean>> value) throws Throwable {
                        // postValue delivers on the main thread. If two pages are posted before
                        // delivery, only the later one reaches observers.
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(commissionKey)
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
                                .get().with(commissionKey)
                                .postValue(new RequestFailedResult<List<MyCommissionBean>>(e.getMessage()));
                    }
                });
    }
}
