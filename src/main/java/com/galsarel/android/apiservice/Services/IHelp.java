package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.AliPayBean;
import com.galsarel.android.apiservice.Models.ConditionsScreenBean;
import com.galsarel.android.apiservice.Models.ConfigTextEntity;
import com.galsarel.android.apiservice.Models.HelpBean;
import com.galsarel.android.apiservice.Models.HomeMenuEntity;
import com.galsarel.android.apiservice.Models.NoticeEntity;
import com.galsarel.android.apiservice.Models.RCCustomerBean;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SystemMsgBean;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  帮助
 */

public interface IHelp {

    /**
     * APP首页按钮
     */
    Promise<ResultPage<List<HomeMenuEntity>>> indexButtons();

    /**
     * 首页文字配置模块
     */
    Promise<ResultPage<ConfigTextEntity>> indexText();

    /**
     * 获取帮助中心列表
     */
    Promise<ResultPage<List<HelpBean>>> getHelpsList();

    /**
     * 获取帮助中心的信息
     *
     * @param id 对应ID
     */
    Promise<ResultPage<HelpBean>> getHelpsInfo(String id);


    /**
     * 根据名称描述获取数据字典 (priority):1（用户认证），2（网站认证）,3(资金密码)
     *
     * @param param 说明
     */
    Promise<ResultPage<ConditionsScreenBean>> getScreen(String param);


    /**
     * 获取阿里授权码
     *
     * @param param 参考 ：备注：auth_base 授权（此时拿不到昵称等）auth_user 授权（此时可拿到昵称等）auth_zhima芝麻认证auth_ecommerce电商授权 auth_jianli简历授权
     */
    Promise<ResultPage<AliPayBean>> getAlipayOauthStr(String param);

    /**
     * 获取融云token
     */
    Promise<ResultPage<RCCustomerBean>> getKefu();

    /**
     * 我要竞合
     *
     * @param remark 备注
     */
    Promise<Result> cooperateByWx(String remark);

    /**
     * 保存意见反馈
     *
     * @param type    类型
     * @param content 意见内容
     */
    Promise<Result> saveFeedback(String type, String content);


    /**
     * 淘金公告
     */
    Promise<ResultPage<NoticeEntity>> userToKnow();


    /**
     * 系统公告
     *
     * @param page
     * @param per_page
     */
    Promise<ResultPage<List<SystemMsgBean>>> systemNotice(int page, int per_page);





}
