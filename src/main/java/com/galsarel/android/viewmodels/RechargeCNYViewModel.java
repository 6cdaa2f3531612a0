/*
 * Runs a cash recharge through Alipay in three chained steps. createRecharge creates an order for
 * the amount. payByAlipay fetches the payment info string for that order number. startAlipay hands
 * that string to PayTask on a background thread. Each branch of the chain, on success or failure,
 * ends by posting a PayResult to ALI_PAY_KEY, so an observer of that one key sees the final
 * outcome. The Activity is passed down as a WeakReference, so the chain does not keep it
 * reachable, and it is checked again right before PayTask needs it.
 */
package com.galsarel.android.viewmodels;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.os.AsyncTask;
import android.text.Html;

import com.alipay.sdk.app.PayTask;
import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.PayBean;
import com.galsarel.android.apiservice.Models.RechargeOrderBean;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.bean.PayResult;
import com.jeremyliao.livedatabus.LiveDataBus;

import debug.ErrorLogger;

import hprose.util.concurrent.Action;

import java.lang.ref.WeakReference;
import java.util.Map;

public class RechargeCNYViewModel extends ViewModel {
    public static final String ALI_PAY_KEY = "do_ali_pay";

    /**
     * amount is sent to the server as given, and the order number from a successful response feeds
     * payByAlipay. When isSuccess() is false the server's own message is forwarded, while a thrown
     * error is logged and replaced by a fixed message.
     */
    public void createRecharge(final WeakReference<Activity> activityRef, int amount){
        Api.getBalance()
                .createCashRecharge(amount)
                .then(new AbsMainAction<ResultPage<RechargeOrderBean>>() {
                    @Override
                    public void callOnMain(ResultPage<RechargeOrderBean> resultPage) {
                        if(resultPage.isSuccess()) {
                            final String orderNo = resultPage.getData().getOrder_no();
                            payByAlipay(activityRef,orderNo);
                        }else {
                            // callOnMain uses setValue, which notifies observers synchronously and
                            // so relies on running on the main thread; the catch branch below uses
                            // a plain Action and postValue instead.
                            LiveDataBus.get().with(ALI_PAY_KEY).setValue(PayResult.fail(resultPage.getErrMsg()));
                        }
                    }
                }).catchError(new Action<Throwable>() {
            @Override
            public void call(Throwable e) throws Throwable {
                //捕获错误信息
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(ALI_PAY_KEY)
                        .postValue(PayResult.fail("订单数据获取失败"));
            }
        });
    }

    /**
     * Reached only after createRecharge has obtained an order number. Both branches use
     * AbsMainAction, so all three outcomes here are delivered with setValue.
     */
    private void payByAlipay(final WeakReference<Activity> activityRef, final String orderNo){
        Api.getBalance()
                .toPayCashByAlipay(orderNo)
                .then(new AbsMainAction<ResultPage<PayBean>>() {
                    @Override
                    public void callOnMain(ResultPage<PayBean> resultPage) {
                        if(resultPage.isSuccess()) {
                            // A null payload is reported as a data error. Otherwise Html.fromHtml
                            // decodes entities in requery_string before it reaches the SDK, e.g.
                            // "a=1&amp;b=2" becomes "a=1&b=2".
                            if(resultPage.getData() != null) {
                                //保存返回的数据
                                String requery_string = Html.fromHtml(resultPage.getData().getRequery_string()).toString();
                                //开启支付宝支付向导
                                startAlipay(activityRef,requery_string);
                            }else {
                                LiveDataBus.get().with(ALI_PAY_KEY).setValue(PayResult.fail("数据错误"));
                            }
                        }else {
                            LiveDataBus.get().with(ALI_PAY_KEY).setValue(PayResult.fail(resultPage.getErrMsg()));
                        }
                    }
                }).catchError(new AbsMainAction<Throwable>() {
            @Override
            public void callOnMain(Throwable e) {
                //捕获错误信息
                ErrorLogger.log(e);
                LiveDataBus.get()
                        .with(ALI_PAY_KEY)
                        .setValue(PayResult.fail("支付宝订单数据获取失败"));
            }
        });
    }

    /**
     * The reference is checked twice. The first check, here, fails at once with setValue. The
     * second, inside the runnable, is needed because the Activity may be collected while the task
     * waits in the serial queue.
     */
    private void startAlipay(final WeakReference<Activity> activityRef, final String payInfo){
        if(activityRef.get() != null) {
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Activity activity = activityRef.get();
                    if(activity == null) {
                        LiveDataBus.get()
                                .with(ALI_PAY_KEY)
                                .postValue(PayResult.fail("请稍后重试"));
                        return;
                    }
                    // PayTask.payV2 blocks until the payment flow returns, which is why it runs on
                    // SERIAL_EXECUTOR. Its result map is wrapped in a PayResult and posted with
                    // postValue.
                    PayTask task = new PayTask(activity);
                    Map<String, String> result = task.payV2(payInfo, true);
                    LiveDataBus.get()
                            .with(ALI_PAY_KEY)
                            .postValue(new PayResult(result));
                }
            });
        }else {
            LiveDataBus.get()
                    .with(ALI_PAY_KEY)
                    .setValue(PayResult.fail("请稍后重试"));
        }
    }
}
