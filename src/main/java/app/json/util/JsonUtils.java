/*
 * Turns text into JsonMap objects and objects into JSON text without ever throwing. Bad or empty
 * input gives an empty map, and a failed write gives an empty string. Writes go through one shared
 * Jackson ObjectMapper.
 */
package app.json.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.json.JSONException;

import app.json.model.JsonMap;

public class JsonUtils {
    public static final ObjectMapper mapper = new ObjectMapper();

    static {
        // Runs once when the class loads. The setting affects only reads made through this public
        // mapper, where unknown properties are skipped instead of failing. It does not change what
        // toJson writes.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * Null or empty text skips parsing, and a JSONException is printed and swallowed. Both cases
     * return a new empty JsonMap, so callers never get null.
     */
    public static JsonMap parseJsonObject(String src) {
        try {
            if (!TextUtils.isEmpty(src)) {
                return new JsonMap(src);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonMap();
    }

    /**
     * Its body matches parseJsonObject line for line, so both give the same result for the same
     * input.
     */
    public static JsonMap parseJsonObjectOrEmpty(String src) {
        try {
            if (!TextUtils.isEmpty(src)) {
                return new JsonMap(src);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonMap();
    }

    public static String toJson(Object src) {
        try {
            return mapper.writeValueAsString(src);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Reached only after a JsonProcessingException, so an empty string means the write failed.
        return "";
    }
}
