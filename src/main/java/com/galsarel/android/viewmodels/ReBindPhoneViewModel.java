/*
 * Runs a two-step phone rebinding: sendBindCode asks the server to send a code to the phone, and
 * checkBindCode submits the code the user entered. Both calls pass the purpose string
 * "bind_mobile" with the phone number. They post their outcome or failure to SEND_CODE_KEY and
 * CHECK_CODE_KEY respectively.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SendCode;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

public class ReBindPhoneViewModel extends ViewModel {
    public static final String SEND_CODE_KEY = "send_code";
    public static final String CHECK_CODE_KEY = "check_code";

    /**
     * Posts either the SendCode ResultPage or a RequestFailedResult with the exception message,
     * after logging the throwable.
     */
    public void sendBindCode(String phone){
        Api.getMember()
                .sendCode(phone, "bind_mobile")
                .then(new Action<ResultPage<SendCode>>() {
                    @Override
                    public void call(ResultPage<SendCode> ResultPage) throws Throwable {
                        LiveDataBus.get().with(SEND_CODE_KEY).postValue(ResultPage);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(SEND_CODE_KEY)
                        .postValue(new RequestFailedResult<SendCode>(e.getMessage()));
            }
        });
    }

    /**
     * code is an int, so leading zeros typed by the user are not kept: entering 0420 sends 420.
     */
    public void checkBindCode(String phone,int code){
        Api.getMember()
                .checkCode(phone, "bind_mobile", code)
                .then(new Action<ResultPage>() {
                    @Override
                    public void call(ResultPage ResultPage) throws Throwable {
                        LiveDataBus.get().with(CHECK_CODE_KEY).postValue(ResultPage);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(CHECK_CODE_KEY)
                        .postValue(new RequestFailedResult<>(e.getMessage()));
            }
        });
    }
}
