// Stand-in for the TickView library (com.github.chengang.library): a ring that fills and draws a tick when checked.
package com.github.chengang.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

public class TickView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG), tick = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private float progress;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        ring.setColor(0xFF4CAF50);
        ring.setStrokeWidth(2 * d);
        tick.setColor(0xFFFFFFFF);
        tick.setStyle(Paint.Style.STROKE);
        tick.setStrokeWidth(3 * d);
        tick.setStrokeCap(Paint.Cap.ROUND);
        setOnClickListener(v -> setChecked(!checked));
    }

    /** Checking animates the fill and tick in; unchecking clears them. */
    public void setChecked(boolean check) {
        checked = check;
        if (!check) {
            progress = 0;
            invalidate();
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat(0, 1).setDuration(500);
        a.addUpdateListener(v -> {
            progress = (float) v.getAnimatedValue();
            invalidate();
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - ring.getStrokeWidth();
        ring.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, ring);
        if (progress <= 0) {
            return;
        }
        ring.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, r * Math.min(1, progress * 2), ring);
        Path full = new Path(), part = new Path();
        full.moveTo(cx - r * 0.45f, cy);
        full.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        full.lineTo(cx + r * 0.45f, cy - r * 0.3f);
        PathMeasure m = new PathMeasure(full, false);
        m.getSegment(0, m.getLength() * Math.max(0, progress * 2 - 1), part, true);
        canvas.drawPath(part, tick);
    }
}
