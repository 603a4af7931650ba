/*
 * Keeps the client passed to the constructor in a final field that is assigned only there.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Receipt calls, made through the shared ordering-server client.
 */
public class ReceiptService {

    public final NoloApiClient client;

    public ReceiptService(NoloApiClient client) {
        this.client = client;
    }
}
