package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  消息
 */

public interface IMessage {
    /**
     * 系统消息
     */
    Promise<ResultPage<List<String>>> getSystemNews(int page);

    /**
     * 更新已读状态
     */
    Promise<ResultPage> updateUserRead(int member_id, int id);
}
