package com.norsaren.apple.bloodline.shared.XianSimag.util;

import android.graphics.Point;

public class StringUtil {

    /**
     * The URL of a thumbnail of the image, hight x width px. An image URL without its own
     * processing rule gets an OSS resize rule; null or blank gives null.
     */
    public static String getThumb(String url, int hight, int width) {
        if (NormalUtil.isNull(url)) {
            return null;
        }
        url = url.trim();
        if (url.contains("?") || hight <= 0 || width <= 0 || !url.startsWith("http")) {
            return url;
        }
        return url + "?x-oss-process=image/resize,m_fill,h_" + hight + ",w_" + width;
    }

    /**
     * The size a single picture is shown at: the given bounds, or 0 x 0 without a picture.
     */
    public static Point getThumbSize(String urls, int maxWidth, int maxHight) {
        if (NormalUtil.isNull(urls)) {
            return new Point(0, 0);
        }
        return new Point(maxWidth, maxHight);
    }
}
