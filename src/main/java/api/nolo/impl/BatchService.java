/*
 * Stores the client passed in as a final field, set once; nothing here checks it for null.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Batch calls, made through the shared ordering-server client.
 */
public class BatchService {

    public final NoloApiClient client;

    public BatchService(NoloApiClient client) {
        this.client = client;
    }
}
