/*
 * compressImageUpload first decodes only the picture's size, then decodes it with a power-of-two
 * subsample. It then scales it down exactly to MAX_SIDE, writes a JPEG into the cache's upload
 * folder and copies the orientation tag onto it. Any failure hands back the input path, so the
 * caller can still upload the original. The output name comes from the input path's hash, so the
 * same source path overwrites its earlier copy. getPictureSize only reports the file length.
 */
package com.norsaren.apple.bloodline.shared;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.norsaren.apple.bloodline.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks picked pictures before they are uploaded.
 */
public class BitmapUtils {

    /**
     * Target length in pixels of the longer side.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0–100 scale.
     */
    private static final int QUALITY = 80;

    /**
     * Writes a JPEG copy of the picture, at most 1280 px on its longer side, to the cache and
     * returns its path. The EXIF orientation is kept. On any failure the original path is returned.
     */
    public static String compressImageUpload(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // A file that is not a decodable image leaves the sizes non-positive.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return path;
            }
            int sample = 1;
            // Doubles the sample while the next halving would still keep the longer side at or
            // above 1280; e.g. 4000 px: 4000/2=2000 qualifies, 4000/4=1000 does not, so sample 2
            // decodes about 2000 px.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            // Exact remaining factor; e.g. 1280/2000 = 0.64. Pictures already at or under 1280
            // give a scale of at least 1 and keep their size.
            float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                // createScaledBitmap can return the same object when the size is unchanged;
                // recycling it then would destroy the result.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            File dir = new File(App.getContext().getCacheDir(), "upload");
            if (!dir.exists() && !dir.mkdirs()) {
                return path;
            }
            // Equal paths map to the same file; two different paths with equal hashCode would
            // share one file too.
            File out = new File(dir, "upload_" + Integer.toHexString(path.hashCode()) + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            // The finally block closes the stream and frees the bitmap even when compress throws.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            } finally {
                fos.close();
                bitmap.recycle();
            }
            // Bitmap.compress writes no EXIF data, so without this step a rotated photo would show
            // sideways.
            copyOrientation(path, out.getAbsolutePath());
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return path;
        }
    }

    /**
     * The file size of the picture in bytes, 0 if it does not exist.
     */
    public static int getPictureSize(String path) {
        File file = new File(path);
        // Capped at Integer.MAX_VALUE so a length above 2 GB cannot wrap negative in the int cast.
        return file.exists() ? (int) Math.min(file.length(), Integer.MAX_VALUE) : 0;
    }

    /**
     * Copies only the orientation tag; a source without one leaves the copy untouched.
     */
    private static void copyOrientation(String from, String to) {
        try {
            String orientation = new ExifInterface(from).getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation != null) {
                ExifInterface exif = new ExifInterface(to);
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            }
        } catch (IOException e) {
            // the copy stays without orientation
        }
    }
}
