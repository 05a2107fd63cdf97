/*
 * Reads a photo's EXIF orientation and, for a turn of 90, 180 or 270 degrees, decodes the file and
 * rotates the bitmap. It then writes the result as a quality-90 JPEG into the activity's cache and
 * returns that file's path. Flipped or unknown orientations, EXIF read errors, decode failures and
 * write failures all return the original path.
 */
package com.norsaren.apple.bloodline.shared;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns camera shots upright according to their EXIF orientation.
 */
public class PhotoBitmapUtils {

    /**
     * Returns the path of an upright copy of the photo, saved in the cache as "rotate_index.jpg",
     * or the given path when the photo needs no turn or cannot be read.
     */
    public static String amendRotatePhoto(String path, int index, Activity activity) {
        int degree = readDegree(path);
        if (degree == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // With filter set to true, the rotated pixels are smoothed. The finally block recycles
        // this copy only when it is a separate object, then recycles the decoded bitmap, on every
        // path.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The index is part of the file name, so different indexes write separate files and a
        // repeated index overwrites the earlier file.
        File out = new File(activity.getCacheDir(), "rotate_" + index + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(out);
            try {
                rotated.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            if (rotated != bitmap) {
                rotated.recycle();
            }
            bitmap.recycle();
        }
    }

    /**
     * Maps the EXIF tag to clockwise degrees. A missing tag defaults to normal and yields 0, and
     * so does an IOException.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
