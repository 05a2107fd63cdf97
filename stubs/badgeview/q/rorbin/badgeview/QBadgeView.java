// Stand-in for the BadgeView library (q.rorbin.badgeview): a red number badge laid over its target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * bindTarget puts the target and this view into one FrameLayout that takes the target's place.
 * With a drag listener the badge can be dragged; let go far enough away, it hides.
 */
public class QBadgeView extends View implements Badge {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private View target;
    private int number, gravity = Gravity.END | Gravity.TOP;
    private OnDragStateChangedListener dragListener;
    private boolean dragging;
    private float cx, cy, dx, dy;

    public QBadgeView(Context context) {
        super(context);
        radius = 9 * getResources().getDisplayMetrics().density;
        circle.setColor(0xFFE84E40);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(radius * 1.2f);
    }

    @Override
    public Badge bindTarget(View view) {
        target = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            parent.removeView(view);
            FrameLayout box = new FrameLayout(getContext());
            box.setClipChildren(false);
            box.addView(view, new FrameLayout.LayoutParams(lp.width == -1 ? -1 : -2, lp.height == -1 ? -1 : -2));
            box.addView(this, new FrameLayout.LayoutParams(-1, -1));
            parent.addView(box, index, lp);
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int n) {
        number = n;
        // A negative number is drawn as text such as "-1" here, whereas the library draws a plain
        // dot without a number for any value below zero.
        setVisibility(n == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int g) {
        gravity = g;
        invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        dragListener = l;
        return this;
    }

    /** Hides at once; there is no hide animation. */
    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    private String label() {
        return number > 99 ? "99+" : String.valueOf(number);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) {
            return;
        }
        float w = Math.max(radius, text.measureText(label()) / 2 + radius / 2);
        int h = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        cx = (h & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? w
                : (h & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? getWidth() - w : getWidth() / 2f;
        cy = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? radius
                : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - radius : getHeight() / 2f;
        float x = cx + dx, y = cy + dy;
        canvas.drawRoundRect(x - w, y - radius, x + w, y + radius, radius, radius, circle);
        canvas.drawText(label(), x, y - (text.ascent() + text.descent()) / 2, text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dragListener == null) {
            return false;
        }
        boolean outOfRange = Math.hypot(dx, dy) > radius * 6;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.hypot(e.getX() - cx, e.getY() - cy) > radius * 2) {
                    return false;
                }
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_START, this, target);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The badge is only shifted with the finger; the library's stretched drag tail and
                // its burst animation on a successful drag-off are not drawn.
                dx = e.getX() - cx;
                dy = e.getY() - cy;
                invalidate();
                dragListener.onDragStateChanged(outOfRange ? OnDragStateChangedListener.STATE_DRAGGING_OUT_OF_RANGE
                        : OnDragStateChangedListener.STATE_DRAGGING, this, target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                dx = dy = 0;
                if (outOfRange && e.getActionMasked() == MotionEvent.ACTION_UP) {
                    hide(false);
                    dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, target);
                } else {
                    invalidate();
                    dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_CANCELED, this, target);
                }
                return true;
            default:
                return false;
        }
    }
}
