package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.ChatOrderBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SearchWorkPlaceEntity;
import com.galsarel.android.apiservice.Models.WorkPlaceConfigEntity;

import hprose.util.concurrent.Promise;

import java.util.List;
import java.util.Map;

/**
 *  工作室
 */

public interface IWorkPlace {

    /**
     * 发起会话
     */
    Promise<ResultPage<ChatOrderBean>> createChatOrder(String expertId);


    /**
     * 获取列表页面
     */
    Promise<ResultPage<List<SearchWorkPlaceEntity>>> getList(Map<String, Object> map, int per_page, int page);


    /**
     * 获取列表页面的筛选所有条件
     */
    Promise<ResultPage<WorkPlaceConfigEntity>> getSelectConf();

    /**
     * 保存筛选条件的结果
     */
    Promise<ResultPage> saveAuth(Map<String, String> data);


}
