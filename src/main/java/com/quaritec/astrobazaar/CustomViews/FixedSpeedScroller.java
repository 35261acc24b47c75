package com.quaritec.astrobazaar.CustomViews;

import android.content.Context;
import android.widget.Scroller;

/**
 * A pager scroller that always takes the same time to move one page, so auto-scrolling slides
 * glide at a steady pace whatever distance the pager asks for.
 */
public class FixedSpeedScroller extends Scroller {

    private static final int DURATION = 1000;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
