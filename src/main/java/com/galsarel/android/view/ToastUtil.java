/*
 * Static helper that shows short toasts through the application instance from MyApp. The field is
 * cleared after each show, so every call builds a new Toast. An exception from show is logged
 * instead of thrown.
 */
package com.galsarel.android.view;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.galsarel.android.MyApp;
import com.galsarel.android.utils.Logger;

public class ToastUtil {

    private static volatile Toast toast;

    private ToastUtil() {

    }

    @SuppressLint("ShowToast")
    public static void show(String text) {
        if (toast == null) {
            synchronized (ToastUtil.class) {
                if (toast == null) {
                    // String.valueOf turns a null text into the literal "null".
                    toast = Toast.makeText(MyApp.getInstance(), String.valueOf(text), Toast.LENGTH_SHORT);
                }
            }
        } else {
            toast.setText(String.valueOf(text));
        }
        try {
            toast.show();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
        toast=null;
    }

    public static void show(int resid) {
        show(MyApp.getInstance().getString(resid));
    }
}
