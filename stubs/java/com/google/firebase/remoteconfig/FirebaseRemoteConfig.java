// Stand-in for Firebase Remote Config (firebase-config 19.x) com.google.firebase.remoteconfig.FirebaseRemoteConfig: not
// served by Maven Central. No remote values can be fetched here: the config holds only what the run sets as defaults.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private final Map<String, String> values = new HashMap<>();

    FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return RemoteConfigComponent.getDefault().get(RemoteConfigComponent.DEFAULT_NAMESPACE);
    }

    public synchronized void setDefaults(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            values.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (final Map.Entry<String, String> e : values.entrySet()) {
            all.put(e.getKey(), new FirebaseRemoteConfigValue() {
                @Override
                public String asString() {
                    return e.getValue();
                }
            });
        }
        return all;
    }
}
