// Backend replacement for this app: one member's money (points, cash account, commission, time
// balance) and the orders that wait for the outside payment service.
package backend;

import com.galsarel.android.apiservice.Models.MyCommissionBean;
import com.galsarel.android.apiservice.Models.TimeEntity;
import com.galsarel.android.apiservice.Models.TransactionRecordBean;
import com.galsarel.android.apiservice.Models.UserInfoBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Amounts of money are kept in cents. Lists are newest first.
 */
class Purse {

    /** Points (the "balance" screen): bought by recharges, spent on paid chats. */
    int balance;
    /** The cash account, what withdrawals hold until they are paid out, commission earned. */
    long cash;
    long frozen;
    long commission;
    /** Time balance of an expert: earned by chats that ended, and held by chats still open. */
    int time;
    int timeFrozen;
    /** The member whose share brought this one in (InviteService), or 0. */
    int inviter;

    final List<TransactionRecordBean> balanceLogs = new ArrayList<>();
    final List<MyCommissionBean> commissions = new ArrayList<>();
    final List<String> commissionLogs = new ArrayList<>();
    final List<TimeEntity> timeLogs = new ArrayList<>();

    /** An order waiting for the outside payment (a recharge) or payout (a withdrawal). */
    static class Payment {
        static final int POINTS = 1;
        static final int CASH = 2;
        static final int WITHDRAW = 3;

        int id;
        String orderNo;
        int member;
        int kind;
        long cents;
        /** Points a recharge buys. */
        int points;
        /** 0 Alipay, 1 WeChat: how it is paid, or where a withdrawal goes. */
        int mode;
        /** A withdrawal: the account it goes to and the balance it left. */
        String account = "";
        long after;
        String remark = "";
        String addTime;
        boolean paid;
    }

    void fill(UserInfoBean bean) {
        bean.setBalance(balance);
        // getMoney divides by 100 on the server's side and again in the app.
        bean.setMoney(cash * 100f);
        bean.setCash_balance(cash / 100f);
        bean.setCommission(yuan(commission));
        bean.setIntegral(time);
        bean.setFreeze_integral(timeFrozen);
    }

    void addCommission(String orderNo, String who, long base, int percent, long cents, String what) {
        commission += cents;
        MyCommissionBean bean = new MyCommissionBean();
        bean.setOrder_no(orderNo);
        bean.setRealname(who);
        bean.setTotal_amount(yuan(base));
        bean.setScale(percent + "%");
        bean.setAmount(yuan(cents));
        bean.setRoyalty_amount(yuan(cents));
        bean.setSend_time(State.now());
        commissions.add(0, bean);
        commissionLogs.add(0, bean.getSend_time() + " " + who + " " + what + " ¥" + yuan(base)
                + "，佣金 ¥" + yuan(cents) + "，佣金余额 ¥" + yuan(commission));
    }

    static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
