// Backend replacement for this app: the "helps" service (IHelp): help centre, home menus and
// texts, list filters, notices, customer service, feedback and cooperation requests.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.galsarel.android.apiservice.Models.AliPayBean;
import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.ConditionsScreenBean;
import com.galsarel.android.apiservice.Models.ConfigTextEntity;
import com.galsarel.android.apiservice.Models.HelpBean;
import com.galsarel.android.apiservice.Models.HomeMenuEntity;
import com.galsarel.android.apiservice.Models.NoticeEntity;
import com.galsarel.android.apiservice.Models.RCCustomerBean;
import com.galsarel.android.apiservice.Models.Result;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.SystemMsgBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HelpService extends Service {

    /** Cooperation requests: {member id, remark, time}. */
    private final List<String[]> cooperations = new ArrayList<>();

    HelpService(State state) {
        super(state, "helps");
    }

    /** The home menus; param_type is the expert kind they open (auth_type), below 0 not yet open. */
    public ResultPage<List<HomeMenuEntity>> indexButtons() {
        List<HomeMenuEntity> menus = state.seedList("indexButtons", HomeMenuEntity.class);
        for (HomeMenuEntity menu : menus) {
            menu.setIcon(state.url(menu.getIcon()));
        }
        return ok(menus);
    }

    public ResultPage<ConfigTextEntity> indexText() {
        return ok(state.seedObject("indexText", ConfigTextEntity.class));
    }

    /** Titles only; getHelpsInfo gives the text. */
    public ResultPage<List<HelpBean>> getHelpsList() {
        List<HelpBean> helps = state.seedList("helps", HelpBean.class);
        for (HelpBean help : helps) {
            help.setContent("");
        }
        return ok(helps);
    }

    public ResultPage<HelpBean> getHelpsInfo(String id) {
        for (HelpBean help : state.seedList("helps", HelpBean.class)) {
            if (String.valueOf(help.getHelp_id()).equals(id)) {
                return ok(help);
            }
        }
        return fail("该帮助不存在");
    }

    /** The expert list's filters for auth_type param: 1 founders, 2 investors. */
    public ResultPage<ConditionsScreenBean> getScreen(String param) {
        if (!"1".equals(param) && !"2".equals(param)) {
            return fail("未知的类型");
        }
        JSONObject dict = state.seed.getJSONObject("dict");
        ConditionsScreenBean screen = new ConditionsScreenBean();
        List<ConditionsScreenBean.CityListBean> cities = new ArrayList<>();
        for (AreasBean area : state.seedList("areas", AreasBean.class)) {
            ConditionsScreenBean.CityListBean city = new ConditionsScreenBean.CityListBean();
            city.setArea_id(String.valueOf(area.getArea_id()));
            city.setArea_name(area.getArea_name());
            cities.add(city);
        }
        screen.setCity_list(cities);
        screen.setIndustry(state.seedList("industry", ConditionsScreenBean.IndustryBean.class));
        screen.setLunci(dict.getJSONArray("lunci").toJavaList(ConditionsScreenBean.LunciBean.class));
        screen.setManage_level(dict.getJSONArray("manage_level").toJavaList(ConditionsScreenBean.ManageLevelBean.class));
        screen.setPrice(dict.getJSONArray("price").toJavaList(ConditionsScreenBean.PriceBean.class));
        if ("2".equals(param)) {
            screen.setRanking(dict.getJSONArray("ranking").toJavaList(ConditionsScreenBean.RankingBean.class));
        } else {
            screen.setValuation(dict.getJSONArray("valuation").toJavaList(ConditionsScreenBean.ValuationBean.class));
        }
        return ok(screen);
    }

    public ResultPage<AliPayBean> getAlipayOauthStr(String param) {
        return ok(MemberService.alipayAuth(state, param, me()));
    }

    public ResultPage<RCCustomerBean> getKefu() {
        RCCustomerBean kefu = state.seedObject("kefu", RCCustomerBean.class);
        kefu.setIcon(state.url(kefu.getIcon()));
        return ok(kefu);
    }

    /** A cooperation request; remark is how to reach the caller (WeChat). */
    public Result cooperateByWx(String remark) {
        Account me = me();
        if (me == null) {
            return notLoggedIn();
        }
        if (remark == null || remark.trim().isEmpty()) {
            return refused("请填写联系方式");
        }
        cooperations.add(new String[]{me.memberId(), remark.trim(), State.now()});
        return done();
    }

    /** The app sends the contact typed as type. */
    public Result saveFeedback(String type, String content) {
        String error = FeedbackService.save(state, me(), type, content);
        return error == null ? done() : refused(error);
    }

    public ResultPage<NoticeEntity> userToKnow() {
        return ok(state.seedObject("userToKnow", NoticeEntity.class));
    }

    /** The system notices, newest first, page by page. */
    public ResultPage<List<SystemMsgBean>> systemNotice(int page, int per_page) {
        List<SystemMsgBean> notices = new ArrayList<>(state.notices);
        Collections.reverse(notices);
        return ok(page(notices, page, per_page));
    }
}
