package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

/**
 *  检测更新
 */


public interface IUpdate {
    /**
     *  检测更新
     */
    Promise<ResultPage> getVersion(float version);
}
