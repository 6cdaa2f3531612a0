// Backend replacement for this app: the "hotSearch" service (IHotSearch).
package backend;

import com.galsarel.android.apiservice.Models.HotSearchBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HotSearchService extends Service {

    private static final int SIZE = 10;

    HotSearchService(State state) {
        super(state, "hotSearch");
    }

    /** The most searched keywords first, then the seed's words, at most SIZE. */
    public ResultPage<List<HotSearchBean>> getHotSearchList() {
        Map<String, Integer> counts = new LinkedHashMap<>(state.searches);
        for (HotSearchBean word : state.seedList("hotSearch", HotSearchBean.class)) {
            counts.putIfAbsent(word.getKeyword(), 0);
        }
        List<String> words = new ArrayList<>(counts.keySet());
        words.sort((a, b) -> counts.get(b) - counts.get(a));
        List<HotSearchBean> beans = new ArrayList<>();
        for (String word : words.subList(0, Math.min(SIZE, words.size()))) {
            HotSearchBean bean = new HotSearchBean();
            bean.setKeyword(word);
            beans.add(bean);
        }
        return ok(beans);
    }
}
