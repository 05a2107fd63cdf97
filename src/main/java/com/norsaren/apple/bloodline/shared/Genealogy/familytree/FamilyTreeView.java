/*
 * setFamilyMember and refresh call buildTree, which places the root's relatives on three rows in
 * world coordinates with the root at (0, 0). Parents sit at -mStepY, siblings at negative x and
 * the spouse at +mStepX on the root's row, and children at +mStepY. It fills the parallel lists
 * mNodes and mCenters plus the line list mLines. onDraw moves the canvas to the view centre plus
 * the pan offset, scales by the zoom, then draws lines before boxes so boxes hide line ends.
 * findMember undoes that transform to hit-test taps. Only direct relatives of the root are drawn.
 */
package com.norsaren.apple.bloodline.shared.Genealogy.familytree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the family of one person: parents above, brothers and sisters to the left, the spouse to
 * the right and the children below, as boxes joined by lines. One finger moves the tree, two
 * fingers zoom it, a tap on a box reports that person.
 */
public class FamilyTreeView extends View {

    public interface OnFamilySelectListener {
        void onFamilySelect(FamilyMember member);
    }

    /**
     * Bounds applied by setZoom, for both pinch and direct calls.
     */
    public static final float MIN_ZOOM = 0.5f;
    public static final float MAX_ZOOM = 2.5f;

    /**
     * Sizes in dp; a step is box plus gap, converted once in the constructor. E.g. density 2 gives
     * boxes 160×96 px and steps of 208 px both ways.
     */
    private static final int BOX_WIDTH_DP = 80;
    private static final int BOX_HEIGHT_DP = 48;
    private static final int GAP_X_DP = 24;
    private static final int GAP_Y_DP = 56;

    private final float mBoxW, mBoxH, mStepX, mStepY;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * mNodes.get(i) is centred at mCenters.get(i); buildTree clears and refills both together so
     * indices stay aligned.
     */
    private final List<FamilyMember> mNodes = new ArrayList<>();
    private final List<float[]> mCenters = new ArrayList<>();
    /**
     * Each entry is {x1, y1, x2, y2} in world coordinates.
     */
    private final List<float[]> mLines = new ArrayList<>();

    private FamilyMember mRoot;
    /**
     * The translate comes before the scale, so the pan offset is in screen pixels and panning
     * speed stays the same at any zoom.
     */
    private float mZoom = 1f;
    private float mOffsetX, mOffsetY;
    private OnFamilySelectListener mListener;

    public FamilyTreeView(Context context) {
        this(context, null);
    }

    public FamilyTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBoxW = BOX_WIDTH_DP * density;
        mBoxH = BOX_HEIGHT_DP * density;
        mStepX = (BOX_WIDTH_DP + GAP_X_DP) * density;
        mStepY = (BOX_HEIGHT_DP + GAP_Y_DP) * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mBorderPaint.setColor(0xFFB71C1C);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1.5f * density);
        mLinePaint.setColor(0xFF999999);
        mNamePaint.setColor(0xFF333333);
        mNamePaint.setTextAlign(Paint.Align.CENTER);
        mNamePaint.setFakeBoldText(true);
        mNamePaint.setTextSize(14 * density);
        mCallPaint.setColor(0xFF777777);
        mCallPaint.setTextAlign(Paint.Align.CENTER);
        mCallPaint.setTextSize(11 * density);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed, or GestureDetector never reports the scroll or
                // tap that follows.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distances are the previous position minus the current one, so subtracting
                // moves the tree along with the finger.
                mOffsetX -= dx;
                mOffsetY -= dy;
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                FamilyMember member = findMember(e.getX(), e.getY());
                if (member != null && mListener != null) {
                    mListener.onFamilySelect(member);
                }
                // Reports the tap as handled only when a box was hit.
                return member != null;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so it is multiplied in and
                // then clamped.
                setZoom(mZoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    /**
     * Shows the family of this person, centred in the view.
     */
    public void setFamilyMember(FamilyMember root) {
        // The layout is rebuilt and the pan reset, while the zoom is kept.
        mRoot = root;
        buildTree();
        moveToCenter();
    }

    public FamilyMember getFamilyMember() {
        return mRoot;
    }

    /**
     * Redraws after members were added to or removed from the shown family.
     */
    public void refresh() {
        // Needed after editing a member's lists, because buildTree copies positions only when it
        // runs; pan and zoom are kept.
        buildTree();
        invalidate();
    }

    public void setZoom(float zoom) {
        mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        invalidate();
    }

    public float getZoom() {
        return mZoom;
    }

    /**
     * Puts the root person back in the middle of the view.
     */
    public void moveToCenter() {
        // Zero offset puts world origin, the root's centre, at the view's centre in onDraw.
        mOffsetX = 0;
        mOffsetY = 0;
        invalidate();
    }

    public void setOnFamilySelectListener(OnFamilySelectListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event; while a pinch is in progress the gesture detector
        // gets none, so two fingers zoom without also panning.
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always true so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRoot == null) {
            return;
        }
        canvas.save();
        // A world point p ends up at view centre + offset + zoom × p.
        canvas.translate(getWidth() / 2f + mOffsetX, getHeight() / 2f + mOffsetY);
        canvas.scale(mZoom, mZoom);
        for (float[] l : mLines) {
            canvas.drawLine(l[0], l[1], l[2], l[3], mLinePaint);
        }
        RectF box = new RectF();
        // Corner radius is a sixth of the box height.
        float radius = mBoxH / 6;
        for (int i = 0; i < mNodes.size(); i++) {
            FamilyMember m = mNodes.get(i);
            float[] c = mCenters.get(i);
            box.set(c[0] - mBoxW / 2, c[1] - mBoxH / 2, c[0] + mBoxW / 2, c[1] + mBoxH / 2);
            mBoxPaint.setColor(m.isMale() ? 0xFFE3F2FD : 0xFFFCE4EC);
            canvas.drawRoundRect(box, radius, radius, mBoxPaint);
            // Identity check: only the root gets the outline.
            if (m == mRoot) {
                canvas.drawRoundRect(box, radius, radius, mBorderPaint);
            }
            String name = m.getName() == null ? "" : m.getName();
            // Without a call text, the baseline drops by a third of the text size so the name sits
            // about mid-box; otherwise the name sits just above centre and the call below it.
            if (m.getCall() == null || m.getCall().length() == 0) {
                canvas.drawText(name, c[0], c[1] + mNamePaint.getTextSize() / 3, mNamePaint);
            } else {
                canvas.drawText(name, c[0], c[1] - 2, mNamePaint);
                canvas.drawText(m.getCall(), c[0], c[1] + mCallPaint.getTextSize() + 2, mCallPaint);
            }
        }
        canvas.restore();
    }

    private FamilyMember findMember(float x, float y) {
        // Inverse of onDraw; e.g. zoom 2, no pan, a tap 100 px right of centre maps to world x 50,
        // inside the root when half a box is at least 50.
        float tx = (x - getWidth() / 2f - mOffsetX) / mZoom;
        float ty = (y - getHeight() / 2f - mOffsetY) / mZoom;
        // The layout places boxes at least a step apart, so at most one box contains the point.
        for (int i = 0; i < mNodes.size(); i++) {
            float[] c = mCenters.get(i);
            if (Math.abs(tx - c[0]) <= mBoxW / 2 && Math.abs(ty - c[1]) <= mBoxH / 2) {
                return mNodes.get(i);
            }
        }
        return null;
    }

    /** Places every box around the root at (0, 0) and collects the connecting lines. */
    private void buildTree() {
        mNodes.clear();
        mCenters.clear();
        mLines.clear();
        if (mRoot == null) {
            return;
        }
        add(mRoot, 0, 0);
        List<FamilyMember> brothers = mRoot.getBrothers();
        for (int i = 0; i < brothers.size(); i++) {
            add(brothers.get(i), -(i + 1) * mStepX, 0);
        }
        // Halfway through the gap between the parent row and the root row; always -mStepY/2, e.g.
        // -104 px at density 2.
        float topBar = -mBoxH / 2 - (mStepY - mBoxH) / 2;
        FamilyMember father = mRoot.getFather();
        FamilyMember mother = mRoot.getMother();
        if (father != null || mother != null) {
            // Parents are centred over the sibling group spanning from -n·mStepX to 0; e.g. 2
            // siblings at step 208 gives -208.
            float groupCenter = -brothers.size() * mStepX / 2;
            float py = -mStepY;
            float from;
            // With two parents, a line joins their facing edges and the drop starts from its
            // middle at the parents' centre height.
            if (father != null && mother != null) {
                add(father, groupCenter - mStepX / 2, py);
                add(mother, groupCenter + mStepX / 2, py);
                line(groupCenter - mStepX / 2 + mBoxW / 2, py, groupCenter + mStepX / 2 - mBoxW / 2, py);
                from = py;
            } else {
                add(father != null ? father : mother, groupCenter, py);
                // With one parent, the drop starts at that box's bottom edge.
                from = py + mBoxH / 2;
            }
            line(groupCenter, from, groupCenter, topBar);
            line(-brothers.size() * mStepX, topBar, 0, topBar);
            // Index 0 is the root itself, so every sibling and the root get a drop.
            for (int i = 0; i <= brothers.size(); i++) {
                line(-i * mStepX, topBar, -i * mStepX, -mBoxH / 2);
            }
        }
        // With a spouse, children hang from the middle of the couple line at x = mStepX/2; without
        // one, from the root's bottom edge.
        float coupleCenter = 0;
        float childFrom = mBoxH / 2;
        if (mRoot.getSpouse() != null) {
            add(mRoot.getSpouse(), mStepX, 0);
            line(mBoxW / 2, 0, mStepX - mBoxW / 2, 0);
            coupleCenter = mStepX / 2;
            childFrom = 0;
        }
        List<FamilyMember> children = mRoot.getChildren();
        if (!children.isEmpty()) {
            float bottomBar = mBoxH / 2 + (mStepY - mBoxH) / 2;
            // Children are centred under coupleCenter; e.g. 3 children, no spouse: x = -mStepX, 0,
            // +mStepX.
            float first = coupleCenter - (children.size() - 1) * mStepX / 2;
            line(coupleCenter, childFrom, coupleCenter, bottomBar);
            // The bar runs from the first to the last child; with one child both ends equal
            // coupleCenter and the bar has zero length.
            line(Math.min(first, coupleCenter), bottomBar, Math.max(first + (children.size() - 1) * mStepX, coupleCenter), bottomBar);
            for (int i = 0; i < children.size(); i++) {
                float cx = first + i * mStepX;
                add(children.get(i), cx, mStepY);
                line(cx, bottomBar, cx, mStepY - mBoxH / 2);
            }
        }
    }

    /**
     * Appends to both lists together so index i still pairs a member with its centre.
     */
    private void add(FamilyMember member, float cx, float cy) {
        mNodes.add(member);
        mCenters.add(new float[]{cx, cy});
    }

    private void line(float x1, float y1, float x2, float y2) {
        mLines.add(new float[]{x1, y1, x2, y2});
    }
}
