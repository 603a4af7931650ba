/*
 * Holds legal policy state for a BaseButler: getStateInstance supplies a fresh LegalState under
 * the key LegalState, and inject takes the app, bus, context, logger and vault from the Dagger
 * component.
 */
package com.norsarel.ao.core.control.butler.impl

import app.di.provideApp
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.base.BaseButler
import com.norsarel.engage.api.nolo.model.privacy.NoloPrivacyAgreementContents

/**
 * Butler which keeps the state related to legal policies
 * in the application.
 */
class LegalButler : BaseButler<Any>() {

    override fun getStateInstance(): Any = LegalState()

    override fun getStateKey(): String = "LegalState"

    /**
     * Casts the injector to DaggerEngageComponent, so any other injector type fails here with a
     * ClassCastException.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            app = provideApp(it.engageModule)
            bus = it.provideBusProvider.get()
            context = provideContext(it.engageModule)
            engageLogger = it.provideEngageLoggerProvider.get()
            vault = it.provideVaultProvider.get()
        }
    }

    class LegalState {
        /**
         * Null until privacy agreement contents are stored.
         */
        @JvmField
        var privacyAgreementContents: NoloPrivacyAgreementContents? = null
    }
}
