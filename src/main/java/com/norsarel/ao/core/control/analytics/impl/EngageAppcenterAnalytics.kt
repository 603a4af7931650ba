/*
 * Sends a named event with string properties to App Center Analytics. It sends only when both App
 * Center and Analytics report enabled.
 */
package com.norsarel.ao.core.control.analytics.impl

import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics

open class EngageAppcenterAnalytics {

    fun trackEvent(eventName: String, properties: Map<String, String>) {

        // get() waits for the asynchronous enabled-state result before checking it.
        if (AppCenter.isEnabled().get()) {
            if (Analytics.isEnabled().get()) {
                Analytics.trackEvent(eventName, properties)
            }
        }

    }

}
