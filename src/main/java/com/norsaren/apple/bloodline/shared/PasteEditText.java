/*
 * When a callback is set, it takes the place of the text menu's paste action, and EditText's own
 * paste does not run. Other menu items, and paste when no callback is set, go to EditText.
 */
package com.norsaren.apple.bloodline.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that hands the "paste" menu action to a callback, which then inserts the text itself.
 */
public class PasteEditText extends EditText {

    public interface OnPasteCallback {
        void onPaste();
    }

    private OnPasteCallback mOnPasteCallback;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPasteCallback(OnPasteCallback callback) {
        mOnPasteCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true marks the item as handled, so EditText does not paste as well.
        if (id == android.R.id.paste && mOnPasteCallback != null) {
            mOnPasteCallback.onPaste();
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
