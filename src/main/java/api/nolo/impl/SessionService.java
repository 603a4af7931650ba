/*
 * Stores the client passed in as a final field; nothing here checks it for null.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Session calls, made through the shared ordering-server client.
 */
public class SessionService {

    public final NoloApiClient client;

    public SessionService(NoloApiClient client) {
        this.client = client;
    }
}
