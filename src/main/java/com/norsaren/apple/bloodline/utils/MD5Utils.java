/*
 * Hashes text with MD5 into the 32-digit hex form that the password requests send, for example in
 * the account tests.
 */
package com.norsaren.apple.bloodline.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes, 32 characters.
     */
    public static String md5Encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask b & 0xff turns the signed byte into 0-255, so %02x prints exactly two
                // digits. For example, byte -1 gives "ff", and byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Java requires both MD5 and UTF-8 to be present, so a checked exception is not
            // expected here. It is wrapped unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
