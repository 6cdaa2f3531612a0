// Stand-in for the banner library's page animations, written for this app: only the one the app
// picks (renamed g): pages shrink and fade as they slide out.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class Transformer {

    public static final ViewPager.PageTransformer g = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
            float offset = Math.min(Math.abs(position), 1f);
            float scale = 1f - 0.15f * offset;
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1f - 0.5f * offset);
        }
    };

    private Transformer() {
    }
}
