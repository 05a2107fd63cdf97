// Stand-in for the Matisse library (com.zhihu.matisse): the media types the picker can list.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG("image/jpeg"), PNG("image/png"), BMP("image/bmp"), WEBP("image/webp"), GIF("image/gif"),
    MP4("video/mp4"), THREEGPP("video/3gpp"), WEBM("video/webm");

    final String mime;

    MimeType(String mime) {
        this.mime = mime;
    }

    /** Still images. */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, BMP, WEBP);
    }

    /** Still images and GIFs. */
    public static Set<MimeType> ofImageGif() {
        return EnumSet.range(JPEG, GIF);
    }

    /** Images, GIFs and videos. */
    public static Set<MimeType> ofImageVio() {
        return EnumSet.allOf(MimeType.class);
    }
}
