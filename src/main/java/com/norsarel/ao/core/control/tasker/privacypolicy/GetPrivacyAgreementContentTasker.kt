/*
 * Fetches the privacy agreement contents from the API and passes them to a success callback,
 * caching usable results in the legal butler's persisted state. inject() must run first, so that
 * engageApiDirector and legalButler are set before getContents is called. A response counts as
 * usable only when either rendered HTML part is longer than two characters. Otherwise the success
 * path routes to onFailure, which serves the cached contents if there are any, or else passes the
 * shared error notification builder.
 */
package com.norsarel.ao.core.control.tasker.privacypolicy

import android.text.Html
import api.EngageApiDirector
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.impl.LegalButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import nolo.callbacks.NoloCallback
import com.norsarel.engage.api.nolo.model.privacy.NoloPrivacyAgreementContents
import com.unionjoints.engage.R
import java.util.Objects
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tasker that retrieves the contents to be displayed in Privacy and Policy Agreement
 */
@Singleton
class GetPrivacyAgreementContentTasker : BaseTasker() {

    @Inject
    lateinit var legalButler: LegalButler

    /**
     * Each dependency is taken straight from the Dagger component, and the cast throws
     * ClassCastException if the injector is of another type.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            analyticsHelper = provideAnalyticsHelperProvider.get()
            bus = provideBusProvider.get()
            context = provideContext(engageModule)
            Objects.requireNonNull(engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager = provideStringsManagerProvider.get()
            legalButler = provideLegalButlerProvider.get()
        }
    }

    /**
     * A single builder instance is handed to every failure callback.
     */
    private val builder: Notification.Builder = Notification.Builder(R.string.Error_PrivacyPolicyAgreement_Message)

    /**
     * Method handles call to retrieve Privacy Agreement Contents from cloud
     *
     * @param onSuccess The handler to execute on successful call
     * @param onFailure The handler to execute on failed call
     */
    fun getContents( onSuccess: (NoloPrivacyAgreementContents) -> Unit,
                     onFailure: (Notification.Builder) -> Unit) {
        engageApiDirector.nolo.orderApi.privacyAgreementContents
            .enqueue(NoloCallback(object : EngageCallbackHandler<NoloPrivacyAgreementContents>("GET PRIVACY AGREEMENT CONTENTS") {

                override fun onFailure(status: Int, errorCode: String, errorMessage: String): Boolean {
                    // fall back to the stored contents, if any
                    when ((legalButler.state as LegalButler.LegalState).privacyAgreementContents) {
                        // With nothing cached, the caller only gets the error builder; with a
                        // cached copy, the caller sees a success even though the network call
                        // failed.
                        null -> onFailure.invoke(builder)
                        else -> onSuccess.invoke((legalButler.state as LegalButler.LegalState).privacyAgreementContents as NoloPrivacyAgreementContents)
                    }
                    return false
                }

                override fun onSuccess(status: Int, result: NoloPrivacyAgreementContents?) {
                    (result as NoloPrivacyAgreementContents?)?.let {
                        val response = it
                        val clientSideContent = Html.fromHtml(response.clientContent)
                        val ncrSideContent = Html.fromHtml(response.ncrContent)
                        // For example, content "OK" renders to length 2, which is not above 2, so
                        // it is rejected unless the other part passes.
                        if (clientSideContent != null && clientSideContent.length > 2 || ncrSideContent != null && ncrSideContent.length > 2) {
                            (legalButler.state as LegalButler.LegalState).privacyAgreementContents = response
                            // The contents are persisted so that a later failed call can still
                            // fall back to them.
                            legalButler.saveStateToPersistence()
                            onSuccess.invoke(it)
                            // This return skips the fallback below once a usable response has been
                            // delivered.
                            return
                        }
                    }
                    // Error
                    this.onFailure(0, "", "")
                    return
                }
            }, engageApiDirector.nolo.api))
    }
}
