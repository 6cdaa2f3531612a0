/*
 * Starts the remote calls behind recharging a balance and paying for it, and reports each outcome
 * on a LiveDataBus channel named by the key constant declared just above each method. Each network
 * method gets a promise back. Its then action casts the value to a ResultPage and posts it, and
 * its catchError action posts a RequestFailedResult built from the exception message. No method
 * calls another and the class holds no per-instance state, so the order in which the steps run is
 * left to whoever observes the keys. doPay differs: it runs the payment SDK's blocking call on a
 * background executor and posts the raw result map.
 */
package com.galsarel.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.galsarel.android.activity.MyBalanceActivity;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.AliPayBean;
import com.galsarel.android.apiservice.Models.PayStateBean;
import com.galsarel.android.apiservice.Models.RechargeOrderBean;
import com.galsarel.android.apiservice.Models.RechargeTypeBean;
import com.galsarel.android.apiservice.Models.RequestFailedResult;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.UserInfoBean;
import com.galsarel.android.utils.Logger;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class MyBalanceViewModel extends ViewModel {

    /**
     * The same key carries both outcomes of loadRechargeTypes: the rule-list page on success, or a
     * RequestFailedResult on failure.
     */
    public static final String payTypeKey = "pay_type";
    public void loadRechargeTypes() {
        Logger.logError("getType------");
        // catchError is chained on the promise that then returns. By promise chaining it handles a
        // failed request and also anything thrown inside the then action, such as a failing cast.
        Api.getBalance().getRechargeRule()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        // Only the raw ResultPage class is checked at run time because the list's
                        // element type is erased. A body with another element type passes here and
                        // fails later, where an observer reads the list.
                        postResult((ResultPage<List<RechargeTypeBean>>) o);
                    }

                    public void postResult(ResultPage<List<RechargeTypeBean>> value) throws Throwable {
                        // postValue may be called from any thread and delivers on the main thread.
                        // If two values are posted before delivery, observers see only the later
                        // one.
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(payTypeKey)
                                .postValue(value);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        // The exception is logged first. Observers get only its message text,
                        // which can be null.
                        ErrorLogger.log(e);
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(payTypeKey)
                                .postValue(new RequestFailedResult<List<RechargeTypeBean>>(e.getMessage()));
                    }
                });
    }

    public static final String createOrderKey = "create_order";
    /**
     * Nothing about the created order is kept in this class. The caller must take what it needs
     * for later steps from the page posted on createOrderKey.
     */
    public void createOrder(String id, int price) {
        Api.getBalance().rechargeOrder(id, price, "")
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<RechargeOrderBean>) o);
                    }

                    public void postResult(ResultPage<RechargeOrderBean> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(createOrderKey)
                                .postValue(value);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(createOrderKey)
                                .postValue(new RequestFailedResult<RechargeOrderBean>(e.getMessage()));
                    }
                });

    }

    public static final String doPayKey = "do_pay";
    /**
     * Runs on AsyncTask.SERIAL_EXECUTOR, which is shared by the whole process. A payment waits
     * behind any earlier task there, including the image compression in the upload view models.
     */
    public void doPay(final WeakReference<MyBalanceActivity> activityWeakReference,
                      final String orderInfo) {
        Logger.logError("doPay-----");
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The activity is read only when the task runs. It may be collected by then, and
                // then nothing is paid: the result's observer went with it.
                MyBalanceActivity activity = activityWeakReference.get();
                if (activity == null) return;
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the payment flow returns, which is why it is called only on
                // this executor thread and not on the main thread.
                final Map<String,String> result = alipay.payV2(orderInfo, true);

                // with(key, Map.class) types the channel as a raw Map. postValue is needed because
                // this runs on the executor thread.
                com.jeremyliao.livedatabus.LiveDataBus
                        .get().with(doPayKey, Map.class)
                        .postValue(result);
            }
        });

    }

    public static final String getPayInfoKey = "get_pay_info";
    /**
     * Its failure branch posts the message without writing to ErrorLogger, unlike
     * loadRechargeTypes and createOrder.
     */
    public void loadPayInfo(String userToken,
                            String orderSN,
                            int payType){
        Api.getPay().getPayConf(userToken, orderSN, payType)
                .then(new Action(){

                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<AliPayBean>) o);
                    }

                    public void postResult(ResultPage<AliPayBean> payInfo) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(getPayInfoKey)
                                .postValue(payInfo);
                    }
                })
                .catchError(new Action(){

                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(getPayInfoKey)
                                .postValue(new RequestFailedResult<AliPayBean>(e.getMessage()));
                    }
                });
    }

    public static final String checkPayStateKey = "check_pay_state";
    /**
     * Takes orderSN before userToken, the reverse of loadPayInfo, matching getOrderStatus.
     * Swapping them still compiles because both are strings.
     */
    public void checkPayState(final String orderSN, final String userToken) {
        Api.getBalance().getOrderStatus(orderSN, userToken)
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<PayStateBean>) o);
                    }

                    public void postResult(ResultPage<PayStateBean> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(checkPayStateKey)
                                .postValue(value);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(checkPayStateKey)
                                .postValue(new RequestFailedResult<PayStateBean>(e.getMessage()));
                    }
                });
    }

    public static final String queryUserInfoKey = "query_user_info";

    public void queryUserInfo(String token) {
        Api.getMember().getInfo()
                .then(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postResult((ResultPage<UserInfoBean>) o);
                    }

                    public void postResult(ResultPage<UserInfoBean> value) throws Throwable {
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(queryUserInfoKey)
                                .postValue(value);
                    }
                })
                .catchError(new Action() {
                    @Override
                    public void call(Object o) throws Throwable {
                        postFailure((Throwable) o);
                    }

                    public void postFailure(Throwable e) throws Throwable {
                        ErrorLogger.log(e);
                        com.jeremyliao.livedatabus.LiveDataBus
                                .get().with(queryUserInfoKey)
                                .postValue(new RequestFailedResult<UserInfoBean>(e.getMessage()));
                    }
                });
    }
}
