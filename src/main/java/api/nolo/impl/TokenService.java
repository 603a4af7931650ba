/*
 * Stores the client it is given as a final field, assigned once at construction time.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Token calls, made through the shared ordering-server client.
 */
public class TokenService {

    public final NoloApiClient client;

    public TokenService(NoloApiClient client) {
        this.client = client;
    }
}
