// Backend replacement for this app: the "pay" service (IPay): the request a payment SDK is started
// with for one of the caller's unpaid orders. The payment itself is not rebuilt (see BalanceService).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.galsarel.android.apiservice.Models.AliPayBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class PayService extends Service {

    PayService(State state) {
        super(state, "pay");
    }

    /** The app passes its token, the order number and the way to pay (1 WeChat, else Alipay). */
    public ResultPage<AliPayBean> getPayConf(String param, String order_sn, int type) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        Purse.Payment payment = BalanceService.payment(state, me, order_sn);
        if (payment == null || payment.kind == Purse.Payment.WITHDRAW) {
            return fail("订单不存在");
        }
        if (payment.paid) {
            return fail("订单已支付");
        }
        AliPayBean bean = new AliPayBean();
        bean.setInfo_str(type == 1 ? wechatOrder(state, payment) : alipayOrder(state, payment));
        return ok(bean);
    }

    /** The order string of the Alipay app payment. */
    static String alipayOrder(State state, Purse.Payment payment) {
        JSONObject content = new JSONObject(true);
        content.put("out_trade_no", payment.orderNo);
        content.put("total_amount", Purse.yuan(payment.cents));
        content.put("subject", subject(payment));
        if (!payment.remark.isEmpty()) {
            content.put("body", payment.remark);
        }
        content.put("product_code", "QUICK_MSECURITY_PAY");
        content.put("timeout_express", "30m");
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("app_id", state.seed.getString("alipayAppId"));
        fields.put("biz_content", content.toJSONString());
        fields.put("charset", "utf-8");
        fields.put("format", "json");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("notify_url", state.root + "/api");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", payment.addTime);
        fields.put("version", "1.0");
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            order.append(order.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                    .append(URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8));
        }
        // The sign comes from MemberService.md5 of the joined, encoded fields with no merchant
        // key, whereas Alipay expects an RSA2 signature made with the merchant's private key, as
        // sign_type declares.
        return order.append("&sign=").append(MemberService.md5(order.toString())).toString();
    }

    /** The request of the WeChat app payment, as JSON. */
    static String wechatOrder(State state, Purse.Payment payment) {
        JSONObject money = state.seed.getJSONObject("money");
        JSONObject request = new JSONObject(true);
        request.put("appid", money.getString("wxAppId"));
        request.put("partnerid", money.getString("wxPartnerId"));
        // The prepay id is built here from the order number, whereas WeChat's app payment expects
        // one returned by its unified order API.
        request.put("prepayid", "wx" + payment.orderNo);
        request.put("package", "Sign=WXPay");
        request.put("noncestr", state.randomHex(16));
        request.put("timestamp", System.currentTimeMillis() / 1000);
        request.put("sign", MemberService.md5(request.toJSONString()).toUpperCase());
        return request.toJSONString();
    }

    private static String subject(Purse.Payment payment) {
        return payment.kind == Purse.Payment.POINTS ? payment.points + "积分充值" : "账户余额充值";
    }
}
