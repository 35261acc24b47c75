package com.quaritec.astrobazaar.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that measures itself at full height, so it shows every row inside a scrolling parent
 * instead of scrolling on its own.
 */
public class NonScrollingGridview extends GridView {

    public NonScrollingGridview(Context context) {
        super(context);
    }

    public NonScrollingGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
