/*
 * Every public field gets the same client in one chained statement. All the names read the
 * constructor's argument, null included, and none can be reassigned.
 */
package app.api.controller.impl;

import nolo.NoloApiClient;

/**
 * Holds the ordering server's client; the callers reach it under several names.
 */
public class EngageClient {

    public final NoloApiClient apiClient, api, apiController, apiManager, client, connection, controller, engageApi, noloApi, noloApiClient, service, services;

    public EngageClient(NoloApiClient noloApiClient) {
        apiClient = api = apiController = apiManager = client = connection = controller = engageApi = noloApi = this.noloApiClient = service = services = noloApiClient;
    }
}
