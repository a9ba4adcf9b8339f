/*
 * Converts JSON through one shared Jackson ObjectMapper that accepts empty beans and ignores
 * unknown properties. toJson yields an empty string on failure. fromJson reads a JSON array into a
 * typed list, or returns null when parsing fails.
 */
package fingerprint.auth;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Jackson based JSON helpers.
 */
public class JsonUtils {

    public static final ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static String toJson(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static <T> List<T> fromJson(String json, Class<T> cls) {
        try {
            // T is erased here, so Jackson reads each array object as a Map; convertValue then
            // maps it onto cls.
            List aa = mapper.readValue(json, new TypeReference<List<T>>() {
            });
            List<T> list = new ArrayList<>();
            for (Map map : (List<Map>) aa) {
                list.add(mapper.convertValue(map, cls));
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            // verifyFingerprintChange treats this null the same as an empty list.
            return null;
        }
    }
}
