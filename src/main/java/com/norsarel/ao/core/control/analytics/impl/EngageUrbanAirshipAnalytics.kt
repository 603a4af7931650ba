/*
 * At construction, takes a logger and a settings butler from the stored DaggerEngageComponent's
 * providers rather than through member injection.
 */
package com.norsarel.ao.core.control.analytics.impl

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.app.logging.EngageLogger
import com.norsarel.ao.core.control.butler.ISettingsButler
import javax.inject.Inject

open class EngageUrbanAirshipAnalytics {

    @Inject
    internal lateinit var engageLogger: EngageLogger

    @Inject
    internal lateinit var settingsButler: ISettingsButler

    init {
        // Throws if EngageDaggerManager.component is unset or is not the generated
        // DaggerEngageComponent type.
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        this.engageLogger = injector.provideEngageLoggerProvider.get()
        this.settingsButler = injector.provideSettingsButlerProvider.get()
    }

}
