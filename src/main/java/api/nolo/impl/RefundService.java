/*
 * Stores the given client as a final field, set once; a null argument is kept as is.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Refund calls, made through the shared ordering-server client.
 */
public class RefundService {

    public final NoloApiClient client;

    public RefundService(NoloApiClient client) {
        this.client = client;
    }
}
