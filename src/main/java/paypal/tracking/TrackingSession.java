/*
 * Groups the PayPal HTTP client and the preferences storage used for tracking. TrackEventTask
 * posts each event through the client field, and sessionToken stays null until it is assigned.
 */
package paypal.tracking;

import com.paypal.android.sdk.onetouch.core.network.PayPalHttpClient;
import paypal.storage.OtcPreferences;

public class TrackingSession {
    public final PayPalHttpClient client;
    public final OtcPreferences storage;
    public SessionToken sessionToken;

    public TrackingSession(OtcPreferences storage, PayPalHttpClient client) {
        this.storage = storage;
        this.client = client;
    }
}
