/*
 * Backs a workplace authentication form with three independent requests: loading the legal-person
 * record, loading the workplace selection options, and saving the filled-in form. Each request
 * posts its ResultPage to its own LiveDataBus key. On error it logs the throwable and posts a
 * RequestFailedResult with the exception message instead.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LegalPersonEntity;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.WorkPlaceConfigEntity;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.util.Map;

public class WorkPlaceAuthViewModel extends ViewModel {
    public static String LEGAL_PERSON_KEY = "legal_person_auth";
    /**
     * Equals SearchWorkPlaceViewModel.CONFIG_KEY and is fed by the same getSelectConf request, so
     * config loads from either class arrive at observers of both.
     */
    public static String CONFIG_KEY = "get_config";
    public static String RESULT_KEY = "get_result";


    /**
     * Sends no arguments; the record or the failure goes to LEGAL_PERSON_KEY.
     */
    public void loadLegalPerson(){
        Api.getMemberAuth()
                .getPersonInvestByCIdName()
                .then(new Action<ResultPage<LegalPersonEntity>>() {
                    @Override
                    public void call(ResultPage<LegalPersonEntity> resultPage) throws Throwable {
                        LiveDataBus.get()
                                .with(LEGAL_PERSON_KEY)
                                .postValue(resultPage);
                    }
                })
                .catchError(new Action<Throwable>() {
                    @Override
                    public void call(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        LiveDataBus.get()
                                .with(LEGAL_PERSON_KEY)
                                .postValue(new RequestFailedResult<LegalPersonEntity>(e.getMessage()));
                    }
                });
    }

    /**
     * Matches SearchWorkPlaceViewModel.loadWorkPlaceConfig step for step, including the channel
     * name it posts to.
     */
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
     * map is sent unchanged as the form content. The response has no declared payload type and is
     * posted as it is to RESULT_KEY.
     */
    public void saveWorkPlaceAuth(Map<String,String> map){
        Api.getWorkPlace()
                .saveAuth(map)
                .then(new Action<ResultPage>() {
                    @Override
                    public void call(ResultPage resultPage) throws Throwable {
                        LiveDataBus.get()
                                .with(RESULT_KEY)
                                .postValue(resultPage);
                    }
                }).catchError(new Action<Throwable>() {
                    @Override
                    public void call(Throwable e) throws Throwable {
                        // The full throwable is logged because observers only get its message,
                        // which can be null.
                        ErrorLogger.log(e);
                        LiveDataBus.get()
                                .with(RESULT_KEY)
                                .postValue(new RequestFailedResult<LegalPersonEntity>(e.getMessage()));
                    }
                });
    }
}
