package com.norsaren.apple.bloodline.comment.Zanlist;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in the given text color without underline; subclasses supply onClick.
 */
public abstract class SpannableClickable extends ClickableSpan {

    private int textColor;

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
