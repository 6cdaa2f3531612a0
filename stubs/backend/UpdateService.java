// Backend replacement for this app: the "update" service (IUpdate).
package backend;

import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UpdateBean;

class UpdateService extends Service {

    UpdateService(State state) {
        super(state, "update");
    }

    /** The Android release when its version_name is newer than version; no data when not. */
    public ResultPage getVersion(float version) {
        UpdateBean release = state.seed.getJSONObject("versions").getObject("1", UpdateBean.class);
        return ok(Float.parseFloat(release.getVersion_name()) > version ? release : null);
    }
}
