/*
 * Keeps the given client in a final field, assigned once when the object is built.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Card calls, made through the shared ordering-server client.
 */
public class CardService {

    public final NoloApiClient client;

    public CardService(NoloApiClient client) {
        this.client = client;
    }
}
