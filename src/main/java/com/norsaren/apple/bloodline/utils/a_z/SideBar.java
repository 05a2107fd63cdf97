/*
 * Draws a vertical column of index labels and maps each touch to a label by its vertical cell.
 * onDraw and dispatchTouchEvent compute the same cell height, so the row a label is drawn in is
 * the row that reports it when touched. Any change to the cell formula must be made in both
 * places. choose carries the highlighted row between draws and is reset on release and whenever
 * the labels change.
 */
package com.norsaren.apple.bloodline.utils.a_z;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical letter index beside a list. Touching or sliding over it reports the letter under the
 * finger and shows it in the optional overlay TextView while touched.
 */
public class SideBar extends View {

    /**
     * The default is A-Z plus "#". setIndexText replaces it with a copy, so later changes to the
     * caller's list do not alter what is drawn.
     */
    private List<String> letters = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"));
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the row under the finger, or -1 when there is none. It also stops repeated
     * callbacks while the finger slides within one row.
     */
    private int choose = -1;
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexText(List<String> indexText) {
        letters = new ArrayList<>(indexText);
        // Reset because the old index may lie past the end of the new list.
        choose = -1;
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Cells are at most 24dp high so a short index stays compact at the top.
        float cell = Math.min((float) getHeight() / letters.size(), 24 * density);
        // The text is 12sp scaled by the user's font scale, but never more than 90% of a cell.
        // This keeps large font settings from overlapping rows.
        paint.setTextSize(Math.min(12 * density * getResources().getConfiguration().fontScale, cell * 0.9f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Centers the text vertically in its cell. Ascent is negative, so subtracting half of
            // descent plus ascent moves the baseline down by half the glyph height below the
            // cell's middle.
            float y = cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With no labels the gesture is declined, which also avoids dividing by zero below.
        if (letters.isEmpty()) {
            return false;
        }
        float density = getResources().getDisplayMetrics().density;
        // Same formula as onDraw. For example, 27 labels in a 540px view at density 3 give min(20,
        // 72) = 20px cells, so y = 130 falls in row 6, "G".
        float cell = Math.min((float) getHeight() / letters.size(), 24 * density);
        // The cast truncates toward zero, so a slightly negative y still gives row 0. A touch
        // below the last row gives an index at or past the size and is dropped by the range check.
        int index = (int) (event.getY() / cell);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the highlight and hides the overlay without calling the
                // listener.
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // The listener fires only when the finger enters a new row inside the range, so
                // sliding within a row reports its label once.
                if (index != choose && index >= 0 && index < letters.size()) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters.get(index));
                    }
                    if (textView != null) {
                        textView.setText(letters.get(index));
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for the down event is what keeps the later move and up events of that
        // gesture coming to this view.
        return true;
    }
}
