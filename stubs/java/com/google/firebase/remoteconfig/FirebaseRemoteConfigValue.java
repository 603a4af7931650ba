// Stand-in for Firebase Remote Config (firebase-config 19.x) com.google.firebase.remoteconfig.FirebaseRemoteConfigValue:
// not served by Maven Central.
package com.google.firebase.remoteconfig;

/**
 * The library's value also has asLong, asDouble, asBoolean, asByteArray and getSource; this stub
 * has only asString.
 */
public interface FirebaseRemoteConfigValue {
    String asString();
}
