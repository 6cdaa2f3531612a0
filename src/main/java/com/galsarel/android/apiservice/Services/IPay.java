package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.AliPayBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

/**
 * Payment configuration service; its only call returns an AliPayBean wrapped in ResultPage.
 */
public interface IPay {

    /**
     * 获取支付配置信息
     *
     * @param param 支付类型 0:支付宝
     * @param order_sn 1:微信
     */
    Promise<ResultPage<AliPayBean>> getPayConf(String param, String order_sn, int type);

}
