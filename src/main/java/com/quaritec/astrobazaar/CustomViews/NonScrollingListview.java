package com.quaritec.astrobazaar.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures itself at full height, so it shows every row inside a scrolling parent
 * instead of scrolling on its own.
 */
public class NonScrollingListview extends ListView {

    public NonScrollingListview(Context context) {
        super(context);
    }

    public NonScrollingListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
