package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.VisitorBean;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  我的专家咨询
 */
public interface IExpertPreadd {


    /**
     * 创建专家申请订单
     */
    Promise<ResultPage> createOrder();

    /**
     * 判断是否填写专家资料  为空代表已填写 不为空代表没填写
     */
    Promise<ResultPage> newExpert();


    /**
     * 获取分享链接
     * @param expertId 当前专家或申请专家列表ID
     * @param type 0-申请专家 1-已经是专家
     */
    Promise<ResultPage<String>> getShareUrl(String expertId,String type);

    /**
     * 获取专家访客
     * @param expertId 当前专家或申请专家列表ID
     */
    Promise<ResultPage<List<VisitorBean>>> getVisitor(String expertId);
}
