package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.AuthEntity;
import com.galsarel.android.apiservice.Models.CompanyNameEntity;
import com.galsarel.android.apiservice.Models.FindPeopleEntity;
import com.galsarel.android.apiservice.Models.FindPeopleOrderEntity;
import com.galsarel.android.apiservice.Models.LegalPersonEntity;
import com.galsarel.android.apiservice.Models.LevelBean;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.apiservice.Models.MyFindOrderEntity;
import com.galsarel.android.apiservice.Models.PaidEntity;
import com.galsarel.android.apiservice.Models.PaidOrderEntity;
import com.galsarel.android.apiservice.Models.PaidStateEntity;
import com.galsarel.android.apiservice.Models.PaidTypeEntity;
import com.galsarel.android.apiservice.Models.PartnerEntity;
import com.galsarel.android.apiservice.Models.PartnerTextEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.apiservice.Models.ZIMAuthEntity;

import hprose.util.concurrent.Promise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 从业认证在新的界面
 * <p>
 * 会员公司认证 实际上是会员指向的group_auth
 * <p>
 * 这里的话就只有旧的数据了。
 *
 */


public interface IMemberAuth {
    /**
     * 会员认证接口
     * （从业认证也通过这个接口）
     * * name//姓名
     * ,idcard//身份证号
     * ,phone//手机号
     * ,company_name_v//公司名称
     * ,info_v//成就
     * ,exprience_v//工作经验
     * ,publication_v//出版物
     * ,honor_details_v//荣誉详情
     * ,honor_company_v//获奖公司
     * ,honor_cert_v//证书
     * ,cost_v//费用
     * ,techid//行业
     * ,domain//擅长领域
     */
    Promise<ResultPage> saveAuthority(String string, Map<String, String> info,int flag);
    /**
     * 会员认证接口
     * （从业认证也通过这个接口）
     * * name//姓名
     * ,idcard//身份证号
     * ,phone//手机号
     * ,company_name_v//公司名称
     * ,info_v//成就
     * ,exprience_v//工作经验
     * ,publication_v//出版物
     * ,honor_details_v//荣誉详情
     * ,honor_company_v//获奖公司
     * ,honor_cert_v//证书
     * ,cost_v//费用
     * ,techid//行业
     * ,domain//擅长领域
     *
     * share//分享
     * center//会议中心
     * source//渠道来源
     * passive//被邀请的人的手机号
     * certpic//证件照路径
     * invitation//邀请码
     * cost_n//商业智能
     * prove_n//从业证书图片
     * info_n//商务会议
     * exprience_n//工作经验
     * publication_n//文章发表
     * honor_details_n//荣誉种类
     * <p>
     * 刷新认证的接口
     */
    Promise<ResultPage> saveAuthority(String string, HashMap<String, String> info);

    /**
     * Takes the same argument types as the two-argument saveAuthority but is a separate method, so
     * a call to one never reaches the other. The map must be declared as HashMap. A caller holding
     * only a Map can reach the three-argument saveAuthority, which also takes an int flag, but not
     * this method or its two-argument twin. The reply is a raw ResultPage with no declared payload
     * type, so any data in it arrives untyped. The leading String has no documented meaning; keep
     * it in first position, as with saveAuthority.
     */
    Promise<ResultPage> saveAuth(String string, HashMap<String, String> info);

    /**
     * 当前用户是否进行过上级填写填写
     */
    Promise<ResultPage<AuthEntity>> getAuthInfo(int type);

    /**
     * 认证模块
     * <p>
     * 模块内容    名称    类型    必填    说明
     * member_id    会员ID    int    是
     * base_auth    实名认证    int    否    0未认证 1认证中 2审核成功  3审核失败 7 禁用状态
     * nominate_auth    专家认证    int    否    0未认证 1认证中 2审核成功  3审核失败
     * work_auth    从业认证    int    否    0未认证 1认证中 2审核成功  3审核失败
     * company_auth    会员公司认证    int    否    0未认证 1认证中 2审核成功  3审核失败
     * email_auth    会员邮箱认证    int    否    0未认证 1认证中 2审核成功  3审核失败
     * idcard_auth    会员身份证号码认证    int    否    0未认证 1认证中 2审核成功  3审核失败
     * 注册少于24小时,或者是没有认为execute过。false  true-能提交认证，
     * <p>
     */
    Promise<ResultPage<MemberAuth>> getSelectConf();


    /**
     * 获取会员参会价格
     *
     * @param type 参加类型(2是商务论坛，3是商务型会议免费参会名额(暂停使用))
     */
    Promise<ResultPage<PaidOrderEntity>> matchSearchPrice(String type);

    /**
     * 根据当前出资ID获取对应下的法人出资（结果不足以写成联动，最终还是返回了id）
     */
    Promise<ResultPage<LegalPersonEntity>> getPersonInvestByCIdName();

    /**
     * 判断参会用的获取等级接口
     */
    Promise<ResultPage<List<LevelBean>>> getLevelList();


    //----------- Search people --------Start----------
//---------------------------------------------------
    /**
     * @return 帮名片获取配置项
     */
    Promise<ResultPage<FindPeopleEntity>> searchPeopleConf();

    /**
     * @return 帮名片购买所需要的钱（原价和应付价格）
     */
    Promise<ResultPage<FindPeopleOrderEntity>> searchPeoplePrice(Map<String, String> data);

    /**
     * @return 帮忙截稿(找人)默认筛选项
     */
    Promise<ResultPage<PaidTypeEntity>> searchPeopleCond();


    /**
     * @return 帮忙截稿(找人)筛选获取找人列表
     */
    Promise<ResultPage<List<PaidEntity>>> getSearchPeopleList(Map<String, String> map, int page, int per_page);

    /**
     * 获取当前会员发布的订单
     */
    Promise<ResultPage<List<MyFindOrderEntity>>> getProfileSearchPeople(int page, int size);


    /**
     * @return 获取找人过期时间点
     */
    Promise<ResultPage<PaidStateEntity>> getSearchPeopleOverTime(String id);

    /**
     * @return 保存找人的订单
     */
    Promise<ResultPage> saveSearchPeople(Map<String, String> data);



    /**
     * @return 获取当前会员的所拥有的合作伙伴资质
     */
    Promise<ResultPage<PartnerEntity>> getMemberPartner();


    /**
     * @param data
     * @return 保存当前的合作伙伴
     */
    Promise<ResultPage> saveMemberPartner(Map<String, String> data);


    /**
     * @return 保存当前会员的匹配状态：1报名 0非报名
     */
    Promise<ResultPage> saveMatchSearch(String status);


    /**
     * @return 获取所有配置文案
     */
    Promise<ResultPage<PartnerTextEntity>> getPartnerText();
//----------- Search people --------End----------
//---------------------------------------------------

    /**
     * 根据名称获取公司列表
     *
     * @param str
     */
    Promise<ResultPage<List<CompanyNameEntity>>> getCompanyListByName(String str);

    /**
     * 进行人脸识别的开启ID
     */
    Promise<ResultPage<ZIMAuthEntity>> getFaceVerifyZimId(String mobile, String name, String code);

    /**
     * 人脸识别回调接口
     * <p>
     * zim_id  初始化的ID
     * status  通过or不通过 true fasle
     * error  错误信息
     */
    Promise<ResultPage> faceVerifyCallback(String zim_id, String status, String error);


    /**
     * 完善个人信息中心
     */
    Promise<ResultPage<UserInfoBean>> getProfile();
}
