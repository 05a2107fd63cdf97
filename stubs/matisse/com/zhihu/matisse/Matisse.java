// Stand-in for the Matisse library (com.zhihu.matisse): entry point of the image picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Set;

public final class Matisse {
    static final String EXTRA_RESULT = "extra_result_selection";
    static final String EXTRA_RESULT_PATH = "extra_result_selection_path";
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** Only the set decides what is listed; mediaTypeExclusive changes nothing here. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT);
    }
}
