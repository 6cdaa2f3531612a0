// Backend replacement for this app: the experts and the authentication records that the experts,
// memberAuth, workplace, orgMember and expertPreadd services share, and the points members spend.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galsarel.android.apiservice.Models.AuthEntity;
import com.galsarel.android.apiservice.Models.ExpertInfoBean;
import com.galsarel.android.apiservice.Models.ExpertsInfoBean;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.apiservice.Models.TransactionRecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Seeded from seed.json: "experts" (those with a mobile get an account, their password as the app
 * sends it, the MD5 hex, and a "video" path when their video has passed review), "chat" (costs
 * and times), "levels" (guide prices by yearly income),
 * "companies" (the company register the legal person check and the name search read) and the
 * shared "industry", "dict" and "areas".
 */
class Experts {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    private final State state;
    /** By id, in the order they came. */
    final Map<String, Expert> all = new LinkedHashMap<>();
    /** What experts earned from paid chats: member id -> records, newest first (getPointsList). */
    /** Occupation authentications: member id -> type (1, 2) -> the form as saved. */
    final Map<Integer, Map<Integer, AuthEntity>> auths = new HashMap<>();
    /** Members the legal person check found in the register -> their companies. */
    final Map<Integer, List<JSONObject>> legalPersons = new HashMap<>();
    /** Applications to become an expert (IExpertPreadd.createOrder) by id. */
    final Map<String, Application> applications = new LinkedHashMap<>();
    /** The "chat" seed: convey_cost, reply_hours, lock_hours, deposit_rate, routine_start/end. */
    final JSONObject chat;
    private int nextNumber = 1;
    private int nextSerial = 1;
    private long lastTick;

    static class Application {
        String id;
        int member;
        String addTime;
        final Map<Integer, Long> visitors = new LinkedHashMap<>();
    }

    Experts(State state) {
        this.state = state;
        chat = state.seed.getJSONObject("chat");
        for (JSONObject seed : state.seed.getJSONArray("experts").toJavaList(JSONObject.class)) {
            int member = 0;
            if (seed.getString("mobile") != null) {
                Account account = state.newAccount();
                account.mobile = seed.getString("mobile");
                account.pwd = seed.getString("pwd");
                account.nickname = account.realname = seed.getString("realname");
                account.cityIds = seed.getString("cityids");
                account.citys = cityName(account.cityIds);
                account.faceVerify = 1;
                account.isAuth = 1;
                if (seed.getString("video") != null) {
                    account.videoUrl = seed.getString("video");
                    account.videoVerify = 1;
                }
                member = account.id;
            }
            Expert expert = new Expert(nextNumber++, seed.getIntValue("type"), member, State.now());
            expert.realname = seed.getString("realname");
            expert.cityIds = seed.getString("cityids");
            expert.citys = cityName(expert.cityIds);
            expert.company = seed.getString("company");
            expert.title = seed.getString("title");
            expert.manageLevelId = seed.getIntValue("manage_level_id");
            expert.manageLevelDesc = dictValue("manage_level", String.valueOf(expert.manageLevelId));
            expert.lunciIds = seed.getString("lunci_ids");
            expert.industryIds = seed.getString("industry_ids");
            expert.valuation = seed.getString("valuation") == null ? "" : seed.getString("valuation");
            expert.ranking = seed.getString("ranking") == null ? "" : seed.getString("ranking");
            expert.orgIntro = seed.getString("org_intro");
            expert.intro = seed.getString("intro");
            expert.income = seed.getString("income");
            expert.price = seed.getDoubleValue("price");
            expert.conveyCost = seed.getDoubleValue("convey_cost");
            expert.legalPerson = seed.getIntValue("legal_person") == 1;
            all.put(expert.id, expert);
        }
    }

    Expert byId(String id) {
        return id == null ? null : all.get(id.trim());
    }

    /** The member's expert record of that type, or of any type when type is 0; null if none. */
    Expert of(int member, int type) {
        for (Expert expert : all.values()) {
            if (member != 0 && expert.member == member && (type == 0 || expert.type == type)) {
                return expert;
            }
        }
        return null;
    }

    /** The member's record of that type, made when there is none yet. */
    Expert make(Account account, int type) {
        Expert expert = of(account.id, type);
        if (expert == null) {
            expert = new Expert(nextNumber++, type, account.id, State.now());
            all.put(expert.id, expert);
        }
        expert.realname = account.realname.isEmpty() ? account.nickname : account.realname;
        return expert;
    }

    /** Takes the member's current avatar, name and (but for a studio's) city into the record. */
    void refresh(Expert expert) {
        Account account = state.accounts.get(expert.member);
        if (account != null) {
            expert.avatar = account.icon;
            expert.realname = account.realname.isEmpty() ? expert.realname : account.realname;
            if (expert.type != 3 && !account.cityIds.isEmpty()) {
                expert.cityIds = account.cityIds;
                expert.citys = account.citys;
            }
        }
    }

    boolean legal(Expert expert) {
        return expert.legalPerson || legalPersons.containsKey(expert.member);
    }

    /** How many members have had a paid chat with it. */
    int orderNum(Expert expert) {
        Set<Integer> buyers = new HashSet<>();
        for (State.ChatOrder order : state.chatOrders) {
            if (expert.id.equals(order.expertId)) {
                buyers.add(order.buyer);
            }
        }
        return buyers.size();
    }

    /** Notes that a member (not the expert) looked at it. */
    void visit(Map<Integer, Long> visitors, int owner, Account viewer) {
        if (viewer != null && viewer.id != owner) {
            visitors.remove(viewer.id);
            visitors.put(viewer.id, System.currentTimeMillis());
        }
    }

    ExpertInfoBean info(Expert expert, Account viewer) {
        refresh(expert);
        ExpertInfoBean bean = new ExpertInfoBean();
        bean.setExpert_id(expert.id);
        bean.setIcon(expert.avatar);
        bean.setRealname(expert.realname);
        bean.setCompany(expert.company);
        bean.setCitys(expert.citys);
        bean.setLevel_id(level(number(expert.income)).getIntValue("level_id"));
        bean.setPrice((float) expert.price);
        bean.setCollect_num(expert.collectors.size());
        bean.setOrder_num(orderNum(expert));
        bean.setIs_collect(viewer != null && expert.collectors.containsKey(viewer.id) ? 1 : 0);
        return bean;
    }

    ExpertsInfoBean infoBean(Expert expert, Account viewer) {
        refresh(expert);
        Account account = state.accounts.get(expert.member);
        ExpertsInfoBean bean = new ExpertsInfoBean();
        bean.setExpert_id(expert.id);
        bean.setMember_id(expert.memberId());
        bean.setRealname(expert.realname);
        bean.setAvatar(expert.avatar);
        bean.setCitys(expert.citys);
        bean.setCompany(expert.company);
        bean.setTitle(expert.title);
        bean.setOrgIntro(expert.orgIntro);
        bean.setIntro(expert.intro);
        bean.setRc_id(account == null ? "" : account.memberId());
        bean.setCollect_num(expert.collectors.size());
        bean.setOrder_num(String.valueOf(orderNum(expert)));
        bean.setIs_collect(viewer != null && expert.collectors.containsKey(viewer.id) ? "1" : "0");
        bean.setConvey_amount(String.valueOf(expert.conveyCost));
        bean.setVideo_verify_url(account != null && account.videoVerify == 1 ? state.url(account.videoUrl) : "");
        return bean;
    }

    /** Now in milliseconds, later than any earlier tick, so that it orders the collections. */
    long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    /** A new order number, e.g. C20260105093000001. */
    String orderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", nextSerial++ % 1000);
    }

    /** The member's points (UserInfoBean.balance), kept in the purse that recharges fill. */
    float balance(Account account) {
        return account.purse.balance;
    }

    /**
     * Takes the points (rounded up) from the payer's purse, noted in the payer's balance records;
     * false when it is short. Paid chats go through BalanceService.payChat instead.
     */
    boolean charge(Account payer, double amount, String orderNo) {
        int points = (int) Math.ceil(amount - 1e-6);
        if (points > payer.purse.balance) {
            return false;
        }
        payer.purse.balance -= points;
        TransactionRecordBean log = new TransactionRecordBean();
        log.setLog_id(String.valueOf(payer.purse.balanceLogs.size() + 1));
        log.setBalance(-points);
        log.setAfter_balance(payer.purse.balance);
        log.setOperate_type(2);
        log.setOrder_no(orderNo);
        log.setPay_mode(1);
        log.setAdd_time(State.now());
        payer.purse.balanceLogs.add(0, log);
        return true;
    }

    // ----- the seed's lists -----

    List<JSONObject> industries() {
        return state.seed.getJSONArray("industry").toJavaList(JSONObject.class);
    }

    /** The industries with their sub-industries, as the forms and filters show them. */
    List<MemberAuth.IndustryBean> industryBeans() {
        List<MemberAuth.IndustryBean> beans = new ArrayList<>();
        for (JSONObject parent : industries()) {
            MemberAuth.IndustryBean bean = new MemberAuth.IndustryBean();
            bean.setIndustry_id(parent.getString("industry_id"));
            bean.setName(parent.getString("title"));
            bean.setTitle(parent.getString("title"));
            List<MemberAuth.IndustryBean.ChildBean> children = new ArrayList<>();
            for (JSONObject child : parent.getJSONArray("child").toJavaList(JSONObject.class)) {
                MemberAuth.IndustryBean.ChildBean childBean = new MemberAuth.IndustryBean.ChildBean();
                childBean.setIndustry_id(child.getString("industry_id"));
                childBean.setName(child.getString("title"));
                childBean.setTitle(child.getString("title"));
                children.add(childBean);
            }
            bean.setChild(children);
            beans.add(bean);
        }
        return beans;
    }

    List<MemberAuth.LunciBean> lunciBeans() {
        return state.seed.getJSONObject("dict").getJSONArray("lunci").toJavaList(MemberAuth.LunciBean.class);
    }

    /** True when every id is a known industry or sub-industry and there is at least one. */
    boolean knownIndustries(String ids) {
        Set<String> known = new HashSet<>();
        for (JSONObject parent : industries()) {
            known.add(parent.getString("industry_id"));
            for (JSONObject child : parent.getJSONArray("child").toJavaList(JSONObject.class)) {
                known.add(child.getString("industry_id"));
            }
        }
        Set<String> given = ids(ids);
        return !given.isEmpty() && known.containsAll(given);
    }

    /** The titles of the given (sub-)industries, comma separated. */
    String industryNames(String ids) {
        List<String> names = new ArrayList<>();
        Set<String> given = ids(ids);
        for (JSONObject parent : industries()) {
            if (given.contains(parent.getString("industry_id"))) {
                names.add(parent.getString("title"));
            }
            for (JSONObject child : parent.getJSONArray("child").toJavaList(JSONObject.class)) {
                if (given.contains(child.getString("industry_id"))) {
                    names.add(child.getString("title"));
                }
            }
        }
        return String.join(",", names);
    }

    /** The industries the given ids are or belong to, as ids. */
    Set<String> parentIds(String ids) {
        Set<String> parents = new LinkedHashSet<>();
        Set<String> given = ids(ids);
        for (JSONObject parent : industries()) {
            String id = parent.getString("industry_id");
            if (given.contains(id)) {
                parents.add(id);
            }
            for (JSONObject child : parent.getJSONArray("child").toJavaList(JSONObject.class)) {
                if (given.contains(child.getString("industry_id"))) {
                    parents.add(id);
                }
            }
        }
        return parents;
    }

    /** True when every id is a dictionary entry (and there is at least one). */
    boolean knownDict(String dict, String ids) {
        Set<String> given = ids(ids);
        for (String id : given) {
            if (dictValue(dict, id).isEmpty()) {
                return false;
            }
        }
        return !given.isEmpty();
    }

    /** The values of dictionary entries, comma separated. */
    String dictValues(String dict, String ids) {
        List<String> values = new ArrayList<>();
        for (String id : ids(ids)) {
            values.add(dictValue(dict, id));
        }
        return String.join(",", values);
    }

    String dictValue(String dict, String id) {
        JSONArray entries = state.seed.getJSONObject("dict").getJSONArray(dict);
        for (JSONObject entry : entries.toJavaList(JSONObject.class)) {
            if (entry.getString("id").equals(id)) {
                return entry.getString("values");
            }
        }
        return "";
    }

    /** The name of a city of the seed's areas, "" when it isn't one. */
    String cityName(String id) {
        for (JSONObject area : state.seed.getJSONArray("areas").toJavaList(JSONObject.class)) {
            if (area.getString("area_id").equals(id)) {
                return area.getString("area_name");
            }
        }
        return "";
    }

    /** The guide price level of a yearly income (ten thousands): the highest one it reaches. */
    JSONObject level(double income) {
        List<JSONObject> levels = state.seed.getJSONArray("levels").toJavaList(JSONObject.class);
        JSONObject found = levels.get(0);
        for (JSONObject level : levels) {
            if (income >= level.getDoubleValue("income")) {
                found = level;
            }
        }
        return found;
    }

    /** The register's companies whose legal person has that name. */
    List<JSONObject> companiesOf(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject company : state.seed.getJSONArray("companies").toJavaList(JSONObject.class)) {
            if (!name.isEmpty() && name.equals(company.getString("oper_name"))) {
                found.add(company);
            }
        }
        return found;
    }

    static Set<String> ids(String list) {
        Set<String> ids = new LinkedHashSet<>();
        if (list != null) {
            for (String id : list.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** The first number in a text ("50万" is 50), -1 when there is none. */
    static double number(String text) {
        Matcher matcher = NUMBER.matcher(text == null ? "" : text);
        return matcher.find() ? Double.parseDouble(matcher.group()) : -1;
    }

    /**
     * {min, max} of a price range text: "免费", "100元以下", "100-500元", "1000以上"; null (any) for
     * a text without a number such as "不限".
     */
    static double[] range(String text) {
        if (text == null) {
            return null;
        }
        if (text.contains("免费")) {
            return new double[]{0, 0};
        }
        List<Double> numbers = new ArrayList<>();
        Matcher matcher = NUMBER.matcher(text);
        while (matcher.find()) {
            numbers.add(Double.parseDouble(matcher.group()));
        }
        if (numbers.size() >= 2) {
            return new double[]{numbers.get(0), numbers.get(1)};
        }
        if (numbers.isEmpty()) {
            return null;
        }
        double n = numbers.get(0);
        if (text.contains("以下")) {
            return new double[]{0, n};
        }
        return text.contains("以上") ? new double[]{n, Double.MAX_VALUE} : new double[]{n, n};
    }

    static boolean inRange(double[] range, double value) {
        return range == null || (value >= range[0] && value <= range[1]);
    }
}
