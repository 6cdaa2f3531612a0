/*
 * Returns the given permissions that the application context does not hold, in argument order with
 * duplicates kept. An empty list means all are granted or none were passed.
 */
package com.galsarel.android.utils;

import android.content.pm.PackageManager;

import com.galsarel.android.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   :权限工具类
 * </pre>
 */
public class PermissionUtils {

    public static List<String> filterUngranted(String... permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(MyApp.getInstance(), permission) != PackageManager.PERMISSION_GRANTED)
                list.add(permission);
        }
        return list;
    }
}
