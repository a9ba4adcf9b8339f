// Stand-in for the Flutter embedding (io.flutter): the Dart app is absent; a method name plus arguments (Map or JSONObject).
package io.flutter.plugin.common;

import java.util.Map;
import org.json.JSONObject;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof JSONObject) {
            Object value = ((JSONObject) arguments).opt(key);
            // Turns JSONObject.NULL into null; Flutter's MethodCall returns the opt() value as it
            // is.
            return value == JSONObject.NULL ? null : (T) value;
        }
        return arguments == null ? null : (T) asMap().get(key);
    }

    public boolean hasArgument(String key) {
        if (arguments instanceof JSONObject) {
            return ((JSONObject) arguments).has(key);
        }
        return arguments != null && asMap().containsKey(key);
    }

    private Map<?, ?> asMap() {
        if (arguments instanceof Map) {
            return (Map<?, ?>) arguments;
        }
        throw new ClassCastException("arguments are not a Map or JSONObject: " + arguments.getClass());
    }

    @Override
    public String toString() {
        return "MethodCall(" + method + ", " + arguments + ")";
    }
}
