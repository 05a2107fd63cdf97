package com.norsaren.apple.bloodline.net;

import com.google.gson.Gson;

/**
 * JSON conversion with one shared Gson instance.
 */
public class Json {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for null, empty or malformed input, so callers only check the result for null.
     */
    public static <T> T toObject(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
