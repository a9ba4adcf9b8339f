package app.web.util;

import com.google.gson.DefaultDateTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class JsonSerializers {
    public final static Gson serializer;

    static {
        GsonBuilder builder = new GsonBuilder();

        // numbers without a fractional part are written as integers
        builder.registerTypeAdapter(Double.class, (JsonSerializer<Double>) (obj, type, context) -> {
            // The unboxed value is compared with its long truncation: 3.0 is written as 3, 3.5
            // stays 3.5. NaN and values past the long range fail the test and stay doubles.
            if (obj == obj.longValue()) {
                return new JsonPrimitive(obj.longValue());
            } else {
                return new JsonPrimitive(obj);
            }
        });
        builder.registerTypeAdapter(Float.class, (JsonSerializer<Float>) (obj, type, context) -> {
            // Same rule for floats; the long is widened back to float for the comparison, so 2.0f
            // is written as 2.
            if (obj == obj.longValue()) {
                return new JsonPrimitive(obj.longValue());
            } else {
                return new JsonPrimitive(obj);
            }
        });
        // Later registrations go first because Gson tries factories in list order; hierarchy
        // factories follow the plain ones.
        List<TypeAdapterFactory> serializers = new ArrayList<>(builder.factories.size() + builder.hierarchyFactories.size() + 3);
        serializers.addAll(builder.factories);
        Collections.reverse(serializers);
        ArrayList<TypeAdapterFactory> adapts = new ArrayList<>(builder.hierarchyFactories);
        Collections.reverse(adapts);
        serializers.addAll(adapts);
        int dateStyle = builder.dateStyle;
        int timeStyle = builder.timeStyle;
        // Date adapters are added only when both styles differ from the default.
        if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT) {
            DefaultDateTypeAdapter dateSerializer = new DefaultDateTypeAdapter(Date.class, dateStyle, timeStyle);
            DefaultDateTypeAdapter timestampSerializer = new DefaultDateTypeAdapter(Timestamp.class, dateStyle, timeStyle);
            DefaultDateTypeAdapter sqlDateSerializer = new DefaultDateTypeAdapter(java.sql.Date.class, dateStyle, timeStyle);
            serializers.add(TypeAdapters.newFactory(Date.class, dateSerializer));
            serializers.add(TypeAdapters.newFactory(Timestamp.class, timestampSerializer));
            serializers.add(TypeAdapters.newFactory(java.sql.Date.class, sqlDateSerializer));
        }
        serializer = new Gson(builder.excluder, builder.fieldNamingPolicy, builder.instanceCreators, builder.serializeNulls
                , builder.complexMapKeySerialization, builder.generateNonExecutableJson, builder.escapeHtmlChars, builder.prettyPrinting, builder.lenient
                , builder.serializeSpecialFloatingPointValues, builder.longSerializationPolicy, null, dateStyle, timeStyle
                , builder.factories, builder.hierarchyFactories, serializers);
    }

}
