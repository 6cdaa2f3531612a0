// Backend replacement for this app: the "commission" service (ICommission): the commission a
// member earns from the members their shares brought in, and its withdrawal.
package backend;

import com.galsarel.android.apiservice.Models.MyCommissionBean;
import com.galsarel.android.apiservice.Models.RechargeOrderBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.math.BigDecimal;
import java.util.List;

class CommissionService extends Service {

    CommissionService(State state) {
        super(state, "commission");
    }

    public ResultPage<List<MyCommissionBean>> sendList(int page, int size) {
        Account me = me();
        return me == null ? needLogin() : ok(page(me.purse.commissions, page, size));
    }

    /** The caller's commission log as lines of text; member_id, when given, must be the caller. */
    public ResultPage<List<String>> commissionLogs(String member_id, int page, int size) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        if (member_id != null && !member_id.trim().isEmpty() && !member_id.trim().equals(me.memberId())) {
            return fail("只能查看自己的佣金记录");
        }
        return ok(page(me.purse.commissionLogs, page, size));
    }

    /**
     * Withdraws commission: the app passes the amount in yuan. It goes to the bound WeChat, else
     * the bound Alipay account, and is held until it is paid out.
     */
    public ResultPage<RechargeOrderBean> putForward(String open_id) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        long cents;
        try {
            cents = new BigDecimal(open_id.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return fail("请输入正确的金额");
        }
        if (cents <= 0) {
            return fail("请输入正确的金额");
        }
        if (cents > me.purse.commission) {
            return fail("可提现佣金不足");
        }
        String alipay = !me.alipaySn.isEmpty() ? me.alipaySn : me.alipayUser;
        if (me.wxOpenid.isEmpty() && alipay.isEmpty()) {
            return fail("请先绑定微信或支付宝");
        }
        me.purse.commission -= cents;
        me.purse.frozen += cents;
        Purse.Payment payment = BalanceService.newPayment(state, me, Purse.Payment.WITHDRAW, "W");
        payment.cents = cents;
        payment.mode = me.wxOpenid.isEmpty() ? 0 : 1;
        payment.account = me.wxOpenid.isEmpty() ? alipay : me.wxOpenid;
        payment.after = me.purse.commission;
        me.purse.commissionLogs.add(0, payment.addTime + " 佣金提现 ¥" + Purse.yuan(cents) + "，佣金余额 ¥"
                + Purse.yuan(me.purse.commission));
        RechargeOrderBean bean = new RechargeOrderBean();
        bean.setOrder_no(payment.orderNo);
        return ok(bean);
    }
}
