// Stand-in for Firebase Performance Monitoring (firebase-perf 19.x) com.google.firebase.perf.FirebasePerformance: not
// served by Maven Central. Traces are recorded locally, not sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return Trace.create(traceName);
    }
}
