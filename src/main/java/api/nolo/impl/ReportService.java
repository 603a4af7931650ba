/*
 * Keeps the client it receives in a final field, assigned once when the object is built.
 */
package api.nolo.impl;

import nolo.NoloApiClient;

/**
 * Report calls, made through the shared ordering-server client.
 */
public class ReportService {

    public final NoloApiClient client;

    public ReportService(NoloApiClient client) {
        this.client = client;
    }
}
