/*
 * Wraps JSONObject.put so callers need no try block; the checked exception is rethrown as an
 * unchecked one.
 */
package ru.telvolin.remoteplay.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    /**
     * JSONObject.put without the checked exception: a bad value (NaN, infinite) fails at once.
     */
    public static void jsonPut(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // The JSONException stays attached as the cause.
            throw new RuntimeException(e);
        }
    }
}
