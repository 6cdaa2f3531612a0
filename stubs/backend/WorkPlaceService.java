// Backend replacement for this app: the "workplace" service (IWorkPlace): studios (members who
// passed the workplace authentication), their list and filters, and paid chats with them.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.galsarel.android.apiservice.Models.ChatOrderBean;
import com.galsarel.android.apiservice.Models.MemberAuth;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SearchWorkPlaceEntity;
import com.galsarel.android.apiservice.Models.WorkPlaceAreaEntity;
import com.galsarel.android.apiservice.Models.WorkPlaceConfigEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A studio is an expert of type 3; getList takes the page before the page size, as the app calls
 * it. Each industry of the filters starts with a "法人代表" entry (id: the industry's id x 100),
 * which the industry picker selects by itself for a member who passed the legal person check; as
 * a filter it picks the studios of legal persons in that industry.
 */
class WorkPlaceService extends Service {

    private static final String LEGAL = "法人代表";

    WorkPlaceService(State state) {
        super(state, "workplace");
    }

    /** A paid chat with a studio at its price. */
    public ResultPage<ChatOrderBean> createChatOrder(String expertId) {
        Expert expert = state.experts.byId(expertId);
        if (me() != null && (expert == null || expert.type != 3)) {
            return fail("该工作室不存在");
        }
        return ExpertsService.createOrder(state, me(), expert);
    }

    /**
     * The studios, filtered by keyword, price (a range text of getSelectConf), cityids (a city or
     * a province) and industry_ids.
     */
    public ResultPage<List<SearchWorkPlaceEntity>> getList(Map<String, Object> map, int page, int size) {
        Map<String, Object> filters = map == null ? new HashMap<>() : map;
        String keyword = text(filters, "keyword");
        String city = text(filters, "cityids");
        String industry = text(filters, "industry_ids");
        double[] price = Experts.range(text(filters, "price"));
        List<SearchWorkPlaceEntity> found = new ArrayList<>();
        for (Expert expert : state.experts.all.values()) {
            if (expert.type != 3) {
                continue;
            }
            state.experts.refresh(expert);
            String industries = state.experts.industryNames(expert.industryIds);
            String legalIn = legalParent(industry);
            if ((keyword.isEmpty() || (expert.realname + " " + expert.company + " " + industries).contains(keyword))
                    && (city.isEmpty() || city.equals(expert.cityIds) || city.equals(province(expert.cityIds)))
                    && (industry.isEmpty() || Experts.ids(expert.industryIds).contains(industry)
                    || (state.experts.parentIds(expert.industryIds).contains(legalIn == null ? industry : legalIn)
                    && (legalIn == null || state.experts.legal(expert))))
                    && Experts.inRange(price, expert.price)) {
                SearchWorkPlaceEntity entity = new SearchWorkPlaceEntity();
                entity.setExpertId(expert.id);
                entity.setMember_id(expert.memberId());
                entity.setRealname(expert.realname);
                entity.setCompany(expert.company);
                entity.setIcon(expert.avatar);
                entity.setIndustry(industries);
                entity.setLegal_person(state.experts.legal(expert) ? 1 : 0);
                entity.setPrice(expert.price);
                found.add(entity);
            }
        }
        return ok(page(found, page, size));
    }

    /** Provinces with their cities (of the seed's areas), the industries and the price ranges. */
    public ResultPage<WorkPlaceConfigEntity> getSelectConf() {
        List<WorkPlaceAreaEntity> provinces = new ArrayList<>();
        for (JSONObject province : state.seed.getJSONArray("provinces").toJavaList(JSONObject.class)) {
            List<WorkPlaceAreaEntity> cities = new ArrayList<>();
            for (JSONObject area : state.seed.getJSONArray("areas").toJavaList(JSONObject.class)) {
                if (area.getIntValue("area_id") / 10000 == province.getIntValue("id") / 10000) {
                    cities.add(area(area.getIntValue("area_id"), area.getString("area_name"), null));
                }
            }
            provinces.add(area(province.getIntValue("id"), province.getString("area_name"), cities));
        }
        WorkPlaceConfigEntity conf = new WorkPlaceConfigEntity();
        conf.setAreas(provinces);
        List<MemberAuth.IndustryBean> industries = state.experts.industryBeans();
        for (MemberAuth.IndustryBean industry : industries) {
            MemberAuth.IndustryBean.ChildBean legal = new MemberAuth.IndustryBean.ChildBean();
            legal.setIndustry_id(String.valueOf(Integer.parseInt(industry.getIndustry_id()) * 100));
            legal.setName(LEGAL);
            legal.setTitle(LEGAL);
            industry.getChild().add(0, legal);
        }
        conf.setIndustry(industries);
        conf.setPrice(state.seed.getJSONArray("workplacePrices").toJavaList(String.class));
        return ok(conf);
    }

    /** The workplace authentication: company, industry_ids, cityids, income, intro. */
    public ResultPage saveAuth(Map<String, String> data) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        Map<String, Object> form = data == null ? new HashMap<>() : new HashMap<>(data);
        List<String> industryIds = new ArrayList<>();
        for (String id : Experts.ids(text(form, "industry_ids"))) {
            if (legalParent(id) == null) {
                industryIds.add(id);
            }
        }
        form.put("industry_ids", String.join(",", industryIds));
        String company = text(form, "company");
        String city = state.experts.cityName(text(form, "cityids"));
        if (company.isEmpty() || "请输入".equals(company)) {
            return fail("请输入公司名称");
        }
        if (!state.experts.knownIndustries(text(form, "industry_ids"))) {
            return fail("请选择所在行业");
        }
        if (city.isEmpty()) {
            return fail("请选择所在地区");
        }
        if (Experts.number(text(form, "income")) < 0) {
            return fail("请输入年收入");
        }
        Expert studio = state.experts.make(me, 3);
        studio.company = company;
        studio.industryIds = text(form, "industry_ids");
        studio.cityIds = text(form, "cityids");
        studio.citys = city;
        studio.income = text(form, "income");
        studio.intro = text(form, "intro");
        studio.price = state.experts.level(Experts.number(studio.income)).getDoubleValue("amount");
        studio.conveyCost = state.experts.chat.getDoubleValue("convey_cost");
        return ok(studio.id);
    }

    private static WorkPlaceAreaEntity area(int id, String name, List<WorkPlaceAreaEntity> child) {
        WorkPlaceAreaEntity area = new WorkPlaceAreaEntity();
        area.setId(id);
        area.setArea_name(name);
        area.setChild(child);
        return area;
    }

    /** The parent of a "法人代表" entry id (parent id x 100), null for any other id. */
    private String legalParent(String id) {
        for (JSONObject parent : state.experts.industries()) {
            if (id.equals(String.valueOf(parent.getIntValue("industry_id") * 100))) {
                return parent.getString("industry_id");
            }
        }
        return null;
    }

    /** The province id of a city id (110100 is in 110000). */
    private static String province(String cityId) {
        return cityId.matches("\\d{6}") ? cityId.substring(0, 2) + "0000" : "";
    }

    private static String text(Map<String, Object> form, String key) {
        Object value = form.get(key);
        return value == null ? "" : String.valueOf(value).trim();
    }
}
