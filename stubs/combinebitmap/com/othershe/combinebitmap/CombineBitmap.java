// Stand-in for the CombineBitmap library (com.othershe.combinebitmap): loads up to nine image URLs and draws them into one square bitmap.
package com.othershe.combinebitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;

import java.util.Arrays;

public class CombineBitmap {
    public static Builder init(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static class Builder {
        private final Context context;
        private WechatLayoutManager layoutManager = new WechatLayoutManager();
        private int size = 180, gap, gapColor, placeholder;
        private String[] urls = new String[0];
        private OnProgressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutManager(WechatLayoutManager manager) {
            layoutManager = manager;
            return this;
        }

        /** Side of the result, in pixels. */
        public Builder setSize(int px) {
            size = px;
            return this;
        }

        public Builder setGap(int px) {
            gap = px;
            return this;
        }

        public Builder setGapColor(int color) {
            gapColor = color;
            return this;
        }

        /** Drawn where a URL fails to load. */
        public Builder setPlaceholder(int drawableRes) {
            placeholder = drawableRes;
            return this;
        }

        /** Only the first nine are used. */
        public Builder setUrls(String... list) {
            urls = list.length > 9 ? Arrays.copyOf(list, 9) : list;
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener l) {
            listener = l;
            return this;
        }

        /** Loads on a background thread; onComplete runs on the main thread. */
        public void build() {
            if (listener != null) {
                listener.onStart();
            }
            new Thread(() -> {
                int cell = WechatLayoutManager.cellSize(size, gap, urls.length);
                Bitmap[] bitmaps = new Bitmap[urls.length];
                for (int i = 0; i < urls.length; i++) {
                    try {
                        bitmaps[i] = Glide.with(context).asBitmap().load(urls[i])
                                .apply(RequestOptions.centerCropTransform()).submit(cell, cell).get();
                    } catch (Exception e) {
                        bitmaps[i] = placeholder(cell);
                    }
                }
                Bitmap result = layoutManager.combine(size, gap, gapColor, bitmaps);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) {
                        listener.onComplete(result);
                    }
                });
            }).start();
        }

        private Bitmap placeholder(int cell) {
            Drawable d = placeholder == 0 ? null : ContextCompat.getDrawable(context, placeholder);
            if (d == null) {
                return null;
            }
            Bitmap b = Bitmap.createBitmap(cell, cell, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, cell, cell);
            d.draw(new Canvas(b));
            return b;
        }
    }
}
