/*
 * Requests the customer-service record and publishes either the ResultPage or a
 * RequestFailedResult with the exception message on customerKey.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.RCCustomerBean;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Action;

public class NewsViewModel extends ViewModel {
    public static final String customerKey = "customer_key";

    public void loadCustomerService() {
        // getKefu takes no arguments, so repeated calls all post to customerKey. Observers see
        // only the latest value.
        Api.getHelp().getKefu()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<RCCustomerBean>) o);
                    }

                    public void postResult(ResultPage<RCCustomerBean> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(customerKey)
                                .postValue(value);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        // The failure path posts only the message and writes nothing to
                        // ErrorLogger.
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(customerKey)
                                .postValue(new RequestFailedResult<RCCustomerBean>(e.getMessage()));
                    }
                });

    }
}
