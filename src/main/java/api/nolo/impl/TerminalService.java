/*
 * Keeps the given client in a final field, set once when the object is constructed.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Terminal calls, made through the shared ordering-server client.
 */
public class TerminalService {

    public final NoloApiClient client;

    public TerminalService(NoloApiClient client) {
        this.client = client;
    }
}
