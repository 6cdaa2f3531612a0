/*
 * Asynchronous commission listing and withdrawal calls; each result arrives through an hprose
 * Promise wrapping a ResultPage.
 */
package com.galsarel.android.apiservice.Services;

import com.galsarel.android.apiservice.Models.MyCommissionBean;
import com.galsarel.android.apiservice.Models.ResultPage;

import hprose.util.concurrent.Promise;

import java.util.List;

/**
 *  提成明细
 */

public interface ICommission {
    /**
     * Paged by page and size.
     */
    Promise<ResultPage<List<MyCommissionBean>>> sendList(int page, int size);

    /**
     * Entries come back as plain strings for the given member_id, paged.
     */
    Promise<ResultPage<List<String>>> commissionLogs(String member_id,int page,int size);

    /**
     * 发起提现
     */
    Promise<ResultPage> putForward(String open_id);
}
