// Backend replacement for this app: the "dict" service (IDict): the seed's dictionaries.
package backend;

import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.DictBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.util.List;

class DictService extends Service {

    DictService(State state) {
        super(state, "dict");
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

    /** The dictionary of that name: lunci, valuation, ranking, price, manage_level. */
    public ResultPage<List<DictBean>> getDict(String param) {
        if (param == null || state.seed.getJSONObject("dict").getJSONArray(param) == null) {
            return fail("没有该字典");
        }
        return ok(state.seed.getJSONObject("dict").getJSONArray(param).toJavaList(DictBean.class));
    }
}
