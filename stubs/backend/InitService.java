// Backend replacement for this app: the "init" service (IInit): the release record and the chats
// an expert still has to answer.
package backend;

import com.galsarel.android.apiservice.Models.MustReturnEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UpdateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class InitService extends Service {

    InitService(State state) {
        super(state, "init");
    }

    /** The latest release for platform code (1 Android, 2 iOS); the app compares version_code. */
    public ResultPage<UpdateBean> checkUpgrade(int code) {
        UpdateBean release = state.seed.getJSONObject("versions").getObject(String.valueOf(code), UpdateBean.class);
        return release == null ? fail("不支持的平台") : ok(release);
    }

    /** The caller's open paid chats as the expert, soonest deadline first; last_time in seconds. */
    public ResultPage<List<MustReturnEntity>> getOverTimeOrder() {
        Account me = me();
        if (me == null) {
            return needLogin();
        }
        List<State.ChatOrder> open = new ArrayList<>();
        for (State.ChatOrder order : state.chatOrders) {
            if (order.expertMember == me.id && !order.ended) {
                open.add(order);
            }
        }
        open.sort(Comparator.comparingLong(order -> order.deadline));
        List<MustReturnEntity> entities = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (State.ChatOrder order : open) {
            Account buyer = state.accounts.get(order.buyer);
            MustReturnEntity entity = new MustReturnEntity();
            entity.setOrder_no(order.orderNo);
            entity.setMember_id(String.valueOf(order.buyer));
            entity.setMember_name(buyer == null ? "" : buyer.nickname);
            entity.setMember_icon(buyer == null ? "" : buyer.icon);
            entity.setAdd_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.addTime)));
            entity.setLast_time(Math.max(0, (order.deadline - now) / 1000));
            entities.add(entity);
        }
        return ok(entities);
    }
}
