/*
 * Caches text per URL as files in a fixed sdcard directory and deletes files under a cache
 * directory. Each file is named by MD5Utils.md5Encrypt of the URL plus ".txt", so setUrlCache and
 * getUrlCache with the same URL hit the same file. I/O errors are printed and swallowed: a failed
 * read returns null and a failed write leaves no usable cache. The timeout constants are cache
 * lifetimes in milliseconds.
 */
package com.norsaren.apple.bloodline.shared.huancun;

import android.os.Environment;

import com.norsaren.apple.bloodline.utils.MD5Utils;

import java.io.File;
import java.io.IOException;

public class ConfigCacheUtil {
    /**
     * 默认缓存的时候
     */
    public static final int CONFIG_CACHE_MAX_TIMEOUT     = 7 * 24 * 60 * 60 * 1000;
    /**
     * 短暂的缓存时间
     */
    public static final int CONFIG_CACHE_SHORT_TIMEOUT  = 5 * 60 * 1000;
    /**
     * 中等缓存时间
     */
    public static final int CONFIG_CACHE_MEDIUM_TIMEOUT = 2 * 60 * 60 * 1000;
    /**
     * 较长时间的缓存时间
     */
    public static final int CONFIG_CACHE_ML_TIMEOUT     = 24 * 60 * 60 * 1000;
    /**
     * 短暂时间的缓存时间
     */
    public static final int CONFIG_CACHE_MEDIUM_ONETIME = 30 * 60 * 1000;

    /**
     * 缓存级别
     */
    public enum ConfigCacheModel{
        CONFIG_CACHE_MODEL_SHORT,
        CONFIG_CACHE_MEDIUM_ONETIMES,
        CONFIG_CACHE_MODEL_MEDIUM,
        CONFIG_CACHE_MODEL_ML,
        CONFIG_CACHE_MODEL_LONG
    }


    private static final String TAG = "com.norsaren.apple.bloodline.shared.huancun.ConfigCacheUtil";

    public ConfigCacheUtil() {
    }

    public static String getUrlCache(String url) {
        if(url == null) {
            return null;
        }
        // A null or absent cache entry both give null, so callers cannot tell a miss from a read
        // error.
        String fileName = "/sdcard/BloodSource/Huancun/" + MD5Utils.md5Encrypt(url) + ".txt";
        File file = new File(fileName);
        if(file.exists() && file.isFile()) {
            try {
                return FileUtils.readTextFile(file);
            }catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void setUrlCache(String content, String url) {
        File dir = new File("/sdcard/BloodSource/Huancun/");
        // The directory is created only when it is missing and the external storage state equals
        // "mounted"; the write below is attempted either way and its failure is caught.
        if(!dir.exists() && Environment.getExternalStorageState().equals("mounted")) {
            dir.mkdirs();
        }

        // The same URL always maps to the same file, so writing again overwrites the earlier
        // content.
        File file = new File("/sdcard/BloodSource/Huancun/" + MD5Utils.md5Encrypt(url) + ".txt");
        try {
            FileUtils.writeTextFile(file, content);
        }catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearCache(File chaheDir) {
        if(chaheDir == null) {
            // A null argument falls back to the "/gdxz/cache/" folder under external storage,
            // which is only tried while storage is mounted.
            if(Environment.getExternalStorageState().equals("mounted")) {
                try {
                    File cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/gdxz/cache/");
                    if(cacheDir.exists()) {
                        clearCache(cacheDir);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Only plain files are deleted; directories are walked but remain in place, empty.
            if(chaheDir.isFile()) {
                chaheDir.delete();
            }else if(chaheDir.isDirectory()) {
                File[] files = chaheDir.listFiles();

                for(int i = 0; i < files.length; ++i) {
                    clearCache(files[i]);
                }
            }

        }
    }
}
