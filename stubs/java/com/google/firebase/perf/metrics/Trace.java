// Stand-in for Firebase Performance Monitoring (firebase-perf 19.x) com.google.firebase.perf.metrics.Trace: not served
// by Maven Central. Each stopped trace is kept in STOPPED with its metrics.
package com.google.firebase.perf.metrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Trace {
    public static final List<Trace> STOPPED = new ArrayList<>();

    private final String name;
    private final Map<String, Long> metrics = new HashMap<>();
    private long startMillis = -1;
    private long stopMillis = -1;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public String getName() {
        return name;
    }

    public void start() {
        if (startMillis < 0) startMillis = System.currentTimeMillis();
    }

    public void stop() {
        if (startMillis < 0 || stopMillis >= 0) return;
        stopMillis = System.currentTimeMillis();
        synchronized (STOPPED) {
            STOPPED.add(this);
        }
    }

    /**
     * Counts in any state here; the library ignores increments before start, after stop or for an
     * invalid metric name.
     */
    public synchronized void incrementMetric(String metricName, long incrementBy) {
        Long current = metrics.get(metricName);
        metrics.put(metricName, (current == null ? 0L : current) + incrementBy);
    }

    public synchronized long getLongMetric(String metricName) {
        Long value = metrics.get(metricName);
        return value == null ? 0L : value;
    }
}
