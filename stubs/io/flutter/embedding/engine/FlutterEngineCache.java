// Stand-in for the Flutter embedding (io.flutter): the Dart app is absent; process-wide map of engines by id.
package io.flutter.embedding.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterEngine> engines = new ConcurrentHashMap<>();

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public boolean contains(String engineId) {
        return engineId != null && engines.containsKey(engineId);
    }

    public FlutterEngine get(String engineId) {
        return engineId == null ? null : engines.get(engineId);
    }

    /** A null engine removes the id, as remove() does. */
    public void put(String engineId, FlutterEngine engine) {
        if (engine == null) {
            engines.remove(engineId);
        } else {
            engines.put(engineId, engine);
        }
    }

    public void remove(String engineId) {
        engines.remove(engineId);
    }

    /** Test hook: empties the cache. */
    public void clear() {
        engines.clear();
    }
}
