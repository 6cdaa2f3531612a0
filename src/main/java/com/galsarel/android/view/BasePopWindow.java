/*
 * Base for full-screen popups that dim the screen and treat a touch beside the real content as a
 * request to close. The constructor inflates getLayoutId() and configures the window. Subclasses
 * report where their content sits through getContentTop and getContentHeight, which the touch
 * listener reads on each touch. onOutsideTouch is the single close hook: it runs on an outside
 * touch and again from the dismiss listener on every dismissal, so overrides must tolerate being
 * called twice.
 */
package com.galsarel.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galsarel.android.R;

/**
 * 弹出窗口的基类，封装通用的可以外部拦截事件、判断点击范围外拦截事件的操作
 */
public abstract class BasePopWindow extends PopupWindow{

    /**
     * getLayoutId runs inside this constructor, before subclass fields are assigned, so it must
     * return a value that needs no subclass state.
     */
    public BasePopWindow(Context context) {
        View rootView = LayoutInflater.from(context).inflate(getLayoutId(),null);
        setContentView(rootView);

        initPopup();

        setAnimationStyle(R.style.DefaultPopWindowAnim);
    }

    protected void onOutsideTouch(){
        if(isShowing()){
            dismiss();
        }
    }

    private void initPopup(){
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setOutsideTouchable(true);

        // Lets the window extend beyond the screen bounds, so the match-parent dim layer is not
        // clipped.
        setClippingEnabled(false);
        update();

        setBackgroundDrawable(new ColorDrawable(0x60000000));

        getContentView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击外面区域，隐藏该Window
                int y = (int) event.getY();
                if (getContentView() != null) {
                    // When top is 0, the content starts at the top and a touch below it counts as
                    // outside: with height 400, a touch at y 500 closes the popup. When top is
                    // 300, a touch at y 100 above the content closes it. Every other touch returns
                    // false and reaches the content.
                    int top = getContentTop();
                    if(top == 0 ){
                        if (y > getContentHeight()) {
                            onOutsideTouch();
                            return true;
                        }
                    } else {
                        if (y < top) {
                            onOutsideTouch();
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹出消失的时候处理一遍点击外面关闭窗口的事情，有些点击不会拦截
                onOutsideTouch();
            }
        });
    }

    /**
     * 获取该弹出窗口的有效内容高度，在{@link #getContentTop()}返回0时用于判断点击到外面区域
     */
    protected abstract int getContentHeight();

    /**
     * 获取内容区域的顶部位置，点击位置在其上方时视为点击外面区域
     * 返回0时改用{@link #getContentHeight()}判断
     */
    protected abstract int getContentTop();

    protected abstract int getLayoutId();

    @Override
    public void showAsDropDown(View anchor) {
        if(Build.VERSION.SDK_INT >= 24){
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);

            // The height becomes the screen height minus the anchor's bottom edge, for example
            // 1920 - 300 = 1620, so the window covers only the area under the anchor.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;

            setHeight(h);
            showAsDropDown(anchor,0,0, Gravity.BOTTOM);
        } else{
            super.showAsDropDown(anchor);
        }
    }
}
