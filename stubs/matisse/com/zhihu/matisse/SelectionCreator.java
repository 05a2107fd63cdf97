// Stand-in for the Matisse library (com.zhihu.matisse): the picker's options, then its launch.
package com.zhihu.matisse;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.engine.impl.MyGlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {
    /** The options of the picker being shown; MatisseActivity reads them. */
    static SelectionCreator current;

    private final Matisse matisse;
    final Set<MimeType> mimeTypes;
    final List<Filter> filters = new ArrayList<>();
    int maxSelectable = 1;
    int gridExpectedSize;
    int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    int maxOriginalSize = Integer.MAX_VALUE;
    float thumbnailScale = 0.5f;
    boolean capture, countable, originalEnable;
    ImageEngine imageEngine = new MyGlideEngine();
    OnSelectedListener onSelectedListener;
    OnCheckedListener onCheckedListener;
    CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    /**
     * Any value is kept here; real Matisse throws IllegalArgumentException when the maximum is
     * below one.
     */
    public SelectionCreator maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator countable(boolean enable) {
        countable = enable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int px) {
        gridExpectedSize = px;
        return this;
    }

    public SelectionCreator restrictOrientation(int requestedOrientation) {
        orientation = requestedOrientation;
        return this;
    }

    /**
     * Any scale is kept here; real Matisse throws IllegalArgumentException unless the scale lies
     * in (0, 1].
     */
    public SelectionCreator thumbnailScale(float scale) {
        thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener l) {
        onSelectedListener = l;
        return this;
    }

    /** Listing is by the MIME set alone, so this changes nothing. */
    public SelectionCreator showSingleMediaType(boolean single) {
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        originalEnable = enable;
        return this;
    }

    /** In MB. */
    public SelectionCreator maxOriginalSize(int mb) {
        maxOriginalSize = mb;
        return this;
    }

    /** There is no full-screen preview, so there is no toolbar to hide. */
    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener l) {
        onCheckedListener = l;
        return this;
    }

    /**
     * With a null strategy, capture still runs here and only skips the relative path; real Matisse
     * throws when capture is on and no CaptureStrategy is set.
     */
    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
        return this;
    }

    public void forResult(int requestCode) {
        current = this;
        matisse.activity.startActivityForResult(new Intent(matisse.activity, MatisseActivity.class), requestCode);
    }
}
