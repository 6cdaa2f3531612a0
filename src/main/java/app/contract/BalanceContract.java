/*
 * Defines the balance-log screen's contract: the view is told of load failure or handed a possibly
 * null page of transaction records, and the presenter holds the view between attach and detach.
 */
package app.contract;

import android.support.annotation.Nullable;

import com.galsarel.android.apiservice.Models.TransactionRecordBean;
import com.galsarel.android.mvp.base.BasePresenter;
import com.galsarel.android.mvp.base.MvpView;

import java.util.List;

public interface BalanceContract {
    interface BalanceView extends MvpView {
        void loadFailed();

        void bindDataToAdapter(@Nullable List<TransactionRecordBean> data);

    }

    abstract class BalancePresenterBase<T> implements BasePresenter {
        protected T view;

        @Override
        public void detachView() {
            // Clearing the reference lets async callbacks see null and skip updating a view that
            // is gone.
            view = null;
        }

        @Override
        public void attachView(MvpView view) {
            this.view = (T) view;
        }

        public abstract void loadBalanceLogs(int pageNo, int pageSize);
    }
}
