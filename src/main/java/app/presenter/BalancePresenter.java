/*
 * Loads one page of balance transaction records for the attached view. It shows the loading
 * indicator and requests the page from the balance API. A successful result binds its data, a
 * failed result reports failure and the server message, and an error is logged and reported as
 * failure. Both callbacks hide the loading indicator when a view is still attached.
 */
package app.presenter;

import com.galsarel.android.apiservice.AbsMainAction;
import com.galsarel.android.apiservice.Api;
import com.galsarel.android.apiservice.Models.ResultPage;
import com.galsarel.android.apiservice.Models.TransactionRecordBean;

import app.contract.BalanceContract;
import debug.ErrorLogger;

import java.util.List;

public class BalancePresenter extends BalanceContract.BalancePresenterBase<BalanceContract.BalanceView> {



    @Override
    public void loadBalanceLogs(int pageNo, int pageSize) {
        // With no attached view, nothing is requested.
        if(view != null){
            view.showVLoading();
            Api.getBalance().balanceLogs(pageNo,pageSize)
            .then(new AbsMainAction() {
                @Override
                public void callOnMain(Object data) {
                    onBalanceLogsLoaded((ResultPage<List<TransactionRecordBean>>) data);
                }
                public void onBalanceLogsLoaded(ResultPage<List<TransactionRecordBean>> resultPage){
                    // The view may have been detached while the request ran, so it is checked
                    // again before any update.
                    if(view != null){
                        if(resultPage.isSuccess()){
                            view.bindDataToAdapter(resultPage.getData());
                        }else{
                            view.loadFailed();
                            view.showMsg(resultPage.getErrMsg());
                        }
                        view.hideVLoading();
                    }
                }

            })
            .catchError(new AbsMainAction() {
                @Override
                public void callOnMain(Object data) {
                    onError((Throwable) data);
                }
                public void onError(Throwable error){
                    ErrorLogger.log(error);
                    if(view != null){
                        view.loadFailed();
                        view.hideVLoading();
                    }
                }
            });
        }
    }


}
