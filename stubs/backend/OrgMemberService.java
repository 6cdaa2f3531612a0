// Backend replacement for this app: the "orgMember" service (IOrgMember): the members of
// organisations, that is the experts who have an account, by area.
package backend;

import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.OrgMemberBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OrgMemberService extends Service {

    OrgMemberService(State state) {
        super(state, "orgMember");
    }

    /** The caller's city from the profile; the first area when there is none. Bare, no ResultPage. */
    public AreasBean getCounty() {
        List<AreasBean> areas = state.seedList("areas", AreasBean.class);
        Account me = me();
        for (AreasBean area : areas) {
            if (me != null && me.cityIds.equals(String.valueOf(area.getArea_id()))) {
                return area;
            }
        }
        return areas.isEmpty() ? null : areas.get(0);
    }

    /**
     * county: an area id ("" all); param: a price range text ("" all); type: an expert type ("" all);
     * value: name (part of the name), order ("1" newest first), page and per_page (1 and 10).
     */
    public ResultPage<List<OrgMemberBean>> getList(String county, String param, HashMap<String, String> value, String type) {
        Map<String, String> options = value == null ? new HashMap<>() : value;
        String name = text(options.get("name"));
        double[] price = Experts.range(text(param));
        Set<Integer> seen = new LinkedHashSet<>();
        List<OrgMemberBean> found = new ArrayList<>();
        for (Expert expert : state.experts.all.values()) {
            state.experts.refresh(expert);
            if (expert.member != 0 && !seen.contains(expert.member)
                    && (text(county).isEmpty() || text(county).equals(expert.cityIds))
                    && (text(type).isEmpty() || text(type).equals(String.valueOf(expert.type)))
                    && (name.isEmpty() || expert.realname.contains(name))
                    && Experts.inRange(price, expert.price)) {
                seen.add(expert.member);
                OrgMemberBean bean = new OrgMemberBean();
                bean.setMember_id(expert.memberId());
                bean.setName(expert.realname);
                bean.setCounty(expert.citys);
                found.add(bean);
            }
        }
        if ("1".equals(text(options.get("order")))) {
            Collections.reverse(found);
        }
        int page = (int) Math.max(1, Experts.number(options.get("page")));
        int size = (int) Experts.number(options.get("per_page"));
        return ok(page(found, page, size > 0 ? size : 10));
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }
}
