/*
 * Thin wrappers over one shared Gson instance for converting objects to and from JSON text.
 */
package com.norsaren.apple.bloodline.net.net.utils;

import com.google.gson.Gson;

public class JsonUtils {

    private static Gson json = new Gson();

    public static String toJson(Object object){
        return json.toJson(object);
    }

    public static Object toObject(String str, Class<?> clsz){
        if (json != null){
            try {
                // Parse failures are printed and yield null.
                return json.fromJson(str, clsz);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
}
