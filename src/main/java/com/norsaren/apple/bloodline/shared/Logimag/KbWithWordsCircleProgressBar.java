/*
 * Draws a determinate progress bar as a ring: a faint full circle, a white arc over it running
 * clockwise from the top, and the percent as centred white text. The constructor fixes max at 100
 * and scales the stroke and text by screen density. onMeasure asks for a 60dp square, and onDraw
 * recomputes the ring's bounds from the current size on every draw.
 */
package com.norsaren.apple.bloodline.shared.Logimag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A round progress bar: a ring that fills clockwise with the percentage written in its middle.
 */
public class KbWithWordsCircleProgressBar extends ProgressBar {

    private static final int DEFAULT_SIZE_DP = 60;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final float mDensity;

    public KbWithWordsCircleProgressBar(Context context) {
        this(context, null);
    }

    public KbWithWordsCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mDensity = getResources().getDisplayMetrics().density;
        setIndeterminate(false);
        setMax(100);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * mDensity);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * mDensity);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this asks for 120px; resolveSize uses an exact size if the parent gives one
        // and caps the request at the parent's limit.
        int size = (int) (DEFAULT_SIZE_DP * mDensity);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so the square shrinks by one stroke width to
        // keep the ring inside the view. A 120px view with an 8px stroke gives a 112px oval inset
        // by 4px.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        mOval.set(left, top, left + size, top + size);
        mRingPaint.setColor(0x66FFFFFF);
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        // Integer math: progress 37 of 100 gives 37, so the arc sweeps 133.2 degrees starting at
        // -90, the top.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        mRingPaint.setColor(0xFFFFFFFF);
        canvas.drawArc(mOval, -90, 360f * percent / 100, false, mRingPaint);
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text sits centred vertically.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(percent + "%", getWidth() / 2f, y, mTextPaint);
    }
}
