/*
 * Static helpers that resolve resources, colors and drawables through the application instance
 * from MyApp.getInstance(), so they work without an Activity. They also convert between dp and px,
 * show or hide the soft keyboard, and dim an activity window.
 */
package com.galsarel.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.galsarel.android.MyApp;

public class UiUtils {
  public static Context getContext() {
    return MyApp.getInstance();
  }

  /**
   * Adds 0.5 before truncating in order to round: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
   */
  public static int dp2px(int dp) {
    float f = getContext().getResources().getDisplayMetrics().density;
    return (int) (dp * f + 0.5f);
  }

  /**
   * Same rounding in the other direction: at density 3, 100 px gives 33.33 + 0.5, truncated to 33
   * dp.
   */
  public static int px2dp(int px) {
    float f = getContext().getResources().getDisplayMetrics().density;
    return (int) (px / f + 0.5f);
  }


  public static Resources getResources() {
    return getContext().getResources();
  }

  public static String getString(int res) {
    return getResources().getString(res);
  }

  public static String[] getStringArray(int res) {
    return getResources().getStringArray(res);
  }

  public static int getDimensionPixelSize(int res) {
    return getResources().getDimensionPixelSize(res);
  }

  public static Drawable getDrawable(int drawSrc) {
    return ContextCompat.getDrawable(getContext(), drawSrc);
  }

  public static int getColor(int colorSrc) {
    return ContextCompat.getColor(getContext(), colorSrc);
  }

  public static ColorStateList getColorStateList(int colorSrc) {
    return ContextCompat.getColorStateList(getContext(), colorSrc);
  }


  public static void showKeyboard(Activity activity) {
    if (activity == null) {
      return;
    }
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Requests input for the focused view, or the root view when nothing has focus.
    // hideKeyboard acts only when the input manager reports an active view.
    if (imm != null) {
      View focus = activity.getCurrentFocus();
      imm.showSoftInput(focus != null ? focus : activity.getWindow().getDecorView(),
          0);
    }
  }

  /**
   * Returns the input manager's own result, or false when no manager is available. Showing first
   * requests focus so the view can take input. Hiding uses HIDE_NOT_ALWAYS, which leaves a
   * keyboard opened with SHOW_FORCED in place.
   */
  public static boolean toggleSoftInput(boolean show, View view) {
    InputMethodManager imm =
        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) {
      return false;
    }
    if (show) {
      view.requestFocus();
      return imm.showSoftInput(view, 0);
    } else {
      return imm.hideSoftInputFromWindow(view.getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  public static void hideKeyboard(Activity activity) {
    if (activity == null) {
      return;
    }
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Acts only while the input manager reports an active view. It uses the decor view's window
    // token, so hiding works whichever view holds focus.
    if (imm != null && imm.isActive()) {
      imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
          0);
    }
  }



  /**
   * Window alpha runs from 0 (transparent) to 1 (opaque). The changed params take effect only
   * through setAttributes, and FLAG_DIM_BEHIND stays set even when alpha is later restored to 1.
   */
  public static void setWindowAlpha(Activity activity,float alpha) {
    WindowManager.LayoutParams layoutParams=activity.getWindow().getAttributes();
    layoutParams.alpha=alpha;
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    activity.getWindow().setAttributes(layoutParams);
  }

}
