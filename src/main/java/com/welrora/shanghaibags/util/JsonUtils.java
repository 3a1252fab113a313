/*
 * Converts between JSON text and objects through one shared Gson instance.
 */
package com.welrora.shanghaibags.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {

    /**
     * Gson instances are thread-safe, so one serves every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * @return 解析失败时为 null
     */
    public static <T> T toObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toString(Object object) {
        return GSON.toJson(object);
    }
}
