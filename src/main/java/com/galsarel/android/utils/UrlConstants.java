package com.galsarel.android.utils;

/**
 * <pre>
 *     desc   :URL常量
 * </pre>
 */
public interface UrlConstants {

    String agreementUrl = "http://appsite.example/helps/agreement";  //用户认证协议
    String rechargeRuleUrl = "http://appsite.example/helps/recharge_rule";  //余额充值规则
    /**
     * Ends in '#', so anything appended becomes the URL fragment.
     */
    String fxtUrl = "http://www.appsite.example/fxt/#";  //风险图
    String authRuleUrl = "http://appsite.example/helps/auth_rule";  //认证规则
}
