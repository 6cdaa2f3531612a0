/*
 * A main-thread error callback bound to a SelectCityActivity: callOnMain passes the throwable to
 * handleError, which only logs its message.
 */
package com.galsarel.android.activity;

import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.utils.Logger;

class SelectCityActivity$1 extends AbsMainAction<Throwable> {
    final SelectCityActivity activity;

    SelectCityActivity$1(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callOnMain(Throwable throwable) {
        this.handleError(throwable);
    }

    public void handleError(Throwable t) {
        Logger.logError("获取数据失败----" + t.getMessage());

    }
}
