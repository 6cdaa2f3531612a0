/*
 * Creates the presenter in the beforeSetContent hook and attaches this view, so the presenter
 * exists before setContentView and initView run. onDestroy detaches it before the base teardown. A
 * null presenter is only logged, which leaves mPresenter null.
 */
package com.galsarel.android.mvp.base;

import com.galsarel.android.utils.Logger;

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity
    implements MvpView {
    protected T mPresenter;

    @Override protected void beforeSetContent() {
        super.beforeSetContent();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        } else {
            Logger.logError("presenter is null");
        }
    }

    protected abstract T createPresenter();

    @Override protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
