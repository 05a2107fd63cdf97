/*
 * Routes touches on a TextView either to the ClickableSpan under the finger or to the TextView
 * itself. On ACTION_DOWN the span under the touch is found and highlighted, or the whole view is
 * tinted. ACTION_UP clicks the span only when the finger lifts over that same span. ACTION_CANCEL,
 * or a move off the span, removes the highlight instead. pressedSpan, bgSpan and passToTv carry
 * this state from one event to the next, so one instance follows one gesture at a time. passToTv
 * stays readable after the gesture through isPassToTv.
 */
package com.norsaren.apple.bloodline.comment.Zanlist;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Dispatches taps to ClickableSpans, highlighting the pressed span with the first color. A touch
 * outside every span highlights the whole TextView with the second color (or the first when only
 * one is given) and sets isPassToTv, so the TextView's own click and long-click handlers may act.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    /**
     * Color of the BackgroundColorSpan laid over the pressed span; 0 (transparent) when no colors
     * are given.
     */
    private final int spanBgColor;
    /**
     * Whole-view tint for touches outside any span, applied on ACTION_DOWN and reset to 0 by
     * clear.
     */
    private final int textViewBgColor;
    /**
     * Span found on ACTION_DOWN; it is nulled by clear, so a later ACTION_UP after a cancel or a
     * move off the span clicks nothing.
     */
    private ClickableSpan pressedSpan;
    /**
     * Kept so clear can remove exactly the highlight span that was added.
     */
    private BackgroundColorSpan bgSpan;
    /**
     * Changes only on ACTION_DOWN, so after a span press it stays false through the rest of the
     * gesture and until the next down.
     */
    private boolean passToTv = true;

    /**
     * Colors map by count: none gives 0 for both; one color, e.g. (c), gives c for both; (a, b)
     * gives a for spans and b for the view.
     */
    public CircleMovementMethod(int... colors) {
        spanBgColor = colors.length > 0 ? colors[0] : 0;
        textViewBgColor = colors.length > 1 ? colors[1] : spanBgColor;
    }

    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                passToTv = false;
                bgSpan = new BackgroundColorSpan(spanBgColor);
                // INCLUSIVE_EXCLUSIVE covers exactly [start, end) of the pressed span.
                buffer.setSpan(bgSpan, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Selection.setSelection puts the buffer's selection at the span start while it is
                // pressed; clear removes the selection again.
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan));
            } else {
                passToTv = true;
                widget.setBackgroundColor(textViewBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // The span must be found again at the lift point, so a press that slides onto another
            // span or off the text does not click.
            if (pressedSpan != null && pressedSpan == findSpan(widget, buffer, event)) {
                pressedSpan.onClick(widget);
            }
            // Cleanup runs after the click, on every ACTION_UP.
            clear(widget, buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clear(widget, buffer);
        } else if (action == MotionEvent.ACTION_MOVE && pressedSpan != null
                && pressedSpan != findSpan(widget, buffer, event)) {
            // Leaving the pressed span ends the press early; the later ACTION_UP then finds
            // pressedSpan null and skips the click.
            clear(widget, buffer);
        }
        // Touches outside a span go on to the TextView's click and long-click listeners.
        return pressedSpan != null || !passToTv;
    }

    private void clear(TextView widget, Spannable buffer) {
        // bgSpan is null for outside touches, which tint the view instead of the text.
        if (bgSpan != null) {
            buffer.removeSpan(bgSpan);
            bgSpan = null;
        }
        pressedSpan = null;
        Selection.removeSelection(buffer);
        // Sets the view background to transparent on every clear, whether or not it was tinted.
        widget.setBackgroundColor(0);
    }

    /**
     * Returns the first ClickableSpan covering the character under the touch, or null when there
     * is none or the view has no layout yet.
     */
    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        if (widget.getLayout() == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates, e.g. a touch at x 120 with 20 px left
        // padding and no scroll gives 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = widget.getLayout().getLineForVertical(y);
        // getOffsetForHorizontal snaps to the nearest character, so touches left or right of the
        // line's text are rejected first; otherwise a tap past the line end would hit a span
        // ending there.
        if (x < widget.getLayout().getLineLeft(line) || x > widget.getLayout().getLineRight(line)) {
            return null;
        }
        int off = widget.getLayout().getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
