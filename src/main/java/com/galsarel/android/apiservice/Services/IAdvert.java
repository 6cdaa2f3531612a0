package com.galsarel.android.apiservice.Services;

import android.support.annotation.Keep;

import com.galsarel.android.apiservice.Models.AdBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  广告
 */
@Keep
public interface IAdvert {

    /**
     * 获取广告列表
     */
    Promise<ResultPage<List<AdBean>>> getList();

    /**
     * 验证-获取广告列表
     */
    Promise<ResultPage<List<AdBean>>> getList(int param);
}
