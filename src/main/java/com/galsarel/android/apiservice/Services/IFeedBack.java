package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.FeedBackConfigBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  意见反馈
 */


public interface IFeedBack {

    /**
     * 保存意见反馈
     * 无返回值
     * @param type 类型
     * @param content 意见内容
     */
    Promise<ResultPage> saveFeedback(String type,String content);

    /**
     * 获取反馈配置项
     * 返回值类型 List<FeedBackConfigBean>
     */
    Promise<ResultPage<List<FeedBackConfigBean>>> getConfig();
}
