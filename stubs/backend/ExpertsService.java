// Backend replacement for this app: the "experts" service (IExperts): expert lists, search and
// details, collections, chat prices, paid chats with experts and messages conveyed to them.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.galsarel.android.apiservice.Models.ChatCostBean;
import com.galsarel.android.apiservice.Models.ChatOrderBean;
import com.galsarel.android.apiservice.Models.ChatOrderExistBean;
import com.galsarel.android.apiservice.Models.ConveyBean;
import com.galsarel.android.apiservice.Models.ExpertDetailEntity;
import com.galsarel.android.apiservice.Models.ExpertInfoBean;
import com.galsarel.android.apiservice.Models.ExpertsBean;
import com.galsarel.android.apiservice.Models.ExpertsInfoBean;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.RoutineBean;
import com.galsarel.android.apiservice.Models.SearchBean;
import com.galsarel.android.apiservice.Models.TimeEntity;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Argument lists follow the app's callers: getExpertList and getPointsList take the page before
 * the page size. A chat order is between two members; the order calls take an expert id (the
 * buyer's side) or the buyer's member id (the expert's side, where getExpertIdByMemberId answers a
 * member who is no expert with the member id itself).
 */
class ExpertsService extends Service {

    /** The "入驻咨询" collection (collectExpert): member id -> expert or application id -> when. */
    private final Map<Integer, Map<String, Long>> consults = new HashMap<>();

    ExpertsService(State state) {
        super(state, "experts");
    }

    /**
     * Two calls share this name and arity. (page, pagesize): the experts the caller collected,
     * last collected first. (type, sort): the "入驻咨询" collection, type "1" experts and "2"
     * applications, sort "1" last collected first and "0" first collected first.
     */
    public ResultPage<List<ExpertsInfoBean>> collectList(Object first, Object second) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        List<ExpertsInfoBean> beans = new ArrayList<>();
        if (first instanceof Number && second instanceof Number) {
            List<Expert> collected = new ArrayList<>();
            for (Expert expert : state.experts.all.values()) {
                if (expert.collectors.containsKey(me.id)) {
                    collected.add(expert);
                }
            }
            collected.sort((a, b) -> Long.compare(b.collectors.get(me.id), a.collectors.get(me.id)));
            for (Expert expert : page(collected, ((Number) first).intValue(), ((Number) second).intValue())) {
                beans.add(state.experts.infoBean(expert, me));
            }
            return ok(beans);
        }
        String type = String.valueOf(first);
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail("类型不正确");
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(consults.getOrDefault(me.id, new LinkedHashMap<>()).entrySet());
        entries.sort(Map.Entry.comparingByValue());
        if ("1".equals(String.valueOf(second))) {
            Collections.reverse(entries);
        }
        for (Map.Entry<String, Long> entry : entries) {
            Expert expert = state.experts.byId(entry.getKey());
            Experts.Application application = state.experts.applications.get(entry.getKey());
            if ("1".equals(type) && expert != null) {
                beans.add(state.experts.infoBean(expert, me));
            } else if ("2".equals(type) && application != null) {
                beans.add(applicationBean(application));
            }
        }
        return ok(beans);
    }

    public Result collect(String memberInvestId) {
        Account me = me();
        Expert expert = state.experts.byId(memberInvestId);
        if (me == null) {
            return notLoggedIn();
        }
        if (expert == null) {
            return refused("行家不存在");
        }
        expert.collectors.putIfAbsent(me.id, state.experts.tick());
        return done();
    }

    public Result cancelCollect(String memberInvest) {
        Account me = me();
        Expert expert = state.experts.byId(memberInvest);
        if (me == null) {
            return notLoggedIn();
        }
        if (expert == null) {
            return refused("行家不存在");
        }
        expert.collectors.remove(me.id);
        return done();
    }

    /** Collects an expert or an application for "入驻咨询". */
    public Result collectExpert(String memberInvestId) {
        Account me = me();
        if (me == null) {
            return notLoggedIn();
        }
        if (state.experts.byId(memberInvestId) == null && !state.experts.applications.containsKey(memberInvestId)) {
            return refused("行家不存在");
        }
        consults.computeIfAbsent(me.id, id -> new LinkedHashMap<>()).putIfAbsent(memberInvestId, state.experts.tick());
        return done();
    }

    public Result cancelCollectExpert(String memberInvest_id) {
        Account me = me();
        if (me == null) {
            return notLoggedIn();
        }
        if (consults.getOrDefault(me.id, new LinkedHashMap<>()).remove(memberInvest_id) == null) {
            return refused("尚未收藏");
        }
        return done();
    }

    /** An expert or an application by id. */
    public ResultPage<ExpertsInfoBean> getInfo(String memberInvestId) {
        Account me = me();
        Expert expert = state.experts.byId(memberInvestId);
        if (expert != null) {
            state.experts.visit(expert.visitors, expert.member, me);
            return ok(state.experts.infoBean(expert, me));
        }
        Experts.Application application = state.experts.applications.get(memberInvestId);
        if (application == null) {
            return fail("行家不存在");
        }
        state.experts.visit(application.visitors, application.member, me);
        return ok(applicationBean(application));
    }

    /**
     * The expert list with the filters the list screen puts in params: auth_type, keyword, lunci,
     * valuation, ranking, cityids, price (a price dictionary id), p_industry_ids, industry_ids,
     * manage_level_id, is_reg ("1" can chat, "0" only conveying). Empty values filter nothing.
     */
    public ResultPage<List<SearchBean>> getList(Map<String, String> params, int page, int page_size) {
        List<SearchBean> beans = new ArrayList<>();
        for (Expert expert : state.experts.all.values()) {
            state.experts.refresh(expert);
            if (matches(expert, params == null ? new HashMap<>() : params)) {
                SearchBean bean = new SearchBean();
                bean.setExpert_id(expert.id);
                bean.setMember_id(expert.memberId());
                bean.setRealname(expert.realname);
                bean.setAvatar(expert.avatar);
                bean.setCitys(expert.citys);
                bean.setNameAbbr(expert.firstCompany());
                bean.setPrice(expert.price);
                beans.add(bean);
            }
        }
        return ok(page(beans, page, page_size));
    }

    /**
     * The search screen's expert list by keyword (counted for the hot words). The screen opens
     * the chat with expert_id, so for an expert with an account it carries the member id.
     */
    public ResultPage<List<ExpertsBean>> getExpertList(Map<String, String> params, int page, int size) {
        Map<String, String> filters = params == null ? new HashMap<>() : params;
        String keyword = filters.get("keyword") == null ? "" : filters.get("keyword").trim();
        if (!keyword.isEmpty()) {
            state.searches.merge(keyword, 1, Integer::sum);
        }
        List<ExpertsBean> beans = new ArrayList<>();
        for (Expert expert : state.experts.all.values()) {
            state.experts.refresh(expert);
            if (matches(expert, filters)) {
                ExpertsBean bean = new ExpertsBean();
                bean.setExpert_id(expert.member != 0 ? expert.memberId() : expert.id);
                bean.setRealname(expert.realname);
                bean.setCompany(expert.firstCompany());
                bean.setArea_name(expert.citys);
                bean.setIcon(expert.avatar);
                beans.add(bean);
            }
        }
        return ok(page(beans, page, size));
    }

    /** The details; legal_person is 1 checked, 2 when the caller is this expert and may check. */
    public ResultPage<ExpertDetailEntity> getDetail(String id) {
        Account me = me();
        Expert expert = state.experts.byId(id);
        if (expert == null) {
            return fail("行家不存在");
        }
        state.experts.refresh(expert);
        state.experts.visit(expert.visitors, expert.member, me);
        Account account = state.accounts.get(expert.member);
        ExpertDetailEntity detail = new ExpertDetailEntity();
        detail.setExpert_id(expert.id);
        detail.setMember_id(expert.memberId());
        detail.setRealname(expert.realname);
        detail.setAvatar(expert.avatar);
        detail.setCitys(expert.citys);
        detail.setOrgIntro(expert.orgIntro);
        detail.setIntro(expert.intro);
        detail.setTitle(expert.title);
        detail.setCompany(companies(expert));
        detail.setManage_level_desc(expert.manageLevelDesc);
        detail.setCollect_num(expert.collectors.size());
        detail.setOrder_num(state.experts.orderNum(expert));
        detail.setIs_collect(me != null && expert.collectors.containsKey(me.id) ? 1 : 0);
        detail.setAllLunci(state.experts.lunciBeans());
        detail.setAllIndustry(state.experts.industryBeans());
        detail.setPhase(state.experts.dictValues("lunci", expert.lunciIds));
        detail.setPhase_ids(expert.lunciIds);
        detail.setIndustry(state.experts.industryNames(expert.industryIds));
        detail.setIndustry_ids(expert.industryIds);
        detail.setLegal_person(state.experts.legal(expert) ? 1 : me != null && me.id == expert.member ? 2 : 0);
        detail.setVideo_verify_url(account != null && account.videoVerify == 1 ? state.url(account.videoUrl) : "");
        return ok(detail);
    }

    public ResultPage<ExpertInfoBean> getExpertInfo(String expert_id) {
        Expert expert = state.experts.byId(expert_id);
        if (expert == null) {
            return fail("行家不存在");
        }
        state.experts.visit(expert.visitors, expert.member, me());
        return ok(state.experts.info(expert, me()));
    }

    /** The expert record of a member; a member who is no expert comes back with the member id. */
    public ResultPage<ExpertInfoBean> getExpertIdByMemberId(String memberId) {
        Expert expert = state.experts.byId(memberId);
        Account account = member(memberId);
        if (expert == null && account != null) {
            expert = state.experts.of(account.id, 0);
        }
        if (expert != null) {
            return ok(state.experts.info(expert, me()));
        }
        if (account == null) {
            return fail("用户不存在");
        }
        ExpertInfoBean bean = new ExpertInfoBean();
        bean.setExpert_id(account.memberId());
        bean.setRealname(account.realname.isEmpty() ? account.nickname : account.realname);
        bean.setIcon(account.icon);
        bean.setCitys(account.citys);
        return ok(bean);
    }

    /** The time the caller earned as an expert from paid chats, last first; member_id is who paid. */
    public ResultPage<List<TimeEntity>> getPointsList(int page, int size) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        return ok(BalanceService.timeRecords(me, page, size));
    }

    /** is_reg "1": one can chat directly; "0": the expert has no account, only conveying. */
    public ResultPage<ChatCostBean> getChatPrice(String expert_id) {
        Expert expert = state.experts.byId(expert_id);
        if (expert == null) {
            return fail("行家不存在");
        }
        ChatCostBean cost = new ChatCostBean();
        cost.setIs_reg(expert.member != 0 ? "1" : "0");
        cost.setIs_convey(expert.member != 0 ? "0" : "1");
        cost.setDirect_chat_cost(expert.price);
        cost.setRoutine_cost(expert.price);
        cost.setConvey_cost(expert.conveyCost);
        return ok(cost);
    }

    public ResultPage<ChatCostBean> getChatCost(String expert_id) {
        return getChatPrice(expert_id);
    }

    /** The chat price as a logged-in member sees it. */
    public ResultPage<ChatCostBean> getChatC(String expert_id) {
        return me() == null ? needLogin() : getChatPrice(expert_id);
    }

    /** Conveys the caller's message for the convey price; replies with this year's count. */
    public ResultPage<ConveyBean> convey(String expert_id) {
        Account me = me();
        Expert expert = state.experts.byId(expert_id);
        if (me == null) {
            return needLogin();
        }
        if (expert == null) {
            return fail("行家不存在");
        }
        if (expert.member == me.id) {
            return fail("不能向自己转达");
        }
        if (!state.experts.charge(me, expert.conveyCost, state.experts.orderNo("V"))) {
            return fail("余额不足，请先充值");
        }
        expert.conveys.add(System.currentTimeMillis());
        return con(expert_id);
    }

    /** How many messages were conveyed to the expert this year. */
    public ResultPage<ConveyBean> con(String expert_id) {
        Expert expert = state.experts.byId(expert_id);
        if (expert == null) {
            return fail("行家不存在");
        }
        int year = LocalDate.now().getYear();
        int count = 0;
        for (long time : expert.conveys) {
            if (Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).getYear() == year) {
                count++;
            }
        }
        ConveyBean bean = new ConveyBean();
        bean.setExpert_id(expert.id);
        bean.setConvey_num(count);
        return ok(bean);
    }

    /** A paid chat with the expert at its price, taken from the caller's points. */
    public ResultPage<ChatOrderBean> createDirectChatOrder(String expert_id) {
        return createOrder(state, me(), state.experts.byId(expert_id));
    }

    /** is_available 1 while a paid chat between the caller and that party is open. */
    public ResultPage<ChatOrderExistBean> checkDirectChatOrderIsExist(String expert_id) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        int party = party(expert_id);
        if (party < 0) {
            return fail("行家不存在");
        }
        ChatOrderExistBean bean = new ChatOrderExistBean();
        bean.setIs_available(openOrder(state, me.id, party) != null ? 1 : 0);
        return ok(bean);
    }

    /** Ends the open paid chat between the caller and that party. */
    public ResultPage endDirectChatOrder(String id) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        State.ChatOrder order = openOrder(state, me.id, party(id));
        if (order == null) {
            return fail("没有进行中的聊天订单");
        }
        order.ended = true;
        BalanceService.endChat(state, order);
        return ok(null);
    }

    /** Today's schedule: status 3 (busy) while the expert has chats to answer, else 1 (on duty). */
    public ResultPage<RoutineBean> routine(String expert_id, String status) {
        Expert expert = state.experts.byId(expert_id);
        if (expert == null) {
            return fail("行家不存在");
        }
        String today = "1";
        for (State.ChatOrder order : state.chatOrders) {
            if (!order.ended && expert.member != 0 && order.expertMember == expert.member) {
                today = "3";
            }
        }
        if (status != null && !status.isEmpty() && !status.equals(today)) {
            return fail("今日没有该类型的排班");
        }
        RoutineBean bean = new RoutineBean();
        bean.setExpert_id(expert.id);
        bean.setStatus(today);
        bean.setStart_time(state.experts.chat.getString("routine_start"));
        bean.setEnd_time(state.experts.chat.getString("routine_end"));
        return ok(bean);
    }

    /**
     * The calling expert's legal person check with a proof picture (base64): passes when the
     * register names the caller (by the real name) as the legal person of a company.
     */
    public ResultPage legalPersonAuth(String return_data) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        if (state.experts.of(me.id, 0) == null) {
            return fail("您还不是行家");
        }
        String url = FilesService.store(state, return_data, "jpg");
        if (url == null) {
            return fail("请上传法人证明");
        }
        if (state.experts.companiesOf(me.realname).isEmpty()) {
            return fail("未查询到您的法人信息");
        }
        state.experts.legalPersons.put(me.id, state.experts.companiesOf(me.realname));
        return ok(url);
    }

    /** Makes a paid chat order; also the workplace service's, for studios. */
    static ResultPage<ChatOrderBean> createOrder(State state, Account me, Expert expert) {
        if (me == null) {
            return needLogin();
        }
        if (expert == null) {
            return fail("行家不存在");
        }
        if (expert.member == 0) {
            return fail("该行家暂未入驻，只能尝试转达");
        }
        if (expert.member == me.id) {
            return fail("不能与自己聊天");
        }
        if (openOrder(state, me.id, expert.member) != null) {
            return fail("已有进行中的聊天订单");
        }
        State.ChatOrder order = new State.ChatOrder();
        order.orderNo = state.experts.orderNo("C");
        order.expertId = expert.id;
        order.amount = String.format("%.2f", expert.price);
        order.buyer = me.id;
        order.expertMember = expert.member;
        order.addTime = System.currentTimeMillis();
        order.deadline = order.addTime + state.experts.chat.getLongValue("reply_hours") * 3600_000L;
        String unpaid = BalanceService.payChat(state, order);
        if (unpaid != null) {
            return fail(unpaid);
        }
        state.chatOrders.add(order);
        ChatOrderBean bean = new ChatOrderBean();
        bean.setOrder_no(order.orderNo);
        bean.setExpert_id(order.expertId);
        bean.setAmount(order.amount);
        return ok(bean);
    }

    /** The open paid chat between two members, whichever of them paid; null when there is none. */
    static State.ChatOrder openOrder(State state, int one, int other) {
        for (State.ChatOrder order : state.chatOrders) {
            if (!order.ended && ((order.buyer == one && order.expertMember == other)
                    || (order.buyer == other && order.expertMember == one))) {
                return order;
            }
        }
        return null;
    }

    /** The member an id names: an expert's (0 when it has no account) or a member id; -1 neither. */
    private int party(String id) {
        Expert expert = state.experts.byId(id);
        if (expert != null) {
            return expert.member;
        }
        Account account = member(id);
        return account == null ? -1 : account.id;
    }

    private Account member(String id) {
        try {
            return state.accounts.get(Integer.valueOf(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String companies(Expert expert) {
        if (!state.experts.legalPersons.containsKey(expert.member)) {
            return expert.company;
        }
        List<String> names = new ArrayList<>();
        for (JSONObject company : state.experts.legalPersons.get(expert.member)) {
            names.add(company.getString("name"));
        }
        return String.join(",", names);
    }

    private ExpertsInfoBean applicationBean(Experts.Application application) {
        Account account = state.accounts.get(application.member);
        ExpertsInfoBean bean = new ExpertsInfoBean();
        bean.setExpert_id(application.id);
        bean.setMember_id(account.memberId());
        bean.setRealname(account.realname.isEmpty() ? account.nickname : account.realname);
        bean.setAvatar(account.icon);
        bean.setCitys(account.citys);
        bean.setCompany(account.company);
        bean.setRc_id(account.memberId());
        return bean;
    }

    private boolean matches(Expert expert, Map<String, String> params) {
        String keyword = value(params, "keyword");
        if (!keyword.isEmpty() && !(expert.realname + " " + expert.company + " " + expert.title + " "
                + expert.intro + " " + expert.orgIntro + " " + state.experts.industryNames(expert.industryIds)).contains(keyword)) {
            return false;
        }
        String price = value(params, "price");
        String regState = value(params, "is_reg");
        return is(value(params, "auth_type"), String.valueOf(expert.type))
                && (value(params, "lunci").isEmpty() || Experts.ids(expert.lunciIds).contains(value(params, "lunci")))
                && is(value(params, "valuation"), expert.valuation)
                && is(value(params, "ranking"), expert.ranking)
                && is(value(params, "cityids"), expert.cityIds)
                && is(value(params, "manage_level_id"), String.valueOf(expert.manageLevelId))
                && (price.isEmpty() || Experts.inRange(Experts.range(state.experts.dictValue("price", price)), expert.price))
                && (value(params, "p_industry_ids").isEmpty() || state.experts.parentIds(expert.industryIds).contains(value(params, "p_industry_ids")))
                && (value(params, "industry_ids").isEmpty() || Experts.ids(expert.industryIds).contains(value(params, "industry_ids")))
                && (regState.isEmpty() || "1".equals(regState) == (expert.member != 0));
    }

    private static boolean is(String wanted, String value) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    private static String value(Map<String, String> params, String key) {
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value).trim();
    }
}
