// Stand-in for Firebase Dynamic Links (firebase-dynamic-links 19.x) com.google.firebase.dynamiclinks.PendingDynamicLinkData:
// not served by Maven Central.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class PendingDynamicLinkData {
    private final DynamicLinkData dynamicLinkData;

    public PendingDynamicLinkData(DynamicLinkData dynamicLinkData) {
        this.dynamicLinkData = dynamicLinkData;
    }

    public Uri getLink() {
        String deepLink = dynamicLinkData == null ? null : dynamicLinkData.getDeepLink();
        return deepLink == null ? null : Uri.parse(deepLink);
    }
}
