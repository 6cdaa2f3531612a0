package util;

import android.content.Context;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Width of the display in pixels, in the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
