// Stand-in for the FloatingTextLibrary (com.ufreedom.uikit): text that rises from a view and fades out.
package com.ufreedom.uikit;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatingText {
    private final Activity activity;
    private final TextView textView;

    private FloatingText(FloatingTextBuilder b) {
        activity = b.activity;
        textView = new TextView(activity);
        textView.setTextColor(b.color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.size);
        textView.setText(b.content);
        textView.setVisibility(View.INVISIBLE);
    }

    /** Adds the text to the top of the window's view tree. */
    public void attach2Window() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(textView, new FrameLayout.LayoutParams(-2, -2));
    }

    /** Centres the text over the view, then floats it up by three times its height while fading. */
    public void startFloating(View view) {
        textView.post(() -> {
            int[] at = new int[2], origin = new int[2];
            view.getLocationInWindow(at);
            ((View) textView.getParent()).getLocationInWindow(origin);
            textView.setX(at[0] - origin[0] + (view.getWidth() - textView.getWidth()) / 2f);
            textView.setY(at[1] - origin[1] + (view.getHeight() - textView.getHeight()) / 2f);
            textView.setVisibility(View.VISIBLE);
            textView.animate().translationYBy(-3f * textView.getHeight()).alpha(0).setDuration(1000)
                    .withEndAction(() -> ((ViewGroup) textView.getParent()).removeView(textView));
        });
    }

    public static class FloatingTextBuilder {
        private final Activity activity;
        private int color = 0xFFFF0000, size = 40;
        private String content = "";

        public FloatingTextBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingTextBuilder textColor(int c) {
            color = c;
            return this;
        }

        /** In pixels. */
        public FloatingTextBuilder textSize(int px) {
            size = px;
            return this;
        }

        public FloatingTextBuilder textContent(String text) {
            content = text;
            return this;
        }

        public FloatingText build() {
            return new FloatingText(this);
        }
    }
}
