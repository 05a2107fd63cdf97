/*
 * Progress bar that paints its own percentage as blue text centred over the bar; setProgress
 * recomputes that text each time progress changes.
 */
package com.norsaren.apple.bloodline.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class PecentProgress extends ProgressBar {

	private String text;
	private Paint paint;

	public PecentProgress(Context context) {
		super(context);
		System.out.println("1");
		initText();
	}

	public PecentProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		System.out.println("2");
		initText();

	}

	public PecentProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("3");
		initText();
	}
	@Override
	public synchronized void setProgress(int progress) {
		// The text is updated before super, so the redraw that the new progress triggers shows the
		// current value.
		setText(progress);
		super.setProgress(progress);

	}
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		this.paint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Text bounds are measured from the baseline origin, so subtracting the bounds' centre,
		// not half the width, centres the glyphs themselves.
		int x = getWidth() / 2 - rect.centerX();
		int y = getHeight() / 2 - rect.centerY();
		canvas.drawText(this.text, x, y, this.paint);
	}

	private void initText() {
		this.paint = new Paint();
		this.paint.setColor(Color.BLUE);
	}

	// 设置文字内容
	private void setText() {
		this.setText(this.getProgress());
	}
	// 设置文字内容
	private  void setText(int progress) {
		// Integer division truncates: progress 30 of max 200 gives 15%, and 1 of 3 gives 33%.
		int i = (progress * 100) / this.getMax();
		this.text = String.valueOf(i) + "%";

	}
}
