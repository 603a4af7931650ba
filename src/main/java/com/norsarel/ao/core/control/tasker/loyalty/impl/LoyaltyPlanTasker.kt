/*
 * Fetches the customer's extended loyalty standings for their card number, stores them in the
 * loyalty butler, then notifies the caller. getLoyaltyPlan builds a handler and enqueues the
 * request on the loyalty API controller's Nolo API. Whether the request succeeds or fails, the
 * handler calls onCompletion. The butlers and the BaseTasker fields used here must be set by
 * inject first.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl

import api.EngageApiDirector
import nolo.callbacks.NoloCallback
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ILoyaltyButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyExtendedStandings
import javax.inject.Inject

/**
 * Implementation of [ILoyaltyPlanTasker]
 */
class LoyaltyPlanTasker : BaseTasker(), ILoyaltyPlanTasker {

    @Inject lateinit var customerButler : ICustomerButler
    @Inject lateinit var loyaltyButler  : ILoyaltyButler

    // region Public Methods

    override fun getLoyaltyPlan(callback: ILoyaltyPlanTasker.LoyaltyPlanCallback?) {
        // With a null callback no request is sent, so the stored standings stay as they were.
        if (callback != null) {
            val loyaltyApi = engageApiDirector.loyaltyApi
            val cardNumber: String = customerButler.loyaltyCardNumber
            val handler: BaseTasker.EngageCallbackHandler<LoyaltyExtendedStandings> =
                object : BaseTasker.EngageCallbackHandler<LoyaltyExtendedStandings>("GET EXTENDED STANDINGS") {
                    override fun onSuccess(statusCode: Int, standings: LoyaltyExtendedStandings?) {
                        // A success with no body still completes, but the butler's standings are
                        // not updated.
                        if (standings != null) {
                            loyaltyButler.setExtendedStandings(standings)
                        }
                        callback.onCompletion()
                    }

                    // Failure reports completion the same way as success, so callers cannot tell
                    // the two apart through the callback.
                    override fun onFailure(statusCode: Int, errorCode: String, errorMessage: String): Boolean {
                        callback.onCompletion()
                        return false
                    }
                }
            val apiController = loyaltyApi.apiController
            // The company code comes from the same controller that sends the request, and the
            // handler runs later through the NoloCallback wrapper.
            apiController.noloApi.getExtendedStandings(apiController.companyCode, cardNumber)
                .enqueue(NoloCallback<LoyaltyExtendedStandings>(handler, loyaltyApi.apiController))
        }
    }

    /**
     * Dependencies are pulled straight from the Dagger component rather than by member injection,
     * so any new injected field needs its own assignment here or it stays uninitialized.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let { daggerEngageComponent ->
            analyticsHelper = daggerEngageComponent.provideAnalyticsHelperProvider.get()
            bus             = daggerEngageComponent.provideBusProvider.get()
            context         = provideContext(daggerEngageComponent.engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager  = daggerEngageComponent.provideStringsManagerProvider.get()
            customerButler  = daggerEngageComponent.provideCustomerButlerProvider.get()
            loyaltyButler   = daggerEngageComponent.provideLoyaltyButlerProvider.get()
        }
    }

    // endregion
}
