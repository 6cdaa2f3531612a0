/*
 * Asynchronous startup calls: an upgrade check keyed by an integer code, and a fetch of
 * MustReturnEntity items.
 */
package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.MustReturnEntity;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UpdateBean;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  init
 */

public interface IInit {
    /**
     * 检测更新
     */
    Promise<ResultPage<UpdateBean>> checkUpgrade(int code);


    /**
     * Takes no parameters; the list comes wrapped in a ResultPage.
     */
    Promise<ResultPage<List<MustReturnEntity>>> getOverTimeOrder();
}
