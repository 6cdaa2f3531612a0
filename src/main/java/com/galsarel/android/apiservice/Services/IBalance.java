package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.CnyBalanceEntity;
import com.galsarel.android.apiservice.Models.PayBean;
import com.galsarel.android.apiservice.Models.PayStateBean;
import com.galsarel.android.apiservice.Models.RechargeOrderBean;
import com.galsarel.android.apiservice.Models.RechargeTypeBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.TransactionRecordBean;
import com.galsarel.android.apiservice.Models.WithDrawRecordEntity;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  余额/充值
 */

public interface IBalance {

    /**
     * 获取余额充值列表
     */
    Promise<ResultPage<List<RechargeTypeBean>>> getRechargeRule();

    /**
     * 创建充值订单
     */
    Promise<ResultPage<RechargeOrderBean>> recharge(String money,String rechange_id);

    /**
     * 创建充值订单
     * @param goods_id 充值ID
     * @param type 支付方式（0:支付宝,1:微信）
     * @param use_bali 是否使用平台余额充值（0:否,1:是）
     * @param coupon_id 优惠券ID
     */
    Promise<ResultPage<RechargeOrderBean>> payRechargeOrder(String goods_id, String type, int use_bali, int coupon_id);

    /**
     * 唤醒支付宝充值接口
     * @param orderSn 订单号
     */
    Promise<ResultPage<PayBean>> toPayByAlipay(String orderSn);

    /**
     * 查询充值订单状态
     * @param orderSn 订单号
     * @param orderType 订单类型，0：订单 1 充值
     */
    Promise<ResultPage<PayStateBean>> getOrderStatus(String orderSn, String orderType);

    /**
     * 获取余额明细
     *
     */
    Promise<ResultPage<List<TransactionRecordBean>>> balanceLogs(int page, int size);

    /**
     * 能否提现的判断
     *
     */
    Promise<ResultPage> createToCash(int money);

    /**
     * 获取提现规则
     */
    Promise<ResultPage<List<RechargeTypeBean>>> getCashRechargeRule();

    /**
     * 给用户创建一个提现的充值订单接口
     * @param goods_id 充值金额（规则ID）
     */
    Promise<ResultPage<RechargeOrderBean>> createCashRecharge(int goods_id);

    /**
     * 提现充值接口
     * @param goods_id 金额
     * @param remarks 备注
     */
    Promise<ResultPage<RechargeOrderBean>> rechargeOrder(String goods_id, int type, String remarks);

    /**
     * 唤醒支付宝提现接口
     * @param orderSn 订单号
     */
    Promise<ResultPage<PayBean>> toPayCashByAlipay(String orderSn);

    /**
     * 提现余额接口
     *
     */
    Promise<ResultPage<CnyBalanceEntity>> getCashBalance();

    /**
     * 提现记录接口
     * @param page
     * @param size
     */
    Promise<ResultPage<List<WithDrawRecordEntity>>> getCashList(int page, int size);
}
