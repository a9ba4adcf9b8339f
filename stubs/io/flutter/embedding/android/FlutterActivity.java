// Stand-in for the Flutter embedding (io.flutter): the Dart app is absent; shows a TextView with the route name and uses a cached engine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterActivity extends Activity {
    public static final String EXTRA_CACHED_ENGINE_ID = "cached_engine_id";
    public static final String EXTRA_ROUTE = "route";

    /** Id from the intent's "cached_engine_id" extra, read in onCreate; null without one. */
    protected String cachedEngineId;
    private FlutterEngine flutterEngine;

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;
        private final String engineId;

        public CachedEngineIntentBuilder(Class<? extends FlutterActivity> activityClass, String engineId) {
            this.activityClass = activityClass;
            this.engineId = engineId;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass).putExtra(EXTRA_CACHED_ENGINE_ID, engineId);
        }
    }

    public static CachedEngineIntentBuilder withCachedEngine(String engineId) {
        return new CachedEngineIntentBuilder(FlutterActivity.class, engineId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        cachedEngineId = intent == null ? null : intent.getStringExtra(EXTRA_CACHED_ENGINE_ID);
        flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
        if (flutterEngine != null) {
            flutterEngine.getPlugins().attachToActivity(this);
        }
        String route = intent == null ? null : intent.getStringExtra(EXTRA_ROUTE);
        TextView placeholder = new TextView(this);
        placeholder.setText(route != null ? route : "/");
        setContentView(placeholder);
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.getPlugins().detachFromActivity();
        }
        super.onDestroy();
    }

    public String getCachedEngineId() {
        return cachedEngineId;
    }

    /** The cached engine named by the intent, or null when there is none. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
