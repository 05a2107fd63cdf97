package com.norsaren.apple.bloodline.net;

import android.content.Context;

import com.norsaren.apple.bloodline.utils.MD5Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * String cache kept in files under the app's files dir. Each entry is one file named by the MD5 of
 * its key; its first line is the expiry time in ms, the rest is the value.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getApplicationContext().getFilesDir(), "ACache"));
    }

    /**
     * Stores value for saveTime seconds; a null value removes the entry.
     */
    public void put(String key, String value, int saveTime) {
        File file = fileFor(key);
        if (value == null) {
            file.delete();
            return;
        }
        dir.mkdirs();
        long expiry = System.currentTimeMillis() + saveTime * 1000L;
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            w.write(expiry + "\n" + value);
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Returns the value, or null when there is none or it has expired.
     */
    public String getAsString(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            long expiry = Long.parseLong(r.readLine());
            if (System.currentTimeMillis() > expiry) {
                r.close();
                file.delete();
                return null;
            }
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            int n;
            while ((n = r.read(buf)) != -1) {
                sb.append(buf, 0, n);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private File fileFor(String key) {
        return new File(dir, MD5Utils.md5Encrypt(key));
    }
}
