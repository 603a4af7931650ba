/*
 * Refreshes the cached available-files list of a design from the content CDN when the list is
 * stale or a refresh is forced. getAvailableFiles checks the staleness flag and the CDN base URL
 * from the content butler, then queues a request on the shared content client and stores any
 * returned list in the available-files butler. The caller's callback gets onCompletion whether the
 * request was skipped, succeeded or failed. inject must run first, because both butlers and the
 * API director are read without checks.
 */
package com.norsarel.ao.core.control.tasker.content.impl

import app.di.provideContext
import api.EngageApiDirector
import nolo.callbacks.NoloCallback
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IAvailableFilesButler
import com.norsarel.ao.core.control.butler.IContentButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.content.IGetAvailableFilesTasker
import com.norsarel.engage.api.nolo.model.contents.NoloAvailableFilesResponse
import java.util.Objects
import javax.inject.Inject

class GetAvailableFilesTasker : BaseTasker(), IGetAvailableFilesTasker {

    @Inject
    lateinit var availableFilesButler: IAvailableFilesButler

    @Inject
    lateinit var contentButler: IContentButler

    /**
     * Example: forceRefresh false with a fresh list skips the request and calls onCompletion
     * synchronously, and forceRefresh true never queries staleness because of short-circuit
     * evaluation. A null or blank CDN URL skips the request even when forced.
     */
    override fun getAvailableFiles(designId: Int,
                                   forceRefresh: Boolean,
                                   callback: IGetAvailableFilesTasker.GetAvailableFilesCallback?) {
        val contentBaseUrl = contentButler.getCdnBaseUrl()
        if ((forceRefresh || availableFilesButler.isAvailableFileListStale(designId))
            && contentBaseUrl != null && !contentBaseUrl.isBlank()) {
            val contentClient = engageApiDirector.contentClient

            // The request goes to the CDN, so the base URL is switched only while the call is created and queued
            contentClient.api.setBaseUrl(contentBaseUrl)
            val engageCall = contentClient.api.service.getAvailableFiles(designId, contentClient.api.requestParameter)

            engageCall.enqueue(NoloCallback(object : EngageCallbackHandler<NoloAvailableFilesResponse>("GET AVAILABLE FILES") {
                override fun onSuccess(resultCode: Int, response: NoloAvailableFilesResponse?) {
                    val getAvailableFilesResponse = response as NoloAvailableFilesResponse?
                    if (getAvailableFilesResponse != null && getAvailableFilesResponse.availableFiles != null) {

                        // Only a non-null list overwrites the cache; a null body or list leaves
                        // the previous list in place but still counts as completion.
                        availableFilesButler.setAvailableFiles(designId, getAvailableFilesResponse.availableFiles)
                    }

                    callback?.onCompletion()
                }

                override fun onFailure(resultCode: Int,
                                       errorCode: String,
                                       errorMessage: String): Boolean {
                    callback?.onCompletion()

                    return false
                }
            }, contentClient.api))
            // The reset follows enqueue directly, not the response, so later requests on this
            // shared client use the default URL again.
            contentClient.api.resetBaseUrl()
        } else {
            callback?.onCompletion()
        }
    }

    override fun getBaseDesignAvailableFiles(forceRefresh: Boolean, callback: IGetAvailableFilesTasker.GetAvailableFilesCallback?) {
        // Delegates with design id 1, so the same force, staleness and URL rules apply.
        getAvailableFiles(1, forceRefresh, callback)
    }

    override fun inject() {
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = component.provideAnalyticsHelperProvider.get()
        bus = component.provideBusProvider.get()
        context = provideContext(component.engageModule)
        Objects.requireNonNull(component.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = component.provideStringsManagerProvider.get()

        availableFilesButler = component.provideAvailableFilesButlerProvider.get()
        contentButler = component.provideContentButlerProvider.get()
    }

}
