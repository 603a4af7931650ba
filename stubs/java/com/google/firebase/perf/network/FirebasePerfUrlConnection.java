// Stand-in for Firebase Performance Monitoring (firebase-perf 19.x)
// com.google.firebase.perf.network.FirebasePerfUrlConnection: not served by Maven Central. Hands the connection back
// unchanged (no network metrics are collected here).
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
