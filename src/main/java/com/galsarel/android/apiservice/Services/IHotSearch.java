/*
 * One asynchronous call that fetches hot-search entries.
 */
package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.HotSearchBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  搜索
 */

public interface IHotSearch {
    /**
     * The list arrives inside a ResultPage, through an hprose Promise.
     */
    Promise<ResultPage<List<HotSearchBean>>> getHotSearchList();
}
