/*
 * Shows the tapped pictures full screen, one per page, with an optional "n/total" indicator and an
 * optional change-avatar button. onCreate reads the extras, builds the views in code and selects
 * the first page. growFrom then starts the pager scaled and moved onto the thumbnail's rect and
 * animates it out to full size.
 */
package com.norsaren.apple.bloodline.shared.XianSimag.showPicture;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over pictures. Extras: "imgdatas" (JSON list of URLs), "position" (first page),
 * "x", "y", "width", "hight" (window rect of the tapped thumbnail, the pager grows out of it) and
 * "type" (1: a "更换头像" button posts the EventBus event "SouvenirUpdata" and closes). A tap closes.
 */
public class ShowPictureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without extras an empty Bundle is used, so every getInt below reads 0 and every
        // getString reads null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        List<String> urls = null;
        try {
            // A missing "imgdatas" makes Gson return null, and malformed JSON throws. Both end in
            // an empty list.
            urls = new Gson().fromJson(extras.getString("imgdatas"), new TypeToken<List<String>>() {
            }.getType());
        } catch (RuntimeException ignored) {
            // shown as empty
        }
        final List<String> images = urls != null ? urls : new ArrayList<String>();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        final ViewPager pager = new ViewPager(this);
        // Each page is a fresh ImageView that is added in instantiateItem and removed again in
        // destroyItem. The view itself is the page key that isViewFromObject compares.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ShowPictureActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide is tied to this activity, so loads stop when it is destroyed.
                Glide.with(ShowPictureActivity.this).load(images.get(position)).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        final TextView indicator = label();
        root.addView(indicator, bottom(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, margin));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        // Clamps the start page into the list: position 5 with 3 images gives 2. With no images,
        // min(x, -1) is -1 and max gives 0.
        int position = Math.max(0, Math.min(extras.getInt("position"), images.size() - 1));
        indicator.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
        // The indicator is shown only when there is more than one page to count.
        indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);

        if (extras.getInt("type") == 1) {
            TextView change = label();
            change.setText("更换头像");
            change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post("SouvenirUpdata");
                    finish();
                }
            });
            root.addView(change, bottom(Gravity.BOTTOM | Gravity.END, margin));
        }
        setContentView(root);
        // The page is selected without a smooth scroll, so the first picture appears directly.
        pager.setCurrentItem(position, false);
        growFrom(pager, extras.getInt("x"), extras.getInt("y"), extras.getInt("width"), extras.getInt("hight"));
    }

    private void growFrom(final View pager, final int x, final int y, final int width, final int hight) {
        // Missing extras read as 0, so without a thumbnail rect the pager simply appears at full
        // size.
        if (width <= 0 || hight <= 0) {
            return;
        }
        pager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first so the animation starts only on the first draw.
                pager.getViewTreeObserver().removeOnPreDrawListener(this);
                // If the pager has no size yet, the scale would divide by zero, so the draw goes
                // on unanimated.
                if (pager.getWidth() == 0 || pager.getHeight() == 0) {
                    return true;
                }
                int[] location = new int[2];
                pager.getLocationInWindow(location);
                // The pivot is at the top-left, so the scaled pager's corner lands exactly on the
                // translated point. For a 200x150 thumbnail at (100,400) and a 1080x1920 pager at
                // (0,0), the scale is 0.185 x 0.078 and the shift is (100,400), which then
                // animates back to 1, 1, 0, 0.
                pager.setPivotX(0);
                pager.setPivotY(0);
                pager.setScaleX((float) width / pager.getWidth());
                pager.setScaleY((float) hight / pager.getHeight());
                pager.setTranslationX(x - location[0]);
                pager.setTranslationY(y - location[1]);
                pager.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(250).start();
                return true;
            }
        });
    }

    /**
     * Builds the white 15sp text with 8dp padding that both the indicator and the button use.
     */
    private TextView label() {
        TextView tv = new TextView(this);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static FrameLayout.LayoutParams bottom(int gravity, int margin) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(margin, margin, margin, margin);
        return lp;
    }
}
