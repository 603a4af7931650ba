// Stand-in for Firebase Dynamic Links (firebase-dynamic-links 19.x) com.google.firebase.dynamiclinks.FirebaseDynamicLinks:
// not served by Maven Central. No link service can be reached here: an intent holds no pending dynamic link (null
// result), so the app uses the intent's own data. Each intent asked about is recorded.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    public static final List<Intent> REQUESTS = new ArrayList<>();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        synchronized (REQUESTS) {
            REQUESTS.add(intent);
        }
        return Tasks.forResult(null);
    }
}
