/*
 * Presenter contract: attachView receives the screen, and detachView releases it.
 */
package com.galsarel.android.mvp.base;

public interface BasePresenter {
  public void attachView(MvpView view);
  public void detachView();
}
