// Stand-in for Firebase Performance's custom trace: keeps its attributes, counters and the time
// between start and stop in memory, and logs them on stop (tag FirebasePerformance).
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();
    private long startedAt = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void incrementMetric(String metricName, long incrementBy) {
        Long current = metrics.get(metricName);
        metrics.put(metricName, (current == null ? 0 : current) + incrementBy);
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startedAt < 0) {
            return;
        }
        Log.i("FirebasePerformance", name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms "
                + attributes + " " + metrics);
        startedAt = -1;
    }
}
