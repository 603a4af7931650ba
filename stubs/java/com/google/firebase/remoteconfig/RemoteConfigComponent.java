// Stand-in for Firebase Remote Config (firebase-config 19.x) com.google.firebase.remoteconfig.RemoteConfigComponent: not
// served by Maven Central. One FirebaseRemoteConfig for each namespace.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigComponent {
    public static final String DEFAULT_NAMESPACE = "firebase";
    private static final RemoteConfigComponent DEFAULT = new RemoteConfigComponent();

    private final Map<String, FirebaseRemoteConfig> instances = new HashMap<>();

    static RemoteConfigComponent getDefault() {
        return DEFAULT;
    }

    public synchronized FirebaseRemoteConfig get(String namespace) {
        FirebaseRemoteConfig config = instances.get(namespace);
        if (config == null) {
            config = new FirebaseRemoteConfig();
            instances.put(namespace, config);
        }
        return config;
    }
}
