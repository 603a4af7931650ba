/*
 * Passes listener and the holder's apiClient to NoloCallback, so results reach listener; the
 * callback argument is not kept anywhere.
 */
package app.api.controller.impl;

import api.base.EngageCallback;
import nolo.callbacks.NoloCallback;

import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;

/**
 * Reports the stored-value card to listener, parsing errors through the client.
 */
public class GetStoredValueCallback extends NoloCallback<SvCard> {

    public GetStoredValueCallback(EngageClient client, EngageCallback<SvCard> callback, EngageCallback<SvCard> listener) {
        super(listener, client.apiClient);
    }
}
