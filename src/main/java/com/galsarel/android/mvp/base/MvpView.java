/*
 * Operations a presenter calls on its screen: the loading indicator and messages.
 */
package com.galsarel.android.mvp.base;

public interface MvpView {
  public void showVLoading();
  public void hideVLoading();
  public void showMsg(String msg);
}
