package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.CheckCanChatBean;
import com.galsarel.android.apiservice.Models.MyServiceBean;
import com.galsarel.android.apiservice.Models.OrderRecordBean;
import com.galsarel.android.apiservice.Models.OrdersDetailsBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  订单
 */

public interface IOrders {

    /**
     * 订单获取购买列表
     * @param member_id 用户ID
     * @param limit     每页显示条数
     * @param page      页码
     * @param status    发布状态 	0-未登录 1-登录-普通用户  2-待审核  3-审核通过  除全部外，0 1-6 对应各状态tab标签 1待支付 2已支付 3代发货 4订单完成 5待评价 6已评价
     */
    Promise<ResultPage<List<OrderRecordBean>>> getBuyList(String member_id, int limit, int page, int status);

    /**
     * 订单详情
     * @param id 当前专家或申请专家列表ID
     * @param type 1：会员 2：专家
     */
    Promise<ResultPage<OrdersDetailsBean>> getInfo(String id, String type);

    /**
     * 订单获取服务列表
     * @param member_id 用户ID
     * @param limit 每页显示条数
     * @param page 页码
     */
    Promise<ResultPage<List<MyServiceBean>>> getList(String member_id, int limit, int page);

    /**
     * 是否可以发起接口
     * @param expert_id 专家ID
     * @param member_id 会员ID
     * @param type 类型 D：直接订单 P：课程订单 to_expert 会员直接发起 to_user 专家直接发起
     */
    Promise<ResultPage<CheckCanChatBean>> checkCanChat(String expert_id, String member_id, String type);
}
