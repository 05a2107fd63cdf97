// Stand-in for the Matisse library (com.zhihu.matisse): keeps out GIFs smaller than a size or larger than a byte count.
package com.zhihu.matisse;

import com.zhihu.matisse.filter.Filter;

public class GifSizeFilter implements Filter {
    private final int minWidth, minHeight, maxBytes;

    public GifSizeFilter(int minWidth, int minHeight, int maxBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxBytes = maxBytes;
    }

    @Override
    public boolean accept(String mimeType, int width, int height, long bytes) {
        return !MimeType.GIF.mime.equals(mimeType)
                || width >= minWidth && height >= minHeight && bytes <= maxBytes;
    }
}
