/*
 * At construction, fills its injected fields by hand from providers on the DaggerEngageComponent
 * held in EngageDaggerManager. The API director comes from its static instance instead.
 * Construction therefore requires the component to be set first.
 */
package com.norsarel.ao.core.control.analytics.impl

import api.EngageApiDirector
import com.norsarel.ao.core.app.config.CoreConfiguration
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IAppSessionButler
import com.norsarel.ao.core.control.butler.ICustomerButler
import java.util.Objects
import javax.inject.Inject

class EngageAzureAnalytics {

    @Inject
    internal lateinit var engageApiDirector: EngageApiDirector

    @Inject
    internal lateinit var appButler: IAppSessionButler

    @Inject
    internal lateinit var customerButler: ICustomerButler

    @Inject
    internal lateinit var configuration: CoreConfiguration

    init {
        // Throws if no component has been set, and throws ClassCastException if the stored
        // component is not DaggerEngageComponent.
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        // Throws NullPointerException when engageModule is null, before any field is assigned.
        Objects.requireNonNull(component.engageModule)
        engageApiDirector = EngageApiDirector.instance
        appButler = component.provideAppSessionButlerProvider.get()
        customerButler = component.provideCustomerButlerProvider.get()
        configuration = component.provideCoreConfigurationProvider.get()
    }

}
