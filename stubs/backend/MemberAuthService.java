// Backend replacement for this app: the "memberAuth" service (IMemberAuth): real-name (face)
// verification, occupation authentication, the legal person check, partners, and find-people
// requests: posted for a reward, listed, and taken by others for a deposit.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.galsarel.android.apiservice.Models.AuthEntity;
import com.galsarel.android.apiservice.Models.CompanyNameEntity;
import com.galsarel.android.apiservice.Models.CompanyScaleEntity;
import com.galsarel.android.apiservice.Models.ConditionsScreenBean;
import com.galsarel.android.apiservice.Models.FindPeopleEntity;
import com.galsarel.android.apiservice.Models.FindPeopleOrderEntity;
import com.galsarel.android.apiservice.Models.JobLevelEntity;
import com.galsarel.android.apiservice.Models.LegalPersonCompanyEntity;
import com.galsarel.android.apiservice.Models.LegalPersonEntity;
import com.galsarel.android.apiservice.Models.LevelBean;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.apiservice.Models.MyFindOrderEntity;
import com.galsarel.android.apiservice.Models.PaidEntity;
import com.galsarel.android.apiservice.Models.PaidOrderEntity;
import com.galsarel.android.apiservice.Models.PaidStateEntity;
import com.galsarel.android.apiservice.Models.PaidTypeEntity;
import com.galsarel.android.apiservice.Models.PaidTypePriceEntity;
import com.galsarel.android.apiservice.Models.PartnerEntity;
import com.galsarel.android.apiservice.Models.PartnerTextEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.apiservice.Models.ZIMAuthEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Argument lists follow the app's callers: getFaceVerifyZimId(name, idcard, device info),
 * faceVerifyCallback(zim id, name, idcard), matchSearchPrice and saveMatchSearch take the id of a
 * find-people request. Occupation authentication type "1" is a founder, "2" an investor; it is
 * checked against the seed's lists and passes at once, making the member an expert of that type.
 */
class MemberAuthService extends Service {

    /** Find-people requests, oldest first; the id is the place in this list from 1. */
    private final List<Request> requests = new ArrayList<>();
    /** Face verifications started: zim id -> {member id, name, id card}. */
    private final Map<String, String[]> verifications = new HashMap<>();
    private final Map<Integer, PartnerEntity> partners = new HashMap<>();

    private static class Request {
        String id;
        int member;
        /** "1" non-venture, "2" venture, "0" unsaid. */
        String type;
        String name;
        String company;
        String manageDesc;
        String manageLevel;
        String income;
        String industryIds;
        String other;
        /** The reward in points, paid when posted. */
        double amount;
        String addTime;
        /** Who took it last and until when it is locked for them (milliseconds). */
        int taker;
        long lockUntil;

        boolean locked() {
            return lockUntil > System.currentTimeMillis();
        }
    }

    MemberAuthService(State state) {
        super(state, "memberAuth");
    }

    /** The profile with the points balance. */
    public ResultPage<UserInfoBean> getProfile() {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        UserInfoBean info = me.userInfo();
        info.setBalance(state.experts.balance(me));
        return ok(info);
    }

    /** Starts a face verification of that name and (valid) id card number. */
    public ResultPage<ZIMAuthEntity> getFaceVerifyZimId(String mobile, String name, String code) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String realName = mobile == null ? "" : mobile.trim();
        String idCard = name == null ? "" : name.trim().toUpperCase();
        if (realName.isEmpty()) {
            return fail("请填写真实姓名");
        }
        if (!idCard(idCard)) {
            return fail("身份证号码不正确");
        }
        if (code == null || code.trim().isEmpty()) {
            return fail("缺少设备信息");
        }
        for (Account each : state.accounts.values()) {
            if (each != me && each.faceVerify == 1 && idCard.equals(each.idcard)) {
                return fail("该身份证已被其他账号认证");
            }
        }
        // Unlike a real face verification, nothing here checks a face. The zim id is only a random
        // key into verifications, and faceVerifyCallback accepts it once the same caller repeats
        // the same name and id card.
        String zimId = state.randomHex(16);
        verifications.put(zimId, new String[]{me.memberId(), realName, idCard});
        ZIMAuthEntity entity = new ZIMAuthEntity();
        entity.setZimId(zimId);
        return ok(entity);
    }

    /** The face check passed on the device: the caller is verified under the name and id card. */
    public ResultPage faceVerifyCallback(String zim_id, String status, String error) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String[] started = zim_id == null ? null : verifications.get(zim_id);
        if (started == null || !started[0].equals(me.memberId())) {
            return fail("认证已失效，请重新认证");
        }
        if (!started[1].equals(status == null ? "" : status.trim())
                || !started[2].equals(error == null ? "" : error.trim().toUpperCase())) {
            return fail("认证信息不一致");
        }
        verifications.remove(zim_id);
        me.realname = started[1];
        me.idcard = started[2];
        me.faceVerify = 1;
        return ok(null);
    }

    /** The choices of the authentication and find-people forms. */
    public ResultPage<MemberAuth> getSelectConf() {
        MemberAuth conf = new MemberAuth();
        conf.setIndustry(state.experts.industryBeans());
        conf.setLunci(state.experts.lunciBeans());
        List<MemberAuth.ManageLevelBean> titles = new ArrayList<>();
        for (JobLevelEntity level : jobLevels("manage_level")) {
            MemberAuth.ManageLevelBean title = new MemberAuth.ManageLevelBean();
            title.setTitle(level.getValues());
            titles.add(title);
        }
        conf.setManage_level(titles);
        conf.setMemberJobLevel(jobLevels("manage_level"));
        conf.setProjectJobLevel(jobLevels("projectJobLevel"));
        return ok(conf);
    }

    /**
     * Occupation authentication (type "1" founder, "2" investor) from the form's company,
     * manage_desc, manage_level_id, income, industry_ids, lunci_ids, valuation, org_intro, intro.
     */
    public ResultPage saveAuthority(String string, HashMap<String, String> info) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        int type = "1".equals(string) ? 1 : "2".equals(string) ? 2 : 0;
        Map<String, String> form = info == null ? new HashMap<>() : info;
        String company = text(form, "company");
        String levelId = text(form, "manage_level_id");
        String levelDesc = "";
        for (JobLevelEntity level : jobLevels("manage_level")) {
            if (String.valueOf(level.getId()).equals(levelId)) {
                levelDesc = level.getValues();
            }
        }
        if (type == 0) {
            return fail("认证类型不正确");
        }
        if (company.isEmpty() || "请输入".equals(company)) {
            return fail("请填写公司名字");
        }
        if (text(form, "manage_desc").isEmpty()) {
            return fail("请填写职位名称");
        }
        if (levelDesc.isEmpty()) {
            return fail("请填写职位级别");
        }
        if (Experts.number(text(form, "income")) < 0) {
            return fail("请填写年收入");
        }
        if (!state.experts.knownIndustries(text(form, "industry_ids"))) {
            return fail("请选择行业");
        }
        if (!state.experts.knownDict("lunci", text(form, "lunci_ids"))) {
            return fail("请选择轮次");
        }
        AuthEntity auth = new AuthEntity();
        auth.setCompany(company);
        auth.setManage_desc(text(form, "manage_desc"));
        auth.setManage_level_id(Integer.parseInt(levelId));
        auth.setManage_level_desc(levelDesc);
        auth.setIncome(text(form, "income"));
        auth.setValuation(text(form, "valuation"));
        auth.setIndustry_ids(text(form, "industry_ids"));
        auth.setIndustry_desc(state.experts.industryNames(auth.getIndustry_ids()));
        auth.setLunci_ids(text(form, "lunci_ids"));
        auth.setLunci_desc(state.experts.dictValues("lunci", auth.getLunci_ids()));
        auth.setOrgIntro(text(form, "org_intro").isEmpty() ? text(form, "orgIntro") : text(form, "org_intro"));
        auth.setIntro(text(form, "intro"));
        state.experts.auths.computeIfAbsent(me.id, id -> new HashMap<>()).put(type, auth);

        Expert expert = state.experts.make(me, type);
        expert.company = company;
        expert.title = auth.getManage_desc();
        expert.manageLevelId = auth.getManage_level_id();
        expert.manageLevelDesc = levelDesc;
        expert.income = auth.getIncome();
        expert.industryIds = auth.getIndustry_ids();
        expert.lunciIds = auth.getLunci_ids();
        expert.orgIntro = auth.getOrgIntro();
        expert.intro = auth.getIntro();
        expert.price = state.experts.level(Experts.number(expert.income)).getDoubleValue("amount");
        expert.conveyCost = state.experts.chat.getDoubleValue("convey_cost");
        me.company = company;
        me.isAuth = 1;
        return ok(expert.id);
    }

    /** flag 2: posts a find-people request of that type ("1", "2"); otherwise as above. */
    public ResultPage saveAuthority(String string, Map<String, String> info, int flag) {
        if (flag != 2) {
            return saveAuthority(string, info == null ? null : new HashMap<>(info));
        }
        if (!"1".equals(string) && !"2".equals(string)) {
            return fail("类型不正确");
        }
        return post(string, info);
    }

    /** The same as the two-argument saveAuthority. */
    public ResultPage saveAuth(String string, HashMap<String, String> info) {
        return saveAuthority(string, info);
    }

    /** The caller's saved occupation authentication of that type, with the job certificate. */
    public ResultPage<AuthEntity> getAuthInfo(int type) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        AuthEntity auth = state.experts.auths.getOrDefault(me.id, new HashMap<>()).get(type);
        if (auth == null) {
            return fail("尚未提交该认证");
        }
        auth.setJob_cert_pic(me.jobCert);
        return ok(auth);
    }

    /** The register's companies of which the caller (by the verified real name) is legal person. */
    public ResultPage<LegalPersonEntity> getPersonInvestByCIdName() {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        if (me.realname.isEmpty()) {
            return fail("请先完成实名认证");
        }
        List<JSONObject> found = state.experts.companiesOf(me.realname);
        List<LegalPersonCompanyEntity> companies = new ArrayList<>();
        for (JSONObject company : found) {
            LegalPersonCompanyEntity entity = LegalPersonCompanyEntity.newInstance(company.getString("name"));
            entity.setRyName(me.realname);
            entity.setRegNo(company.getString("reg_no"));
            entity.setEntType(company.getString("ent_type"));
            entity.setRegCap(company.getString("reg_cap"));
            entity.setRegCapCur(company.getString("reg_cap_cur"));
            entity.setEntStatus(company.getString("ent_status"));
            companies.add(entity);
        }
        if (!found.isEmpty()) {
            state.experts.legalPersons.put(me.id, found);
        }
        LegalPersonEntity entity = new LegalPersonEntity();
        entity.setCompany(companies);
        entity.setText(found.isEmpty() ? "" : found.size() == 1 ? companies.get(0).getEntName()
                : companies.get(0).getEntName() + "等" + found.size() + "家");
        return ok(entity);
    }

    public ResultPage<List<CompanyNameEntity>> getCompanyListByName(String str) {
        String name = str == null ? "" : str.trim();
        if (name.isEmpty()) {
            return fail("请输入公司名称");
        }
        List<CompanyNameEntity> found = new ArrayList<>();
        for (CompanyNameEntity company : state.seedList("companies", CompanyNameEntity.class)) {
            if (company.getName().contains(name)) {
                found.add(company);
            }
        }
        return ok(found);
    }

    /** The guide prices by level; the screen shows the first row as its header. */
    public ResultPage<List<LevelBean>> getLevelList() {
        List<LevelBean> levels = new ArrayList<>();
        levels.add(new LevelBean());
        levels.addAll(state.seedList("levels", LevelBean.class));
        return ok(levels);
    }

    public ResultPage<PartnerTextEntity> getPartnerText() {
        return ok(state.seedObject("partnerText", PartnerTextEntity.class));
    }

    /** The caller's partner qualification; no data when there is none. */
    public ResultPage<PartnerEntity> getMemberPartner() {
        Account me = me();
        return me == null ? needLogin() : ok(partners.get(me.id));
    }

    /** picData: the picture (base64, or the address of the one kept); remark: the description. */
    public ResultPage saveMemberPartner(Map<String, String> data) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        Map<String, String> form = data == null ? new HashMap<>() : data;
        String url = FilesService.store(state, form.get("picData"), "jpg");
        if (url == null) {
            return fail("请先上传图片");
        }
        if (text(form, "remark").isEmpty()) {
            return fail("请填写说明");
        }
        PartnerEntity partner = new PartnerEntity();
        partner.setPic_url(url);
        partner.setRemark(text(form, "remark"));
        partners.put(me.id, partner);
        return ok(null);
    }

    public ResultPage<FindPeopleEntity> searchPeopleConf() {
        List<CompanyScaleEntity> levels = new ArrayList<>();
        for (JobLevelEntity level : jobLevels("manage_level")) {
            CompanyScaleEntity entity = new CompanyScaleEntity();
            entity.setValues(level.getValues());
            levels.add(entity);
        }
        FindPeopleEntity conf = new FindPeopleEntity();
        conf.setCompany_scale(state.seedList("companyScale", CompanyScaleEntity.class));
        conf.setManage_level(levels);
        return ok(conf);
    }

    /** The reward a find-people form costs (by the income sought) and the caller's balance. */
    public ResultPage<FindPeopleOrderEntity> searchPeoplePrice(Map<String, String> data) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String error = requestError(data);
        if (error != null) {
            return fail(error);
        }
        FindPeopleOrderEntity order = new FindPeopleOrderEntity();
        order.setAmount((float) reward(data));
        order.setMember_amount(state.experts.balance(me));
        return ok(order);
    }

    /** Posts a find-people request (name, company, company_scale, manage_desc, manage_level, income, other). */
    public ResultPage saveSearchPeople(Map<String, String> data) {
        return post("0", data);
    }

    /** The filters of the paid requests list. */
    public ResultPage<PaidTypeEntity> searchPeopleCond() {
        PaidTypeEntity conf = new PaidTypeEntity();
        conf.setIndustry(state.seedList("industry", ConditionsScreenBean.IndustryBean.class));
        conf.setPrice(state.seedList("paidPrices", PaidTypePriceEntity.class));
        return ok(conf);
    }

    /**
     * The requests, newest first, with the list screen's filters: reward_range (a range id),
     * auth_type ("1" venture, "2" not), p_industry_ids, industry_ids; "" and "0" filter nothing.
     */
    public ResultPage<List<PaidEntity>> getSearchPeopleList(Map<String, String> map, int page, int per_page) {
        Map<String, String> filters = map == null ? new HashMap<>() : map;
        double[] reward = null;
        for (PaidTypePriceEntity range : state.seedList("paidPrices", PaidTypePriceEntity.class)) {
            if (range.getId().equals(text(filters, "reward_range"))) {
                reward = Experts.range(range.getValue());
            }
        }
        List<PaidEntity> found = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request request = requests.get(i);
            // the list asks "venture?": auth_type "1" yes (requests of type "2"), "2" no (type "1")
            if (any(filters, "auth_type", "2".equals(request.type) ? "1" : "1".equals(request.type) ? "2" : request.type)
                    && any(filters, "p_industry_ids", state.experts.parentIds(request.industryIds).toArray(new String[0]))
                    && any(filters, "industry_ids", Experts.ids(request.industryIds).toArray(new String[0]))
                    && Experts.inRange(reward, request.amount)) {
                found.add(paid(request));
            }
        }
        return ok(page(found, page, per_page));
    }

    /** The caller's own requests, newest first. */
    public ResultPage<List<MyFindOrderEntity>> getProfileSearchPeople(int page, int size) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        List<MyFindOrderEntity> mine = new ArrayList<>();
        for (Request request : requests) {
            if (request.member == me.id) {
                MyFindOrderEntity order = new MyFindOrderEntity();
                order.setName(request.name.isEmpty() ? request.company : request.name);
                order.setAdd_time(request.addTime);
                order.setAmount(request.amount);
                order.setAuthDesc(request.locked() ? "对接中" : "待接单");
                mine.add(0, order);
            }
        }
        return ok(page(mine, page, size));
    }

    /** Whether the request is locked by the one who took it, and for how many seconds yet. */
    public ResultPage<PaidStateEntity> getSearchPeopleOverTime(String id) {
        Request request = request(id);
        if (request == null) {
            return fail("该需求不存在");
        }
        PaidStateEntity lock = new PaidStateEntity();
        lock.setIs_lock(request.locked() ? 1 : 0);
        lock.setLast_time(request.locked() ? (request.lockUntil - System.currentTimeMillis()) / 1000f : 0);
        return ok(lock);
    }

    /** The deposit taking the request costs, and the caller's balance. */
    public ResultPage<PaidOrderEntity> matchSearchPrice(String type) {
        Account me = me();
        Request request = request(type);
        if (me == null) {
            return needLogin();
        }
        if (request == null) {
            return fail("该需求不存在");
        }
        PaidOrderEntity order = new PaidOrderEntity();
        order.setAmount((float) deposit(request));
        order.setMember_amount(state.experts.balance(me));
        return ok(order);
    }

    /** Takes the request for the deposit: it is locked for the caller for the seed's hours. */
    public ResultPage saveMatchSearch(String status) {
        Account me = me();
        Request request = request(status);
        if (me == null) {
            return needLogin();
        }
        if (request == null) {
            return fail("该需求不存在");
        }
        if (request.member == me.id) {
            return fail("不能接自己发布的需求");
        }
        if (request.locked()) {
            return fail(request.taker == me.id ? "您已接单" : "该需求已被锁定");
        }
        if (!state.experts.charge(me, deposit(request), state.experts.orderNo("M"))) {
            return fail("余额不足，请先充值");
        }
        request.taker = me.id;
        request.lockUntil = System.currentTimeMillis() + state.experts.chat.getLongValue("lock_hours") * 3600_000L;
        return ok(null);
    }

    private ResultPage post(String type, Map<String, String> data) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String error = requestError(data);
        if (error != null) {
            return fail(error);
        }
        Request request = new Request();
        request.id = String.valueOf(requests.size() + 1);
        request.member = me.id;
        request.type = type;
        request.name = text(data, "name");
        request.company = text(data, "company");
        request.manageDesc = text(data, "manage_desc");
        request.manageLevel = text(data, "manage_level_desc").isEmpty() ? text(data, "manage_level") : text(data, "manage_level_desc");
        request.income = text(data, "income");
        request.industryIds = text(data, "industry_ids").isEmpty() ? text(data, "p_industry_ids") : text(data, "industry_ids");
        String orgIntro = text(data, "org_intro").isEmpty() ? text(data, "orgIntro") : text(data, "org_intro");
        request.other = String.join("\n", nonEmpty(text(data, "other"), text(data, "intro"), orgIntro));
        request.amount = reward(data);
        request.addTime = State.now();
        if (!state.experts.charge(me, request.amount, state.experts.orderNo("F"))) {
            return fail("余额不足，请先充值");
        }
        requests.add(request);
        return ok(request.id);
    }

    /** null when the form can be posted; else why not. */
    private String requestError(Map<String, String> data) {
        if (data == null) {
            return "请填写要找的人的信息";
        }
        if (Experts.number(text(data, "income")) < 0) {
            return "请填写估计年收入";
        }
        if (text(data, "name").isEmpty() && text(data, "company").isEmpty()) {
            return "请填写要找的人的姓名或公司";
        }
        String industries = text(data, "industry_ids") + "," + text(data, "p_industry_ids");
        if (!Experts.ids(industries).isEmpty() && !state.experts.knownIndustries(industries)) {
            return "行业不正确";
        }
        return null;
    }

    /** The guide price of the income sought. */
    private double reward(Map<String, String> data) {
        return state.experts.level(Experts.number(text(data, "income"))).getDoubleValue("amount");
    }

    private double deposit(Request request) {
        return Math.max(1, Math.round(request.amount * state.experts.chat.getDoubleValue("deposit_rate") * 100) / 100.0);
    }

    private PaidEntity paid(Request request) {
        PaidEntity paid = new PaidEntity();
        paid.setId(request.id);
        paid.setName(request.name);
        paid.setCompany(request.company);
        paid.setAdd_time(request.addTime);
        paid.setAmount(request.amount);
        paid.setIncome(request.income);
        paid.setP_industry_desc(state.experts.industryNames(String.join(",", state.experts.parentIds(request.industryIds))));
        paid.setIndustry_desc(state.experts.industryNames(request.industryIds));
        paid.setManage_desc(request.manageDesc);
        paid.setManage_level(request.manageLevel);
        paid.setOther(request.other);
        return paid;
    }

    private Request request(String id) {
        for (Request request : requests) {
            if (request.id.equals(id == null ? "" : id.trim())) {
                return request;
            }
        }
        return null;
    }

    /** The dictionary's manage_level, or the seed's projectJobLevel, as job levels. */
    private List<JobLevelEntity> jobLevels(String key) {
        if ("manage_level".equals(key)) {
            return state.seed.getJSONObject("dict").getJSONArray(key).toJavaList(JobLevelEntity.class);
        }
        return state.seedList(key, JobLevelEntity.class);
    }

    /** True when the filter is unset ("", "0") or names one of the values. */
    private static boolean any(Map<String, String> filters, String key, String... values) {
        String wanted = text(filters, key);
        if (wanted.isEmpty() || "0".equals(wanted)) {
            return true;
        }
        for (String value : values) {
            if (wanted.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> nonEmpty(String... texts) {
        List<String> kept = new ArrayList<>();
        for (String text : texts) {
            if (!text.isEmpty()) {
                kept.add(text);
            }
        }
        return kept;
    }

    private static String text(Map<String, String> form, String key) {
        Object value = form == null ? null : form.get(key);
        return value == null ? "" : String.valueOf(value).trim();
    }

    /** 18 characters with the check character of GB 11643. */
    private static boolean idCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }
}
