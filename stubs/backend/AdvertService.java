// Backend replacement for this app: the "advert" service (IAdvert): the seed's adverts by place.
package backend;

import com.galsarel.android.apiservice.Models.AdBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import java.util.List;

class AdvertService extends Service {

    AdvertService(State state) {
        super(state, "advert");
    }

    /** The home banner: the home page loads img_url as it comes, so it is a full address. */
    public ResultPage<List<AdBean>> getList() {
        List<AdBean> ads = adverts(1);
        for (AdBean ad : ads) {
            ad.setImg_url(state.url(ad.getImg_url()));
        }
        return ok(ads);
    }

    /** The adverts of place param (2: the paid requests page, which prefixes the server itself). */
    public ResultPage<List<AdBean>> getList(int param) {
        if (param == 1) {
            return getList();
        }
        if (state.seed.getJSONObject("adverts").getJSONArray(String.valueOf(param)) == null) {
            return fail("没有该广告位");
        }
        return ok(adverts(param));
    }

    private List<AdBean> adverts(int place) {
        return state.seed.getJSONObject("adverts").getJSONArray(String.valueOf(place)).toJavaList(AdBean.class);
    }
}
