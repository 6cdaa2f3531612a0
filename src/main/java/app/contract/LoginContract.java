/*
 * Declares the login screen's contract: the view shows errors inline or in a titled dialog, and
 * the presenter logs in with a WxLoginBean or a code and reports whether Wx is installed.
 */
package app.contract;

import com.galsarel.android.bean.WxLoginBean;
import com.galsarel.android.mvp.base.BasePresenter;
import com.galsarel.android.mvp.base.MvpView;

public interface LoginContract {


    interface LoginView extends MvpView {
        void showError(String msg);

        void showErrorDialog(String title, String msg);
    }

    interface LoginPresenter extends BasePresenter {
        void loginWithWx(WxLoginBean weChatBean);

        void loginWithCode(String code);

        boolean isWxInstalled();

    }


}
