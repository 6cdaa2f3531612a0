// Backend replacement for this app: the "balance" service (IBalance): points recharges, the cash
// account with its recharges and withdrawals, and their records. Payment itself is not rebuilt:
// the orders made here stay unpaid until BackendServer.markPaid (a test's own call) pays them.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galsarel.android.apiservice.Models.CnyBalanceEntity;
import com.galsarel.android.apiservice.Models.PayBean;
import com.galsarel.android.apiservice.Models.PayStateBean;
import com.galsarel.android.apiservice.Models.RechargeOrderBean;
import com.galsarel.android.apiservice.Models.RechargeTypeBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.TimeEntity;
import com.galsarel.android.apiservice.Models.TransactionRecordBean;
import com.galsarel.android.apiservice.Models.WithDrawRecordEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Argument lists follow the app's callers: recharge takes the rule id first, createCashRecharge
 * and createToCash take cents, getOrderStatus's second argument (the app passes its token) is not
 * needed. Rules come from the seed ("rechargeRules" buy points, "cashRechargeRules" fill the cash
 * account), amounts in cents; "money" holds the rates.
 */
class BalanceService extends Service {

    BalanceService(State state) {
        super(state, "balance");
    }

    public ResultPage<List<RechargeTypeBean>> getRechargeRule() {
        return ok(rules("rechargeRules"));
    }

    public ResultPage<List<RechargeTypeBean>> getCashRechargeRule() {
        return ok(rules("cashRechargeRules"));
    }

    /** A points recharge of that rule, paid by Alipay. */
    public ResultPage<RechargeOrderBean> recharge(String money, String rechange_id) {
        return pointsOrder(money, 0, "");
    }

    /** A points recharge of rule goods_id, paid by type (0 Alipay, 1 WeChat). */
    public ResultPage<RechargeOrderBean> rechargeOrder(String goods_id, int type, String remarks) {
        return pointsOrder(goods_id, type == 1 ? 1 : 0, remarks);
    }

    /** As rechargeOrder; paying from the cash account or with a coupon is not offered. */
    public ResultPage<RechargeOrderBean> payRechargeOrder(String goods_id, String type, int use_bali, int coupon_id) {
        if (use_bali == 1) {
            return fail("暂不支持余额抵扣，请选择支付宝或微信支付");
        }
        if (coupon_id != 0) {
            return fail("优惠券不存在");
        }
        return pointsOrder(goods_id, "1".equals(type) ? 1 : 0, "");
    }

    /** A recharge of the cash account by that many cents. */
    public ResultPage<RechargeOrderBean> createCashRecharge(int goods_id) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        if (goods_id < 100) {
            return fail("充值金额不能少于1元");
        }
        Purse.Payment payment = newPayment(state, me, Purse.Payment.CASH, "C");
        payment.cents = goods_id;
        return ok(orderBean(payment));
    }

    public ResultPage<PayBean> toPayByAlipay(String orderSn) {
        return payInfo(orderSn, Purse.Payment.POINTS);
    }

    public ResultPage<PayBean> toPayCashByAlipay(String orderSn) {
        return payInfo(orderSn, Purse.Payment.CASH);
    }

    /** is_pay 1 once the order (a recharge, a withdrawal: paid out, or a chat) is paid. */
    public ResultPage<PayStateBean> getOrderStatus(String orderSn, String orderType) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        Purse.Payment payment = payment(state, me, orderSn);
        boolean chat = false;
        for (State.ChatOrder order : state.chatOrders) {
            // A chat is paid from the points when it is made.
            chat |= order.buyer == me.id && order.orderNo.equals(orderSn);
        }
        if (payment == null && !chat) {
            return fail("订单不存在");
        }
        PayStateBean bean = new PayStateBean();
        bean.setIs_pay(chat || payment.paid ? 1 : 0);
        return ok(bean);
    }

    public ResultPage<List<TransactionRecordBean>> balanceLogs(int page, int size) {
        Account me = me();
        return me == null ? needLogin() : ok(page(me.purse.balanceLogs, page, size));
    }

    /** Withdraws that many cents of the cash account to the bound Alipay account. */
    public ResultPage<RechargeOrderBean> createToCash(int money) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String account = !me.alipaySn.isEmpty() ? me.alipaySn : me.alipayUser;
        if (account.isEmpty()) {
            return fail("请先绑定支付宝账号");
        }
        long least = state.seed.getJSONObject("money").getLongValue("leastWithdraw");
        if (money < least) {
            return fail("提现金额不能少于" + Purse.yuan(least) + "元");
        }
        if (money > me.purse.cash) {
            return fail("可提现余额不足");
        }
        me.purse.cash -= money;
        me.purse.frozen += money;
        Purse.Payment payment = newPayment(state, me, Purse.Payment.WITHDRAW, "W");
        payment.cents = money;
        payment.account = account;
        payment.after = me.purse.cash;
        return ok(orderBean(payment));
    }

    public ResultPage<CnyBalanceEntity> getCashBalance() {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        // The getters divide by 100 on the server's side and again in the app.
        CnyBalanceEntity bean = new CnyBalanceEntity();
        bean.setCash_balance(me.purse.cash * 100f);
        bean.setCommission(me.purse.commission * 100f);
        bean.setCash_balance_frozen(me.purse.frozen * 100f);
        return ok(bean);
    }

    /** The caller's withdrawals, newest first. */
    public ResultPage<List<WithDrawRecordEntity>> getCashList(int page, int size) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        List<WithDrawRecordEntity> records = new ArrayList<>();
        for (Purse.Payment payment : state.payments.values()) {
            if (payment.member == me.id && payment.kind == Purse.Payment.WITHDRAW) {
                WithDrawRecordEntity record = new WithDrawRecordEntity();
                record.setOrder_id(payment.id);
                record.setOrder_no(payment.orderNo);
                record.setAmount(payment.cents * 100f);
                record.setAfter_amount(payment.after * 100f);
                record.setAdd_time(payment.addTime);
                record.setPage_mode(payment.mode);
                records.add(0, record);
            }
        }
        return ok(page(records, page, size));
    }

    private ResultPage<RechargeOrderBean> pointsOrder(String ruleId, int mode, String remark) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        JSONObject rule = rule("rechargeRules", ruleId);
        if (rule == null) {
            return fail("请选择充值金额");
        }
        Purse.Payment payment = newPayment(state, me, Purse.Payment.POINTS, "R");
        payment.cents = rule.getLongValue("amount");
        payment.points = rule.getIntValue("balance");
        payment.mode = mode;
        payment.remark = remark == null ? "" : remark;
        return ok(orderBean(payment));
    }

    private ResultPage<PayBean> payInfo(String orderSn, int kind) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        Purse.Payment payment = payment(state, me, orderSn);
        if (payment == null || payment.kind != kind) {
            return fail("订单不存在");
        }
        if (payment.paid) {
            return fail("订单已支付");
        }
        PayBean bean = new PayBean();
        bean.setRequery_string(PayService.alipayOrder(state, payment));
        return ok(bean);
    }

    private List<RechargeTypeBean> rules(String key) {
        List<RechargeTypeBean> rules = new ArrayList<>();
        for (Object each : state.seed.getJSONArray(key)) {
            JSONObject rule = (JSONObject) each;
            RechargeTypeBean bean = new RechargeTypeBean();
            bean.setRule_id(rule.getIntValue("rule_id"));
            bean.setBalance(rule.getIntValue("balance"));
            // getAmount divides by 100 on the server's side and again in the app.
            bean.setAmount(rule.getLongValue("amount") * 100f);
            rules.add(bean);
        }
        return rules;
    }

    private JSONObject rule(String key, String ruleId) {
        JSONArray rules = state.seed.getJSONArray(key);
        for (int i = 0; i < rules.size(); i++) {
            if (rules.getJSONObject(i).getString("rule_id").equals(ruleId == null ? "" : ruleId.trim())) {
                return rules.getJSONObject(i);
            }
        }
        return null;
    }

    private static RechargeOrderBean orderBean(Purse.Payment payment) {
        RechargeOrderBean bean = new RechargeOrderBean();
        bean.setOrder_no(payment.orderNo);
        return bean;
    }

    static Purse.Payment newPayment(State state, Account member, int kind, String prefix) {
        Purse.Payment payment = new Purse.Payment();
        payment.id = state.payments.size() + 1;
        String day = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        do {
            payment.orderNo = prefix + day + (1000 + state.random.nextInt(9000));
        } while (state.payments.containsKey(payment.orderNo));
        payment.member = member.id;
        payment.kind = kind;
        payment.addTime = State.now();
        state.payments.put(payment.orderNo, payment);
        return payment;
    }

    /** The member's order of that number, or null. */
    static Purse.Payment payment(State state, Account member, String orderNo) {
        Purse.Payment payment = orderNo == null ? null : state.payments.get(orderNo.trim());
        return payment != null && payment.member == member.id ? payment : null;
    }

    /**
     * The outside payment service reports the order paid (a withdrawal: paid out). A points
     * recharge also earns the member's inviter commission. False when there is no such unpaid
     * order.
     */
    static boolean markPaid(State state, String orderNo) {
        Purse.Payment payment = orderNo == null ? null : state.payments.get(orderNo);
        if (payment == null || payment.paid) {
            return false;
        }
        payment.paid = true;
        Account member = state.accounts.get(payment.member);
        Purse purse = member.purse;
        if (payment.kind == Purse.Payment.WITHDRAW) {
            purse.frozen -= payment.cents;
        } else if (payment.kind == Purse.Payment.CASH) {
            purse.cash += payment.cents;
        } else {
            purse.balance += payment.points;
            TransactionRecordBean log = new TransactionRecordBean();
            log.setLog_id(String.valueOf(purse.balanceLogs.size() + 1));
            // A recharge is logged by what was paid, in cents; spending (payChat) by the points.
            log.setBalance(payment.cents);
            log.setAfter_balance(purse.balance);
            log.setOperate_type(1);
            log.setOrder_no(payment.orderNo);
            log.setPay_mode(payment.mode == 1 ? 2 : 3);
            log.setAdd_time(State.now());
            purse.balanceLogs.add(0, log);
            Account inviter = state.accounts.get(purse.inviter);
            if (inviter != null) {
                int percent = state.seed.getJSONObject("money").getIntValue("commissionPercent");
                inviter.purse.addCommission(payment.orderNo, name(member), payment.cents, percent,
                        payment.cents * percent / 100, "充值");
            }
        }
        return true;
    }

    /**
     * For the services that make paid chats: the buyer pays the order's points, which the expert
     * holds as time until the chat ends (endChat). Null when paid, else why not.
     */
    static String payChat(State state, State.ChatOrder order) {
        Account buyer = state.accounts.get(order.buyer);
        Account expert = state.accounts.get(order.expertMember);
        int points = points(order.amount);
        if (buyer == null || expert == null || points < 0) {
            return "订单信息不正确";
        }
        if (buyer.purse.balance < points) {
            return "余额不足，请先充值";
        }
        buyer.purse.balance -= points;
        TransactionRecordBean log = new TransactionRecordBean();
        log.setLog_id(String.valueOf(buyer.purse.balanceLogs.size() + 1));
        log.setBalance(-points);
        log.setAfter_balance(buyer.purse.balance);
        log.setOperate_type(2);
        log.setOrder_no(order.orderNo);
        log.setPay_mode(1);
        log.setAdd_time(State.now());
        buyer.purse.balanceLogs.add(0, log);
        expert.purse.timeFrozen += points;
        TimeEntity time = new TimeEntity();
        time.setPoints_id(expert.purse.timeLogs.size() + 1);
        time.setOrder_no(order.orderNo);
        time.setMember_id(buyer.memberId());
        time.setPoints(points);
        time.setAfter_points(expert.purse.time + expert.purse.timeFrozen);
        time.setOperate_type(2);
        time.setRemark("与" + name(buyer) + "的会话");
        time.setAdd_time(State.now());
        expert.purse.timeLogs.add(0, time);
        return null;
    }

    /** The chat ended: the expert's time it held is theirs. */
    static void endChat(State state, State.ChatOrder order) {
        Account expert = state.accounts.get(order.expertMember);
        int points = Math.min(points(order.amount), expert == null ? 0 : expert.purse.timeFrozen);
        if (points > 0) {
            expert.purse.timeFrozen -= points;
            expert.purse.time += points;
        }
    }

    /** The member's time records (IExperts.getPointsList), newest first. */
    static List<TimeEntity> timeRecords(Account member, int page, int size) {
        return page(member.purse.timeLogs, page, size);
    }

    /** The points a chat order's amount names; -1 when it names none. */
    static int points(String amount) {
        try {
            return (int) Math.round(Double.parseDouble(amount.trim()));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String name(Account account) {
        return account.realname.isEmpty() ? account.nickname : account.realname;
    }
}
