/*
 * Binds to a browser's custom tabs service on construction and, once it connects, warms the
 * browser up and keeps a new session in a public field.
 */
package app.navigation;

import android.app.Activity;
import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

public class CustomTabsHelper {

    /**
     * Null until the connected callback runs, so code opening a tab must allow for no session yet;
     * a disconnect leaves the last value in place.
     */
    public CustomTabsSession session;

    public final CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
        @Override
        public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
            // warm up the browser process before opening a tab
            client.warmup(0L);
            session = client.newSession(null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // do nothing
        }
    };

    public CustomTabsHelper(Activity activity) {
        // Binds by package name; if that package offers no custom tabs service, the callback never
        // runs and session stays null.
        CustomTabsClient.bindCustomTabsService(activity, "com.android.chrome", connection);
    }

}
