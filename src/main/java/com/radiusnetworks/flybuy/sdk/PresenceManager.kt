/*
 * Keeps the advertising state in a replaceable helper. helper and service return the same object,
 * which is null until setHelper first runs, and callers change its state through updateState.
 */
package com.radiusnetworks.flybuy.sdk

import app.bluetooth.advertise.ServiceState

/**
 * Presence advertising of the SDK: the helper, while one is set, holds the advertising state.
 */
class PresenceManager internal constructor() {

    private var _helper: PresenceHelper? = null

    val helper: PresenceHelper?
        get() = _helper

    /**
     * The running advertiser's state holder (the helper).
     */
    val service: PresenceHelper?
        get() = _helper

    /**
     * Sets the helper; null, as the presence service passes when it starts or stops advertising,
     * starts a fresh one (state DISABLED).
     */
    fun setHelper(helper: PresenceHelper?) {
        _helper = helper ?: PresenceHelper()
    }

    class PresenceHelper {
        /**
         * A fresh helper stays disabled until updateState is called.
         */
        var state: ServiceState = ServiceState.DISABLED

        fun updateState(newState: ServiceState) {
            state = newState
        }
    }
}
