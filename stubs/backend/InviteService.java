// Backend replacement for this app: the "invite" service (IInvite): share links, the members who
// came through them (visitors) and their rewards, paid to the sharer's commission.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.ShareUrlBean;
import com.galsarel.android.apiservice.Models.ShareVisitorBean;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A share link is root + "/share/" + id. Opening it shows the shared title; opened with
 * "?mobile=" and a registered member's number (the landing page's form), it makes that member a
 * visitor of the sharer once: the sharer earns the visit reward, and the member, when nobody
 * brought them in yet, counts as the sharer's (their recharges earn the sharer commission).
 * Tagging a visitor with real name and company earns the tag reward. Rewards are in the seed's
 * "money", in cents.
 */
class InviteService extends Service {

    static class Share {
        int id;
        int sharer;
        /** What is shared ("0" the app itself, else an expert id) and the kind the app passed. */
        String target;
        int type;
        int successes;
    }

    static class Visit {
        int id;
        int sharer;
        int visitor;
        /** 1 not tagged yet, 2 tagged. */
        int state = 1;
        String realname = "";
        String company = "";
    }

    InviteService(State state) {
        super(state, "invite");
    }

    /** The caller's visitors (IInvite.getList has no reply type in the app; it asks the same). */
    public ResultPage<List<ShareVisitorBean>> getList(int page, int per_page) {
        return getShareList(page, per_page);
    }

    /** The caller's visitors, newest first. */
    public ResultPage<List<ShareVisitorBean>> getShareList(int page, int per_page) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        JSONObject money = state.seed.getJSONObject("money");
        List<ShareVisitorBean> beans = new ArrayList<>();
        for (Visit visit : state.visits) {
            if (visit.sharer == me.id) {
                Account visitor = state.accounts.get(visit.visitor);
                ShareVisitorBean bean = new ShareVisitorBean();
                bean.setShare_id(String.valueOf(visit.id));
                bean.setState(visit.state);
                bean.setNickname(visitor.nickname);
                bean.setIcon_url(visitor.icon);
                bean.setRealname(visit.realname);
                bean.setCompany(visit.company);
                bean.setShareAmountDesc("访问奖励¥" + Purse.yuan(money.getLongValue("visitReward")));
                bean.setShareCaseAmountDesc((visit.state == 2 ? "已得" : "打标可得") + "¥"
                        + Purse.yuan(money.getLongValue("tagReward")));
                beans.add(0, bean);
            }
        }
        return ok(page(beans, page, per_page));
    }

    /** The caller's link for sharing id ("0" the app, else an expert); the same link each time. */
    public ResultPage<ShareUrlBean> getShareUrl(String id, int type) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        String target = id == null || id.trim().isEmpty() ? "0" : id.trim();
        Share share = null;
        for (Share each : state.shares) {
            if (each.sharer == me.id && each.target.equals(target) && each.type == type) {
                share = each;
            }
        }
        if (share == null) {
            share = new Share();
            share.id = state.shares.size() + 1;
            share.sharer = me.id;
            share.target = target;
            share.type = type;
            state.shares.add(share);
        }
        return ok(shareBean(state, share));
    }

    /** The app's share of id went out: id is the shared target (or the share's own id). */
    public ResultPage shareSuccess(String id) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        boolean found = false;
        for (Share share : state.shares) {
            if (share.sharer == me.id && (share.target.equals(id) || String.valueOf(share.id).equals(id))) {
                share.successes++;
                found = true;
            }
        }
        return found ? ok(null) : fail("请先获取分享链接");
    }

    /** Tags the caller's visitor tag (its share_id) with real name content and company owner_mobile. */
    public ResultPage tag(String tag, String content, String owner_mobile) {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        if (content == null || content.trim().isEmpty() || owner_mobile == null || owner_mobile.trim().isEmpty()) {
            return fail("请填写该访客的真实姓名和公司");
        }
        for (Visit visit : state.visits) {
            if (visit.sharer == me.id && String.valueOf(visit.id).equals(tag)) {
                if (visit.state != 1) {
                    return fail("该访客已打标");
                }
                visit.state = 2;
                visit.realname = content.trim();
                visit.company = owner_mobile.trim();
                long reward = state.seed.getJSONObject("money").getLongValue("tagReward");
                me.purse.addCommission("T" + visit.id, visit.realname, reward, 100, reward, "访客打标奖励");
                return ok(null);
            }
        }
        return fail("访客不存在");
    }

    private static ShareUrlBean shareBean(State state, Share share) {
        JSONObject text = state.seed.getJSONObject("0".equals(share.target) ? "share" : "shareExpert");
        Account sharer = state.accounts.get(share.sharer);
        ShareUrlBean bean = new ShareUrlBean();
        bean.setShare_url(state.root + "/share/" + share.id);
        bean.setTitle(text.getString("title"));
        bean.setDesc(String.format(text.getString("desc"), sharer.nickname));
        return bean;
    }

    /** The landing page of a share link (GET /share/id[?mobile=number]). */
    static void page(State state, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String mobile = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("mobile=")) {
                mobile = MemberService.mobile(URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8));
            }
        }
        String id = exchange.getRequestURI().getPath().substring("/share/".length());
        int status = 200;
        String title;
        String message;
        synchronized (state) {
            Share share = null;
            for (Share each : state.shares) {
                share = String.valueOf(each.id).equals(id) ? each : share;
            }
            if (share == null) {
                status = 404;
                title = "链接已失效";
                message = "";
            } else {
                ShareUrlBean bean = shareBean(state, share);
                title = bean.getTitle();
                message = bean.getDesc() + (mobile.isEmpty() ? "" : "\n" + visit(state, share, mobile));
            }
        }
        byte[] body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head>"
                + "<body><h1>" + html(title) + "</h1><p>" + html(message).replace("\n", "</p><p>") + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String visit(State state, Share share, String mobile) {
        Account visitor = state.byMobile(mobile);
        if (visitor == null) {
            return "请先用该手机号注册";
        }
        if (visitor.id == share.sharer) {
            return "这是你自己的分享";
        }
        for (Visit visit : state.visits) {
            if (visit.sharer == share.sharer && visit.visitor == visitor.id) {
                return "你已访问过";
            }
        }
        Visit visit = new Visit();
        visit.id = state.visits.size() + 1;
        visit.sharer = share.sharer;
        visit.visitor = visitor.id;
        state.visits.add(visit);
        if (visitor.purse.inviter == 0) {
            visitor.purse.inviter = share.sharer;
        }
        long reward = state.seed.getJSONObject("money").getLongValue("visitReward");
        state.accounts.get(share.sharer).purse.addCommission("V" + visit.id, visitor.nickname, reward, 100,
                reward, "访问奖励");
        return "欢迎，" + visitor.nickname;
    }
}
