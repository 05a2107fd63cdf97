/*
 * Builds a popup of text rows from a title list filled by items or inflate, then shows it at a
 * point or under the anchor. Each show builds new views and a new PopupWindow that replaces the
 * popup field. Tapping a row dismisses that popup and then reports the row's index to the
 * listener, if one is set. Titles must be set before show, because rows are built from the list at
 * show time.
 */
package com.norsaren.apple.bloodline.utils.Fwx_menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A small popup list of text items, shown at a screen point (show(Point)) or below an anchor view
 * (show()). Items come from items(...) or from the titles of a menu resource (inflate).
 */
public class FloatMenu {

    /**
     * The namespace of the android: attributes read from the menu XML.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Context context;
    private final View anchor;
    private final List<String> titles = new ArrayList<>();
    private OnItemClickListener listener;
    private PopupWindow popup;

    public interface OnItemClickListener {
        void onClick(View item, int position);
    }

    public FloatMenu(Context context) {
        this(context, null);
    }

    public FloatMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void items(String... items) {
        // Replaces any earlier titles instead of appending to them.
        titles.clear();
        titles.addAll(Arrays.asList(items));
    }

    /**
     * Takes the item titles of a menu XML resource, in order.
     */
    public void inflate(int menuRes) {
        titles.clear();
        XmlResourceParser parser = context.getResources().getXml(menuRes);
        try {
            // Every item tag adds a title, including items nested in submenus.
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // A title given as a string resource is resolved with getString. Otherwise the
                    // literal attribute text is used, and a missing title becomes "".
                    int res = parser.getAttributeResourceValue(ANDROID_NS, "title", 0);
                    String title = res != 0 ? context.getString(res) : parser.getAttributeValue(ANDROID_NS, "title");
                    titles.add(title == null ? "" : title);
                }
            }
        } catch (Exception e) {
            // On a parse error, the titles read before it are kept.
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Opens at the raw screen point, shifted left/up when it would leave the screen.
     */
    public void show(Point point) {
        // Only an Activity has a decor view to attach the popup to, so any other context shows
        // nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        View content = buildContent();
        // Measuring with no limits gives the content's natural size, which is needed before the
        // popup is placed.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int x = point.x;
        int y = point.y;
        // For example, a tap at x=1000 with a 360px-wide menu on a 1080px screen overflows, so x
        // becomes 640. The popup never goes below 0.
        if (x + content.getMeasuredWidth() > dm.widthPixels) {
            x = Math.max(0, x - content.getMeasuredWidth());
        }
        if (y + content.getMeasuredHeight() > dm.heightPixels) {
            y = Math.max(0, y - content.getMeasuredHeight());
        }
        popup = createPopup(content);
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP | Gravity.START, x, y);
    }

    /**
     * Opens below the anchor view given to the constructor.
     */
    public void show() {
        // Without an anchor from the constructor, nothing is shown.
        if (anchor == null) {
            return;
        }
        popup = createPopup(buildContent());
        popup.showAsDropDown(anchor);
    }

    private PopupWindow createPopup(View content) {
        PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(background());
        window.setElevation(dp(4));
        return window;
    }

    private View buildContent() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackground(background());
        TypedValue ripple = new TypedValue();
        // The theme's touch-feedback background is applied to rows only when the theme defines it.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        for (int i = 0; i < titles.size(); i++) {
            // A final copy of the index for the click lambda.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(titles.get(i));
            item.setTextColor(Color.parseColor("#333333"));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setMinWidth(dp(120));
            item.setPadding(dp(16), dp(12), dp(16), dp(12));
            if (ripple.resourceId != 0) {
                item.setBackgroundResource(ripple.resourceId);
            }
            item.setOnClickListener(v -> {
                // The popup closes before the listener runs, so the listener may safely open
                // another one.
                if (popup != null) {
                    popup.dismiss();
                }
                if (listener != null) {
                    listener.onClick(v, position);
                }
            });
            layout.addView(item);
        }
        return layout;
    }

    private GradientDrawable background() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        return bg;
    }

    /**
     * Rounds dp to the nearest pixel, so 4dp at density 2.75 gives 11.
     */
    private int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
