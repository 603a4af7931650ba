/*
 * Passes the shared NoloApiClient to EngageClient and adds no members beyond its constructor.
 */
package nolo.services;

import app.api.controller.impl.EngageClient;
import nolo.NoloApiClient;

/**
 * Settings calls, made through the shared ordering-server client.
 */
public class SettingsService extends EngageClient {

    public SettingsService(NoloApiClient client) {
        super(client);
    }
}
