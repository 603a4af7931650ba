/*
 * Stores the client it is given in a final field; the reference is set once, at construction.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Payment calls, made through the shared ordering-server client.
 */
public class PaymentService {

    public final NoloApiClient client;

    public PaymentService(NoloApiClient client) {
        this.client = client;
    }
}
