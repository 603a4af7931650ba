/*
 * Declares four ways to route: an Intent, an Activity, a target with a base URL, or a destination
 * with a message. Each reports success or failure through RouteCallback.
 */
package app.checkout.contract;

import android.app.Activity;
import android.content.Intent;

public interface ActivityRouter {
    void routeIntent(Intent intent, RouteCallback callback);

    void routeFromActivity(Activity activity, RouteCallback callback);

    void routeWithTarget(String pathReplaceTarget, String baseUrl, RouteCallback callback);

    void routeWithArgs(String destination, String message, RouteCallback callback);

    interface RouteCallback {
        void onSuccess();

        void onFailure();
    }
}
