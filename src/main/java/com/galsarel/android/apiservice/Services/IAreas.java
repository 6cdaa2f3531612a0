package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  地区
 */

public interface IAreas {

    /**
     * 获取地区列表
     * */
    Promise<ResultPage<List<AreasBean>>> getList();
}
