// Stand-in for AXWaveView (Aghajari's wave-animation library), which is not served here: a View,
// usable in layouts, that draws one sine wave moving sideways, redrawn every frame while shown.
package com.aghajari.waveanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class AXWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;

    public AXWaveView(Context context) {
        this(context, null);
    }

    public AXWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF4CAF50);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        float amplitude = middle * 0.6f;
        path.reset();
        for (int x = 0; x <= width; x += 4) {
            float y = middle + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(width / 2f, 1f) + phase);
            if (x == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
        if (isShown()) {
            phase -= 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
