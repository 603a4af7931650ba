package paypal.tracking;

import paypal.client.EventClient;
import paypal.storage.OtcPreferences;

/**
 * Groups the event client and storage; sessionToken can be replaced.
 */
public class TrackingSession {
    public final EventClient client;
    public final OtcPreferences storage;
    /**
     * Null until it is assigned, unlike the final client and storage.
     */
    public SessionToken sessionToken;

    public TrackingSession(OtcPreferences storage, EventClient client) {
        this.storage = storage;
        this.client = client;
    }
}
