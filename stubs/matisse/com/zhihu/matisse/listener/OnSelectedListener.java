// Stand-in for the Matisse library (com.zhihu.matisse): told of every change of the selection.
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
