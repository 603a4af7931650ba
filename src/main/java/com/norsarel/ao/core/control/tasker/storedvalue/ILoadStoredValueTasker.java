/*
 * Declares loading of a stored value card, with a flag to force a refresh, delivered to a
 * one-method callback.
 */
package com.norsarel.ao.core.control.tasker.storedvalue;

import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;

public interface ILoadStoredValueTasker {

    void loadStoredValue(boolean forceRefresh, LoadStoredValueCallback callback);

    interface LoadStoredValueCallback {
        void onLoaded(SvCard card);
    }
}
