/*
 * A main-thread success callback bound to a SelectCityActivity for a page of area lists.
 * callOnMain passes the result to handleAreas, which only logs its string form; the areas
 * themselves are not stored or shown.
 */
package com.galsarel.android.activity;

import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Models.AreasBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.utils.Logger;

import java.util.List;

class SelectCityActivity$2 extends AbsMainAction<ResultPage<List<AreasBean>>> {
    final SelectCityActivity activity;

    SelectCityActivity$2(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callOnMain(ResultPage<List<AreasBean>> result) {
        this.handleAreas(result);
    }

    public void handleAreas(ResultPage<List<AreasBean>> result) {
        Logger.logError("得到的数据---" + result.toString());
    }
}
