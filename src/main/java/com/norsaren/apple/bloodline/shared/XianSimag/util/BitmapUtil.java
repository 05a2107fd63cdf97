package com.norsaren.apple.bloodline.shared.XianSimag.util;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

public class BitmapUtil {

    /**
     * True when ImageLoader already holds the image of this URL in its memory or disk cache, so
     * showing it starts no download.
     */
    public static boolean checkImageExist(String url) {
        ImageLoader loader = ImageLoader.getInstance();
        if (url == null || !loader.isInited()) {
            return false;
        }
        if (!MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache()).isEmpty()) {
            return true;
        }
        File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
        return file != null && file.exists();
    }
}
