// Stand-in for Firebase Dynamic Links (firebase-dynamic-links 19.x)
// com.google.firebase.dynamiclinks.internal.DynamicLinkData: not served by Maven Central.
package com.google.firebase.dynamiclinks.internal;

public class DynamicLinkData {
    private final String deepLink;

    public DynamicLinkData(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getDeepLink() {
        return deepLink;
    }
}
