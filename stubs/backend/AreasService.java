// Backend replacement for this app: the "areas" service (IAreas): the cities of the seed.
package backend;

import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.util.List;

class AreasService extends Service {

    AreasService(State state) {
        super(state, "areas");
    }

    public ResultPage<List<AreasBean>> getList() {
        return ok(state.seedList("areas", AreasBean.class));
    }
}
