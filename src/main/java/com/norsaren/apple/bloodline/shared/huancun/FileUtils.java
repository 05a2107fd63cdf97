/*
 * Reads or writes a file's whole content as UTF-8 text, closing the stream even when an
 * IOException is thrown.
 */
package com.norsaren.apple.bloodline.shared.huancun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file UTF-8 text read and write for the URL cache.
 */
public class FileUtils {

    public static String readTextFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The text is decoded only after all bytes are collected, so a multi-byte character
            // split across two 4096-byte reads stays intact.
            return out.toString("UTF-8");
        }
    }

    public static void writeTextFile(File file, String text) throws IOException {
        // FileOutputStream truncates an existing file, so the text replaces the old content.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
