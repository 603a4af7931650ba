/*
 * Keeps one event-collector client in a final field set at construction, so every holder reads the
 * same instance.
 */
package api.azure.callback;

import api.azure.AzureApi;

/**
 * Holds the event collector's client.
 */
public class AzureApiController {

    public final AzureApi azureApi;

    public AzureApiController(AzureApi azureApi) {
        this.azureApi = azureApi;
    }
}
