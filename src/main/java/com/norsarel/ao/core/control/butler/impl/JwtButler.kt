/*
 * Keeps JSON Web Token state for a BaseButler: getStateInstance supplies an empty JwtState under
 * the key JwtState, and inject fills the base dependencies and the customer butler from the Dagger
 * component.
 */
package com.norsarel.ao.core.control.butler.impl

import app.di.provideApp
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.base.BaseButler
import javax.inject.Inject

class JwtButler : BaseButler<Any>() {

    override fun getStateInstance(): Any = JwtState()

    override fun getStateKey(): String = "JwtState"

    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            app = provideApp(it.engageModule)
            bus = it.provideBusProvider.get()
            context = provideContext(it.engageModule)
            engageLogger = it.provideEngageLoggerProvider.get()
            vault = it.provideVaultProvider.get()

            // the app is provided once more; the result is not used
            provideApp(it.engageModule)

            customerButler = it.provideCustomerButlerProvider.get()
        }
    }

    /**
     * Assigned in inject from the component's provider rather than by field injection; since it is
     * lateinit, reading it before inject runs throws.
     */
    @Inject
    lateinit var customerButler: ICustomerButler

    class JwtState {
        @JvmField
        var expirationTime: Long? = null

        @JvmField
        var token: String = ""
    }
}
