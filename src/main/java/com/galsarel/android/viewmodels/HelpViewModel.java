/*
 * Loads the help list and posts either the page or a RequestFailedResult under HELP_LIST_KEY. A
 * helper flattens a list of help entries one level so children follow their parent.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.HelpBean;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.util.ArrayList;
import java.util.List;

public class HelpViewModel extends ViewModel {
    public static final String HELP_LIST_KEY = "help_list";

    public void loadHelpList() {
        // The page is posted as received. flattenHelps is not applied here.
        Api.getHelp().getHelpsList()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        handleResult((ResultPage<List<HelpBean>>) o);
                    }

                    public void handleResult(ResultPage<List<HelpBean>> listResultPage) throws Throwable {
                        LiveDataBus.get().with(HELP_LIST_KEY)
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
                        LiveDataBus.get().with(HELP_LIST_KEY)
                                .postValue(new RequestFailedResult(t.getMessage()));
                    }
                });
    }

    /**
     * One-level flatten: [A with children a1, a2; B with null children] becomes [A, a1, a2, B].
     * Grandchildren stay nested inside a1 and a2, and parents keep their own child lists.
     */
    private List<HelpBean> flattenHelps(List<HelpBean> originBeans) {
        List<HelpBean> result = new ArrayList<>();
        for (HelpBean helpBean : originBeans) {
            result.add(helpBean);
            if (helpBean.getChild() != null) {
                result.addAll(helpBean.getChild());
            }
        }
        return result;
    }
}
