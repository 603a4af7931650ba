/*
 * Stores the given client in a final field that only the constructor assigns, set once.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Wallet calls, made through the shared ordering-server client.
 */
public class WalletService {

    public final NoloApiClient client;

    public WalletService(NoloApiClient client) {
        this.client = client;
    }
}
