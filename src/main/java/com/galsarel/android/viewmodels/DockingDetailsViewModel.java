/*
 * ViewModel that loads expert details and submits a legal-person authorization image. It publishes
 * each outcome through LiveDataBus instead of returning LiveData. Observers subscribe to the bus
 * by key. Success posts the API's ResultPage and failure posts a RequestFailedResult carrying the
 * exception message, so one observer handles both outcomes.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ExpertDetailEntity;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

public class DockingDetailsViewModel extends ViewModel {
    /**
     * Both keys hold the same string, so detail results and legal-auth results arrive on one bus
     * channel, and observers must tell them apart by payload.
     */
    public static String detailEventKey = "get_info";
    public static String legalEventKey = "get_info";

    public void loadDetail(String resumeId) {
        Api.getExperts().getDetail(resumeId)
                .then(new Action<ResultPage<ExpertDetailEntity>>() {
                    @Override
                    public void call(ResultPage<ExpertDetailEntity> data) throws Throwable {
                        handleDetail(data);
                    }

                    public void handleDetail(ResultPage<ExpertDetailEntity> page) throws Throwable {
                        LiveDataBus.get().with(detailEventKey).postValue(page);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable throwable) throws Throwable {
                handleError(throwable);
            }

            // The error is logged before the failure is posted. Every callback here uses
            // postValue, which LiveData accepts from any thread.
            public void handleError(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get().with(detailEventKey).postValue(new RequestFailedResult<ExpertDetailEntity>(e.getMessage()));
            }
        });
    }

    public void submitLegalPersonAuth(String img) {
        Api.getExperts().legalPersonAuth(img)
                .then(new Action<ResultPage>() {
                    @Override
                    public void call(ResultPage page) throws Throwable {
                        handleResult(page);
                    }

                    public void handleResult(ResultPage result) throws Throwable {
                        LiveDataBus.get().with(legalEventKey).postValue(result);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable throwable) throws Throwable {
                handleError(throwable);
            }

            // Unlike the error handler in loadDetail, this one posts the failure without logging
            // it.
            public void handleError(Throwable e) throws Throwable {
                LiveDataBus.get().with(legalEventKey).postValue(new RequestFailedResult(e.getMessage()));
            }
        });
    }
}
