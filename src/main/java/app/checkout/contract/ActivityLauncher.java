/*
 * Declares four ways to start an activity: from an Intent, from an existing Activity, or from a
 * class name with an extra string or with args. Each reports success or failure through
 * LaunchCallback.
 */
package app.checkout.contract;

import android.app.Activity;
import android.content.Intent;

public interface ActivityLauncher {
    void startIntent(Intent intent, LaunchCallback callback);

    void launchFromActivity(Activity activity, LaunchCallback callback);

    void launchWithTarget(String activityClass, String extraInfo, LaunchCallback callback);

    void launchWithArgs(String activityClass, String args, LaunchCallback callback);

    interface LaunchCallback {
        void onSuccess();

        void onFailure();
    }
}
