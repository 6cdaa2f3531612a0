package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.ChatCostBean;
import com.galsarel.android.apiservice.Models.ChatOrderBean;
import com.galsarel.android.apiservice.Models.ChatOrderExistBean;
import com.galsarel.android.apiservice.Models.ConveyBean;
import com.galsarel.android.apiservice.Models.ExpertDetailEntity;
import com.galsarel.android.apiservice.Models.ExpertInfoBean;
import com.galsarel.android.apiservice.Models.ExpertsBean;
import com.galsarel.android.apiservice.Models.ExpertsInfoBean;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.RoutineBean;
import com.galsarel.android.apiservice.Models.SearchBean;
import com.galsarel.android.apiservice.Models.TimeEntity;

import hprose.util.concurrent.Promise;

import java.util.List;
import java.util.Map;

/**
 *  专家
 */

public interface IExperts {

    /**
     * 获取我的相关专家列表
     *
     * @param page     第几页
     * @param pagesize 每页的条数
     */
    Promise<ResultPage<List<ExpertsInfoBean>>> collectList(int page, int pagesize);

    /**
     * 获取我的相关专家列表(入驻咨询)
     *
     * @param type 1的专家列表 2的申请列表
     * @param sort 1降序 0升序
     */
    Promise<ResultPage<List<ExpertsInfoBean>>> collectList(String type, String sort);

    /**
     * 忽略收藏
     */
    Promise<Result> cancelCollect(String memberInvest);

    /**
     * 忽略收藏  （入驻咨询）
     */
    Promise<Result> cancelCollectExpert(String memberInvest_id);

    /**
     * 获取当前人的相关信息
     */
    Promise<ResultPage<ExpertsInfoBean>> getInfo(String memberInvestId);

    /**
     * 收藏
     */
    Promise<Result> collect(String memberInvestId);

    /**
     * 收藏  （入驻咨询）
     */
    Promise<Result> collectExpert(String memberInvestId);

    /**
     * 专家搜索
     *
     * @param params    键值对 value :name(专家名字),type_id(我的领域id),subteam_id(我的领域下面小组id),county_id(按照区域id搜索专家),belong_diff(是否当前领域专家)
     * @param page      第几页
     * @param page_size 每页多少条数据
     */
    Promise<ResultPage<List<SearchBean>>> getList(Map<String, String> params, int page, int page_size);

    /**
     * 获取专家详情(老数据)
     */
    Promise<ResultPage<ExpertDetailEntity>> getDetail(String id);

    /**
     * 获取专家详情头部信息(新数据)
     */
    Promise<ResultPage<ExpertInfoBean>> getExpertInfo(String expert_id);

    /**
     * 获取专家列表(出席会议，出版，接受采访喜欢)
     *
     * @param params    键值对 value :name(专家名字),type_id(我的领域id),subteam_id(我的领域下面小组id),county_id(按照区域id搜索专家),belong_diff(是否当前领域专家)
     * @param page_size 每页的数据量
     * @param page      页码
     */
    Promise<ResultPage<List<ExpertsBean>>> getExpertList(Map<String, String> params, int page_size, int page);

    /**
     * 获取获取专家积分列表
     *
     * @param page_size 每页的数据量
     * @param page      页码
     */
    Promise<ResultPage<List<TimeEntity>>> getPointsList(int page_size, int page);

    /**
     * 获取专家本月积分数量列表
     */
    Promise<ResultPage<ChatCostBean>> getChatPrice(String expert_id);

    /**
     * 获取单价
     */
    Promise<ResultPage<ChatCostBean>> getChatCost(String expert_id);

    /**
     * 统计专家全年会话次数(新数据)
     *
     * @param expert_id 专家id
     */
    Promise<ResultPage<ConveyBean>> convey(String expert_id);

    /**
     * 统计专家全年会话次数(老数据)
     */
    Promise<ResultPage<ConveyBean>> con(String expert_id);

    /**
     * 创建直接会话订单
     *
     * @param expert_id
     */
    Promise<ResultPage<ChatOrderBean>> createDirectChatOrder(String expert_id);

    /**
     * 检测是否有直接会话订单是否存在
     *
     * @param expert_id 专家ID
     */
    Promise<ResultPage<ChatOrderExistBean>> checkDirectChatOrderIsExist(String expert_id);

    /**
     * 获取今日排班
     *
     * @param expert_id 专家ID
     * @param status    状态类型 1排班 2请假 3事务这
     */
    Promise<ResultPage<RoutineBean>> routine(String expert_id, String status);

    /**
     * 获取从业认证
     */
    Promise<ResultPage> legalPersonAuth(String return_data);

    /**
     * 登录会员视角 专家行业认证
     *
     * @param expert_id 会员出资ID
     */
    Promise<ResultPage<ChatCostBean>> getChatC(String expert_id);

    /**
     * 根据当前会员id获取会员专家id
     *
     * @param memberId 会员id
     */
    Promise<ResultPage<ExpertInfoBean>> getExpertIdByMemberId(String memberId);

    /**
     * 确定结束当前订单接口
     *
     * @param id
     */
    Promise<ResultPage> endDirectChatOrder(String id);
}
