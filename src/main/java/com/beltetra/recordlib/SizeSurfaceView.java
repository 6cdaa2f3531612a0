/*
 * Resizes the surface so it spans the full screen width, with the height the caller passes in.
 */
package com.beltetra.recordlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import util.ScreenUtils;

public class SizeSurfaceView extends SurfaceView {

    private int videoWidth = -1;
    private int videoHeight = -1;

    public SizeSurfaceView(Context context) {
        super(context);
    }

    public SizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SizeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setVideoDimension(int width, int height) {
        // 宽度取屏幕宽度，忽略传入的 width
        int sWidth = ScreenUtils.getScreenWidth(getContext());
        // Assumes the view already sits in a RelativeLayout with layout params; otherwise the cast
        // or the field writes fail. For example, a call with (640, 480) on a screen 1080 pixels
        // wide gives a view 1080 by 480.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
        params.width = sWidth;
        params.height = height;
        this.setLayoutParams(params);
    }

}
