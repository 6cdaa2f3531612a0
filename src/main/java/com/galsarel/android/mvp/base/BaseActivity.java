/*
 * Base screen that fixes the creation order for subclasses: the beforeSetContent hook, density
 * adjustment through MyApp.setCustomDensity, inflation of getLayoutId(), then initView. It also
 * owns a single non-cancelable loading dialog. showLoading builds it lazily, hideLoading tears it
 * down and drops it from any thread, and onDestroy hides it again.
 */
package com.galsarel.android.mvp.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.galsarel.android.MyApp;
import com.galsarel.android.R;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.view.LoadingDialog;

@SuppressLint("Registered")
public abstract class BaseActivity extends AppCompatActivity {
  private LoadingDialog loadingDialog;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before the layout exists, so subclasses such as the presenter-based one can prepare
    // state that initView later uses.
    beforeSetContent();
    MyApp.setCustomDensity(this);
    setContentView(getLayoutId());
    initView();
  }



  public void  showLoading(){
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this,R.style.NormalDialog);
      loadingDialog.setCancelable(false);
      loadingDialog.setCanceledOnTouchOutside(false);
      loadingDialog.show();
    } else if (loadingDialog.isShowing()){
      Logger.logError("loading already shown");
    } else {
      loadingDialog.show();
    }
  }

  private void dismissLoading(){
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.cancel();
      loadingDialog.dismiss();
      // Dropping the reference makes the next showLoading build a fresh dialog.
      loadingDialog = null;
    }
  }

  public void hideLoading(){
    if (isMainThread()){
      dismissLoading();
    } else {
      // Off the main looper the dismissal is posted to the UI thread, since dialog windows are
      // touched only there.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          dismissLoading();
        }
      });
    }
  }

  private boolean isMainThread(){
    return Looper.myLooper() == Looper.getMainLooper();
  }

  @Override
  protected void onDestroy() {
    hideLoading();
    super.onDestroy();
  }

  protected void beforeSetContent() {
  }

  protected abstract int getLayoutId();

  protected abstract void initView();

}
