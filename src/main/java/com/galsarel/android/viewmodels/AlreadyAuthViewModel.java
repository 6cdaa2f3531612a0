/*
 * ViewModel that fetches the member level list and exposes it as LiveData.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.LevelBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Action;

import java.util.List;

public class AlreadyAuthViewModel extends ViewModel {

    private MutableLiveData<ResultPage<List<LevelBean>>> levelList;

    /**
     * Returns the same LiveData on every call. On a repeat call it first resets the value to null
     * with setValue, which must run on the main thread, so observers see null before the new page
     * arrives. On failure nothing is posted, which leaves null, or no value on the first call.
     */
    public MutableLiveData<ResultPage<List<LevelBean>>> loadLevelList() {
        if (levelList == null)
            levelList = new MutableLiveData<>();
        else
            levelList.setValue(null);
        Api.getMemberAuth().getLevelList()
                .then(new Action<ResultPage<List<LevelBean>>>() {
                    @Override
                    public void call(ResultPage<List<LevelBean>> result) throws Throwable {
                        levelList.postValue(result);
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable throwable) throws Throwable {
            }
        });
        return levelList;
    }
}
