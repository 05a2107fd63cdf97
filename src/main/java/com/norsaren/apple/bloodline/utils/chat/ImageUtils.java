package com.norsaren.apple.bloodline.utils.chat;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    /**
     * Loads the image at url into the view, showing defaultRes while loading and on failure.
     */
    public static void setImageByUrl(Context context, ImageView imageView, String url, int defaultRes) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes))
                .into(imageView);
    }
}
