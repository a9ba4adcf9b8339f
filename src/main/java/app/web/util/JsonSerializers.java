/*
 * Builds one shared Gson whose Double and Float serializers write whole numbers as integers, so
 * 3.0 is written as 3 while 2.5 stays 2.5.
 */
package app.web.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;


public class JsonSerializers {
    public final static Gson serializer;

    static {
        GsonBuilder builder = new GsonBuilder();

        // numbers without a fractional part are written as integers
        builder.registerTypeAdapter(Double.class, (JsonSerializer<Double>) (obj, type, context) -> {
            // The boxed value is compared with its long truncation; for example, 1e20 saturates to
            // Long.MAX_VALUE in longValue, fails the test and stays a double, and NaN also fails
            // and stays a double.
            if (obj == obj.longValue()) {
                return new JsonPrimitive(obj.longValue());
            } else {
                return new JsonPrimitive(obj);
            }
        });
        builder.registerTypeAdapter(Float.class, (JsonSerializer<Float>) (obj, type, context) -> {
            if (obj == obj.longValue()) {
                return new JsonPrimitive(obj.longValue());
            } else {
                return new JsonPrimitive(obj);
            }
        });
        serializer = builder.create();
    }

}
