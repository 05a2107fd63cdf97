/*
 * Clears the app's cache directories and given paths, and measures and formats directory sizes.
 * Both work by recursive walks that treat a null, missing or unlistable directory as empty.
 */
package com.norsaren.apple.bloodline.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataCleanManager {

    /**
     * Empties the app's internal and external cache dirs and each given directory. With deleteDirs
     * the given directories are removed too; otherwise they stay, empty.
     */
    public static void cleanApplicationData(Context context, boolean deleteDirs, String... filePaths) {
        // getExternalCacheDir can return null, which deleteContents ignores.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        if (filePaths == null) {
            return;
        }
        for (String path : filePaths) {
            File dir = new File(path);
            deleteContents(dir);
            if (deleteDirs) {
                // File.delete only removes an empty directory, so this fails if any entry could
                // not be deleted.
                dir.delete();
            }
        }
    }

    /**
     * Total size of a file or directory tree, formatted as B, KB, MB or GB.
     */
    public static String getCacheSize(File file) {
        return formatSize(sizeOf(file));
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, which is counted as size 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are deleted first because File.delete does not remove a non-empty
                // directory.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // The loop divides by 1024 until the value is below 1024 or the unit is GB. For example,
        // 5,000,000 bytes becomes 4882.81 KB and then 4.768 MB, which prints as "4.77MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Sizes under 1024 are shown as whole bytes, for example "512B".
        if (unit == 0) {
            return size + units[0];
        }
        // The value is rounded half-up to two decimals, so 1536 bytes prints as "1.50KB".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
