/*
 * Holds a Context obtained at construction by passing the stored component's engageModule to
 * provideContext.
 */
package com.norsarel.ao.core.control.analytics.impl

import android.content.Context
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import javax.inject.Inject

open class EngageBranchIoAnalytics {

    /**
     * The initializer runs on construction, so EngageDaggerManager.component must already hold a
     * DaggerEngageComponent.
     */
    @Inject @JvmField
    var context: Context = provideContext((EngageDaggerManager.getInjector() as DaggerEngageComponent).engageModule)

}
