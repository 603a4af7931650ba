/*
 * Fetches the server's current time and keeps it in ServerButler state, saved to persistence.
 * inject() must run before getServerTime so that serverButler and engageApiDirector are set. Only
 * a non-null Calendar changes the state. A null result or a failure leaves the previously stored
 * time in place.
 */
package com.norsarel.ao.core.control.tasker.time.impl

import app.di.provideContext
import api.EngageApiDirector
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.impl.ServerButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import java.util.Calendar
import java.util.Objects
import javax.inject.Inject

class GetServerTimeTasker : BaseTasker() {
    @Inject
    lateinit var serverButler: ServerButler

    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = injector.provideAnalyticsHelperProvider.get()
        bus = injector.provideBusProvider.get()
        context = provideContext(injector.engageModule)
        Objects.requireNonNull(injector.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = injector.provideStringsManagerProvider.get()
        serverButler = injector.provideServerButlerProvider.get()
    }

    fun getServerTime() {
        engageApiDirector.getServerTimeCall(object : EngageCallbackHandler<Any>("GET SERVER TIME") {
            override fun onSuccess(requestCode: Int, data: Any?) {
                // Non-null data that is not a Calendar throws ClassCastException here.
                val calendar = data as Calendar?

                if (calendar != null) {
                    serverButler.state.serverTime = calendar
                    // Saving right after the assignment lets the time persist beyond this process.
                    serverButler.saveStateToPersistence()
                }
            }

            override fun onFailure(requestCode: Int, errorCode: String, errorMessage: String): Boolean {
                // Failure does nothing but return true, so no stored state changes.
                return true
            }
        })
    }
}
