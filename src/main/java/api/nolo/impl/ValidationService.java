/*
 * Keeps the client passed to the constructor in a final field; a null argument is kept.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Validation calls, made through the shared ordering-server client.
 */
public class ValidationService {

    public final NoloApiClient client;

    public ValidationService(NoloApiClient client) {
        this.client = client;
    }
}
