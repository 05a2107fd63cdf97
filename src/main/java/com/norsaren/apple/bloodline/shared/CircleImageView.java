/*
 * On every draw, turns the drawable into a bitmap and scales it so it covers the padded content
 * area. It then paints the bitmap through a shader as a circle centred in that area. A white ring
 * of mBorderWidth pixels is drawn inside the same outer radius. The border starts at 0, so nothing
 * but the image circle shows until setBorderWidth is called.
 */
package com.norsaren.apple.bloodline.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture center-cropped into a circle, with an optional white border.
 */
public class CircleImageView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    /**
     * Pixels; 0 draws no ring and leaves the image at full radius.
     */
    private int mBorderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setBorderWidth(int borderWidth) {
        if (mBorderWidth != borderWidth) {
            mBorderWidth = borderWidth;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No drawable, or a zero content area, draws nothing.
        Bitmap bitmap = toBitmap(getDrawable());
        if (bitmap == null) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The circle's diameter is the shorter side of the content area.
        float radius = Math.min(w, h) / 2f;
        // The larger ratio makes the image cover both sides; e.g. area 200×100 with a 400×400
        // bitmap gives ratios 0.5 and 0.25, so 0.5 yields 200×200, cropped top and bottom.
        float scale = Math.max((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // Shifts the scaled bitmap so its centre lands on the circle's centre.
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mBitmapPaint.setShader(shader);
        // The image circle shrinks by the full border width, leaving the outer ring for the
        // border.
        canvas.drawCircle(cx, cy, radius - mBorderWidth, mBitmapPaint);
        if (mBorderWidth > 0) {
            mBorderPaint.setStrokeWidth(mBorderWidth);
            // A stroke is centred on its path; e.g. radius 50, border 4: image to 46, stroke path
            // at 48 covers 46–50.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }

    /**
     * A BitmapDrawable yields its own bitmap; any other drawable is rendered into a new ARGB
     * bitmap at its intrinsic size.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic sizes can be -1 (e.g. a colour drawable), and createBitmap rejects
        // non-positive sizes, so at least 2 px is used.
        int w = Math.max(drawable.getIntrinsicWidth(), 2);
        int h = Math.max(drawable.getIntrinsicHeight(), 2);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
