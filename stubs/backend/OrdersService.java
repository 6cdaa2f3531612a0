// Backend replacement for this app: the "orders" service (IOrders): the paid chats a member bought
// and those an expert sold (State.chatOrders, made by the experts and workplace services).
package backend;

import com.galsarel.android.apiservice.Models.CheckCanChatBean;
import com.galsarel.android.apiservice.Models.MyServiceBean;
import com.galsarel.android.apiservice.Models.OrderRecordBean;
import com.galsarel.android.apiservice.Models.OrdersDetailsBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * getList and getInfo take the side as the app's screens pass it: "1" bought, "2" sold, anything
 * else both. getList takes (side, page, size) as the app calls it.
 */
class OrdersService extends Service {

    OrdersService(State state) {
        super(state, "orders");
    }

    public ResultPage<List<MyServiceBean>> getList(String member_id, int limit, int page) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        List<MyServiceBean> beans = new ArrayList<>();
        for (State.ChatOrder order : mine(me, member_id)) {
            Account expert = state.accounts.get(order.expertMember);
            MyServiceBean bean = new MyServiceBean();
            bean.setOrder_no(order.orderNo);
            bean.setOrder_type(order.type);
            bean.setExpert_name(expert == null ? "" : BalanceService.name(expert));
            bean.setExpert_icon(expert == null ? "" : expert.icon);
            bean.setAmount(order.amount);
            bean.setAdd_time(time(order.addTime));
            beans.add(bean);
        }
        return ok(page(beans, limit, page));
    }

    public ResultPage<OrdersDetailsBean> getInfo(String id, String type) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        for (State.ChatOrder order : mine(me, type)) {
            if (order.orderNo.equals(id)) {
                Account buyer = state.accounts.get(order.buyer);
                Account expert = state.accounts.get(order.expertMember);
                OrdersDetailsBean bean = new OrdersDetailsBean();
                bean.setOrder_no(order.orderNo);
                bean.setOrder_type(order.type);
                bean.setMember_name(buyer == null ? "" : BalanceService.name(buyer));
                bean.setExpert_name(expert == null ? "" : BalanceService.name(expert));
                bean.setExpert_icon(expert == null ? "" : expert.icon);
                bean.setAmount(order.amount);
                bean.setAdd_time(time(order.addTime));
                bean.setExpertInfo(expertInfo(order, expert));
                return ok(bean);
            }
        }
        return fail("订单不存在");
    }

    /**
     * The caller's bought chats by status: 0 all, 2 paid (still open), 4 done (ended); the other
     * states (to pay, to ship, to review) have none, as a chat is paid when it is made.
     */
    public ResultPage<List<OrderRecordBean>> getBuyList(String member_id, int limit, int page, int status) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        if (member_id != null && !member_id.trim().isEmpty() && !member_id.trim().equals(me.memberId())) {
            return fail("只能查看自己的订单");
        }
        List<OrderRecordBean> beans = new ArrayList<>();
        for (State.ChatOrder order : mine(me, "1")) {
            int state = order.ended ? 4 : 2;
            if (status == 0 || status == state) {
                OrderRecordBean bean = new OrderRecordBean();
                bean.setOrder_no(order.orderNo);
                bean.setStatus(String.valueOf(state));
                bean.setAmount(order.amount);
                bean.setAdd_time(time(order.addTime));
                beans.add(bean);
            }
        }
        return ok(page(beans, page, limit));
    }

    /**
     * is_can 1 while the member has an open paid chat with the expert; type says who starts it
     * (to_expert the member, to_user the expert), so the caller must be that one.
     */
    public ResultPage<CheckCanChatBean> checkCanChat(String expert_id, String member_id, String type) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        boolean open = false;
        for (State.ChatOrder order : state.chatOrders) {
            boolean caller = "to_user".equals(type) ? order.expertMember == me.id : order.buyer == me.id;
            boolean other = "to_user".equals(type) ? String.valueOf(order.buyer).equals(member_id)
                    : order.expertId.equals(expert_id);
            open |= caller && other && !order.ended;
        }
        CheckCanChatBean bean = new CheckCanChatBean();
        bean.setIs_can(open ? "1" : "0");
        return ok(bean);
    }

    /** The caller's chats on that side, newest first. */
    private List<State.ChatOrder> mine(Account me, String side) {
        List<State.ChatOrder> orders = new ArrayList<>();
        for (State.ChatOrder order : state.chatOrders) {
            boolean bought = order.buyer == me.id && !"2".equals(side);
            boolean sold = order.expertMember == me.id && !"1".equals(side);
            if (bought || sold) {
                orders.add(0, order);
            }
        }
        return orders;
    }

    /**
     * The expert's card: the company of the expert member's profile, the introduction of the
     * expert's record and how many members have paid to chat with them.
     */
    private OrdersDetailsBean.ExpertInfo expertInfo(State.ChatOrder order, Account expert) {
        Set<Integer> buyers = new HashSet<>();
        for (State.ChatOrder each : state.chatOrders) {
            if (each.expertId.equals(order.expertId)) {
                buyers.add(each.buyer);
            }
        }
        OrdersDetailsBean.ExpertInfo info = new OrdersDetailsBean.ExpertInfo();
        info.setExpert_id(order.expertId);
        info.setMember_id(String.valueOf(order.expertMember));
        info.setCompany(expert == null ? "" : expert.company);
        Expert record = state.experts.byId(order.expertId);
        info.setIntro(record == null ? "" : record.intro);
        info.setCollect_num(String.valueOf(buyers.size()));
        return info;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
