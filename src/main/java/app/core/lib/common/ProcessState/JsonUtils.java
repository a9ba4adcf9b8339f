/*
 * Converts between JSON text, Java objects, maps and JsonMap. The map and object methods use one
 * shared Jackson ObjectMapper, and the JsonMap methods use org.json parsing. Methods differ in
 * what they return on bad input. fromJsonToMap, fromJson and the OrNull variants return null.
 * toJson returns "". parseMap returns an empty HashMap, and the JsonMap parsers return an empty
 * JsonMap. Several methods simply delegate to toJson or parseJsonObject.
 */
package app.core.lib.common.ProcessState;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import app.json.model.JsonMap;

public class JsonUtils {
    /**
     * One mapper is shared by every method. The static block configures it when the class
     * initialises, before any method can use it.
     */
    public static final ObjectMapper mapper = new ObjectMapper();

    static {
        //忽略不存在的属性
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static <T> Map<String, T> fromJsonToMap(String json, Class<T> clazz) {
        try {
            // Each entry is read as a plain JSON value and then converted to clazz. Unreadable input
            // returns null, not an empty map.
            Map<String, Object> map = mapper.readValue(json, new TypeReference<Map<String, Object>>() {
            });
            Map<String, T> result = new HashMap<>();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Converts each value separately. For example, with clazz Integer, {"a":1} becomes
                // a→1. A value Jackson cannot convert raises an unchecked exception from
                // convertValue, and the IOException catch does not handle it.
                result.put(key, mapper.convertValue(value, clazz));
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" when serialisation fails, so an empty result may mean failure rather than empty
     * output.
     */
    public static String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns null when the text cannot be read as classOfT.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            return mapper.readValue(json, classOfT);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null, empty or malformed input all give a new empty JsonMap, never null.
     */
    public static JsonMap parseJsonObject(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new JsonMap(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonMap();
    }

    /**
     * Has the same body as parseJsonObject: empty or malformed input gives an empty JsonMap.
     */
    public static JsonMap parseJsonObjectOrEmpty(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new JsonMap(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JsonMap();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseMap(String responseBody) {
        try {
            // Uses Jackson's default untyped mapping, so nested objects come back as maps and
            // arrays as lists.
            return mapper.readValue(responseBody, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /** The same as toJson. */
    public static String obj2json(Object object) {
        return toJson(object);
    }

    /** The same as parseJsonObject. */
    public static JsonMap toJsonObject(String json) {
        return parseJsonObject(json);
    }

    /** The same as parseJsonObject. */
    public static JsonMap parseJsonString(String json) {
        return parseJsonObject(json);
    }

    /** The same as parseJsonObject. */
    public static JsonMap safeLoadObject(String json) {
        return parseJsonObject(json);
    }

    /** Null for null, empty or malformed JSON. */
    public static JsonMap parseJsonObjectOrNull(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return new JsonMap(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Null for null, empty or malformed JSON. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseMapOrNull(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return mapper.readValue(json, Map.class);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
