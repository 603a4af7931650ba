/*
 * Callback that does nothing on success or on failure tracking. onFailure returns true for every
 * failure code.
 */
package com.norsarel.ao.core.control.analytics.impl

import api.base.EngageCallback

class EngageAzureAnalyticsLaunchCallback : EngageCallback<Void> {

    override fun onSuccess(code: Int, v: Void?) {
    }

    override fun onFailure(code: Int, errorCode: String, errorMessage: String): Boolean {
        return true
    }

    override fun trackFailureAnalytics(errorCode: String, errorMessage: String, isFatal: Boolean) {
    }

}
