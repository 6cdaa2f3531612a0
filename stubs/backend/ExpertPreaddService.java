// Backend replacement for this app: the "expertPreadd" service (IExpertPreadd): applications to
// become an expert, their share links and who visited them.
package backend;

import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.VisitorBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ExpertPreaddService extends Service {

    ExpertPreaddService(State state) {
        super(state, "expertPreadd");
    }

    /** The caller's application (made the first time); the data is its id. */
    public ResultPage createOrder() {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        for (Experts.Application application : state.experts.applications.values()) {
            if (application.member == me.id) {
                return ok(application.id);
            }
        }
        Experts.Application application = new Experts.Application();
        application.id = "A" + (state.experts.applications.size() + 1);
        application.member = me.id;
        application.addTime = State.now();
        state.experts.applications.put(application.id, application);
        return ok(application.id);
    }

    /** No data when the caller has filled in the expert profile (an authentication); else a hint. */
    public ResultPage newExpert() {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        boolean filled = state.experts.auths.containsKey(me.id) || state.experts.of(me.id, 0) != null;
        return ok(filled ? null : "请先填写行家资料");
    }

    /** type "0": an application, "1": an expert. */
    public ResultPage<String> getShareUrl(String expertId, String type) {
        if ("0".equals(type) && state.experts.applications.containsKey(expertId)) {
            return ok(state.root + "/share/apply/" + expertId);
        }
        if ("1".equals(type) && state.experts.byId(expertId) != null) {
            return ok(state.root + "/share/expert/" + expertId);
        }
        return fail("分享内容不存在");
    }

    /** Who looked at the caller's expert record or application, last first. */
    public ResultPage<List<VisitorBean>> getVisitor(String expertId) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        Expert expert = state.experts.byId(expertId);
        Experts.Application application = state.experts.applications.get(expertId);
        int owner = expert != null ? expert.member : application != null ? application.member : -1;
        if (owner != me.id) {
            return fail(owner < 0 ? "行家不存在" : "只能查看自己的访客");
        }
        List<VisitorBean> visitors = new ArrayList<>();
        for (Map.Entry<Integer, Long> visit : (expert != null ? expert.visitors : application.visitors).entrySet()) {
            Account visitor = state.accounts.get(visit.getKey());
            VisitorBean bean = new VisitorBean();
            bean.setMember_id(visitor.memberId());
            bean.setNickname(visitor.nickname);
            bean.setIcon(visitor.icon);
            bean.setAdd_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(visit.getValue())));
            visitors.add(0, bean);
        }
        return ok(visitors);
    }
}
