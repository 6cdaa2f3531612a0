/*
 * Drives the find-people form with three independent requests: loading company-scale options,
 * pricing a search from a parameter map, and submitting the filled form. Each posts its page, or a
 * RequestFailedResult made from the error message after ErrorLogger.report, to its own LiveDataBus
 * key.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.FindPeopleEntity;
import com.galsarel.android.apiservice.Models.FindPeopleOrderEntity;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.bean.FindPeopleUploadParams;
import com.galsarel.android.utils.Logger;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.util.HashMap;
import java.util.Map;

public class FindPeopleViewModel extends ViewModel {
    /**
     * fetchPeoplePrice posts to SAVE_KEY and submitSearchPeople to CREATE_ORDER_KEY. Observers
     * tell the calls apart only by these strings.
     */
    public static final String GET_COMPANY_KEY = "get_company";
    public static final String SAVE_KEY = "save";
    public static final String CREATE_ORDER_KEY = "create_order";

    /**
     * 企业等级配置  公司规模
     */
    public void loadCompanyConf() {
        Api.getMemberAuth().searchPeopleConf()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<FindPeopleEntity>) o);
                    }

                    public void handleResult(ResultPage<FindPeopleEntity> listResultPage) throws Throwable {
                        LiveDataBus.get().with(GET_COMPANY_KEY)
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
                        LiveDataBus.get().with(GET_COMPANY_KEY)
                                .postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }

    /**
     * 获取费用
     */
    public void fetchPeoplePrice(Map<String, String> params) {
        // The whole parameter map is written through Logger.logError before the request is sent.
        Logger.logError(params.toString());
        Api.getMemberAuth().searchPeoplePrice(params)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<FindPeopleOrderEntity>) o);
                    }

                    public void handleResult(ResultPage<FindPeopleOrderEntity> resultPage) throws Throwable {
                        LiveDataBus.get().with(SAVE_KEY)
                                .postValue(resultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Throwable {
                        ErrorLogger.report(t);
                        LiveDataBus.get().with(SAVE_KEY)
                                .postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }

    public void submitSearchPeople(FindPeopleUploadParams params) {
        Logger.logError(params.toString());
        // Renames the seven form fields to the server's field names, so getCompanyLevel becomes
        // company_scale, getJobName becomes manage_desc and getYearIncome becomes income. The
        // initial capacity of 7 matches the count. Values go in as returned, null included.
        Map<String, String> dataMap = new HashMap<>(7);
        dataMap.put("name", params.getName());
        dataMap.put("company", params.getCompanyName());
        dataMap.put("company_scale", params.getCompanyLevel());
        dataMap.put("manage_desc", params.getJobName());
        dataMap.put("manage_level", params.getJobLevel());
        dataMap.put("income", params.getYearIncome());
        dataMap.put("other", params.getOtherDesc());
        // Logs the map a second time, after renaming, so both the form object and the request body
        // appear in the log.
        Logger.logError(dataMap.toString());
        // The response is posted unchanged to CREATE_ORDER_KEY for the screen to act on.
        Api.getMemberAuth().saveSearchPeople(dataMap)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage) o);
                    }

                    public void handleResult(ResultPage resultPage) throws Throwable {
                        LiveDataBus.get().with(CREATE_ORDER_KEY)
                                .postValue(resultPage);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable t) throws Throwable {
                        ErrorLogger.report(t);
                        LiveDataBus.get().with(CREATE_ORDER_KEY)
                                .postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }
}
