/*
 * Asynchronous lookups for county and dictionary data, delivered through hprose Promises.
 */
package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.DictBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  字典
 */

public interface IDict {
    /**
     * Unlike getDict, the AreasBean arrives bare, without a ResultPage wrapper.
     */
    Promise<AreasBean> getCounty();
    /**
     * 获取字典表
     */
    Promise<ResultPage<List<DictBean>>> getDict(String param);
}
