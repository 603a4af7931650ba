package com.norsarel.ao.core.control.tasker.settings.impl

import api.EngageApiDirector
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.engage.api.nolo.model.company.NoloCompanyObmeVo
import java.util.Objects
import nolo.callbacks.NoloCallback
import javax.inject.Inject

/**
 * Tasker that handles retrieval of order modes allowed by company accounts
 */
class LoadObmeVoTasker : BaseTasker() {

    // butlers
    @Inject
    lateinit var settingsButler: ISettingsButler

    // order mode retrieval timeout of 6 hours
    val SETTINGS_TIMEOUT: Long = 21600000 // 21,600,000 ms == 6 hours

    /**
     * Dependencies are pulled from the Dagger component by hand instead of by member injection;
     * the cast fails if the injector is another type.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            analyticsHelper = provideAnalyticsHelperProvider.get()
            bus = provideBusProvider.get()
            context = provideContext(engageModule)
            // engageModule is checked only after provideContext has already used it.
            Objects.requireNonNull(engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager = provideStringsManagerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
        }
    }

    /**
     * Makes call to api to retrieve list of supported modes allowed by site
     *
     * @param done The handler to perform when done
     */
    fun loadSupportedObmeVo(done: () -> Unit) {
        engageApiDirector.nolo.companyApi.supportedObmeVo
            .enqueue(NoloCallback(object : EngageCallbackHandler<NoloCompanyObmeVo>("LOAD SUPPORTED ORDER MODES") {

                // Failure still calls done, so the caller moves on and the stored company order
                // modes are left as they were.
                override fun onFailure(status: Int, errorCode: String, errorMessage: String) = done().let { false }

                override fun onSuccess(status: Int, result: NoloCompanyObmeVo?) {
                    // Parse the list of Supported Order Modes from Company
                    (result as NoloCompanyObmeVo?)?.let {
                        // Only a non-null result replaces the stored modes; a null result leaves
                        // them unchanged but still reaches done below.
                        settingsButler.setCompanyObmeVo(it.supportedObmeVo)
                    }
                    // Called on every success, including a null result, so callers always get
                    // exactly one done per call.
                    done()
                }
            }, engageApiDirector.nolo.api))
    }
}
