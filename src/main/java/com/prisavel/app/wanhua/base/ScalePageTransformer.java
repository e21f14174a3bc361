/*
 * ViewPager page transformer that scales each page down as it moves away from the resting
 * position. The position is first shifted by the pager's left padding, measured in page widths.
 */
package com.prisavel.app.wanhua.base;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private float minScale = 1.0f;

    private int vpPaddingLeft;

    public ScalePageTransformer(float minScale, int vpPaddingLeft) {
        this.minScale = minScale;
        this.vpPaddingLeft = vpPaddingLeft;
    }

    @Override
    public void transformPage(@NonNull View view, float pagePosition) {
        float realPageStart = pagePosition - (float) vpPaddingLeft / view.getWidth();
        float scale = minScale;
        if (realPageStart > -1 && realPageStart < 1) {
            // Example: minScale 0.8 and realPageStart 0.5 give 1 - 0.2 * 0.5 = 0.9. At 0 the scale
            // is 1, and at ±1 or beyond it stays 0.8.
            scale = 1 - (1 - scale) * Math.abs(realPageStart);
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

}
