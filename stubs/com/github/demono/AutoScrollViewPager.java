// Stand-in for demono's AutoScrollViewPager, which is not served here: a ViewPager that moves to
// the next page on a timer once startAutoScroll is called. After the last page it goes back to the
// first when cycling, else it stops there; with setStopWhenTouch(true) a touch stops the timer.
package com.github.demono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::showNextPage;
    private boolean cycle;
    private boolean stopWhenTouch;
    private int interval;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopWhenTouch(boolean stopWhenTouch) {
        this.stopWhenTouch = stopWhenTouch;
    }

    /** Moves to the next page every intervalMillis. */
    public void startAutoScroll(int intervalMillis) {
        interval = intervalMillis;
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    private void showNextPage() {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count == 0) return;
        int page = getCurrentItem() + 1;
        if (page >= count) {
            if (!cycle) return;
            page = 0;
        }
        setCurrentItem(page, true);
        handler.postDelayed(next, interval);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (stopWhenTouch && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(next);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
