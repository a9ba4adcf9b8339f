/*
 * Holds ResourceInterceptors in a sorted concurrent map whose string keys are built from a host
 * and a path by buildKey.
 */
package app.web.config.bridge;

import java.util.concurrent.ConcurrentSkipListMap;

import app.common.util.text.LogFormatter;
import app.cache.intercept.ResourceInterceptor;

public class RouteTable {

    public final ConcurrentSkipListMap<String, ResourceInterceptor> routes = new ConcurrentSkipListMap<>();

    public final String buildKey(String host, String path) {
        return LogFormatter.join("", host, path);
    }
}
