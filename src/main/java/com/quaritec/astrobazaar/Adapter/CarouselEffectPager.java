/*
 * Gives a ViewPager a carousel look: each page shrinks and slides toward the middle the farther
 * its centre is from the pager's centre. The pager is taken from the first page's parent and kept
 * for later calls.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

public class CarouselEffectPager implements ViewPager.PageTransformer {
    private ViewPager viewPager;
    private int maxTranslateOffsetX;

    public CarouselEffectPager(Context context) {
        // 180dp in pixels; at density 2 that is (int)(360 + 0.3) = 360.
        maxTranslateOffsetX = dp2px(context, 180);
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) page.getParent();
        }

        int left = page.getLeft() - viewPager.getScrollX();
        int right = page.getRight() - viewPager.getScrollX();
        int top = page.getTop() - viewPager.getScrollY();
        int pagerWidth = viewPager.getMeasuredWidth();
        int pagerHeight = viewPager.getMeasuredHeight();

        int targetCenterX = left + page.getMeasuredWidth() / 2;
        int targetCenterY = top + page.getMeasuredHeight() / 2;

        int currentCenterX = pagerWidth / 2;
        int currentCenterY = pagerHeight / 2;

        int offsetX = targetCenterX - currentCenterX;
        int offsetY = targetCenterY - currentCenterY;

        // For example, a pager width of 1000 with a page centre 500 px right of the pager's centre
        // gives a rate of 0.24. That means a scale of 0.76 and a shift of 0.24 times
        // maxTranslateOffsetX toward the middle.
        float offsetRateX = offsetX * .48f / pagerWidth;
        float offsetRateY = offsetY * .48f / pagerHeight;

        // Both scales use the horizontal rate, and pages are scaled only while the factor stays
        // above 0.
        float scaleFactorX = 1 - Math.abs(offsetRateX);
        float scaleFactorY = 1 - Math.abs(offsetRateX);

        if (scaleFactorX > 0) {
            page.setScaleX(scaleFactorX);
            page.setScaleY(scaleFactorY);
            page.setTranslationX(-maxTranslateOffsetX * offsetRateX);
            page.setTranslationY(offsetRateY);
            ViewCompat.setElevation(page, 0.1f);
        }
        // Elevation ends equal to the scale, so the page nearest the middle draws on top.
        ViewCompat.setElevation(page, scaleFactorX);
    }

    private int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.3f);
    }
}
