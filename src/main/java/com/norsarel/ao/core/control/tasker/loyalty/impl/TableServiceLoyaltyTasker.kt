/*
 * Links the signed-in customer's loyalty card to a table-service check through the mp API holder
 * and reports the outcome through two plain lambdas. addTableServiceLoyalty wraps those lambdas in
 * an inner handler. The VoidResultCallback receives that handler for both of its handler roles.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl

import api.EngageApiDirector
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import javax.inject.Inject
import mobilepay.callbacks.VoidResultCallback

class TableServiceLoyaltyTasker : BaseTasker() {

    @Inject lateinit var customerButler : ICustomerButler

    /**
     * Attaches the customer's loyalty card number to the table check with the given code; the
     * request has no response body, so only success or failure is reported.
     */
    fun addTableServiceLoyalty(checkCode: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val handler = AddTableServiceLoyaltyHandler(onSuccess, onFailure, "MP ASSIGN LOYALTY TO CHECK")
        val holder = engageApiDirector.mpApi
        // The same handler instance fills both handler slots of VoidResultCallback, and the card
        // number is read from the customer butler at call time.
        holder.owner.api.assignLoyaltyToCheck(checkCode, customerButler.loyaltyCardNumber)
                .enqueue(VoidResultCallback(holder, handler, handler))
    }

    /**
     * Each base callback maps to one lambda, and neither lambda receives the status code or the
     * error details.
     */
    inner class AddTableServiceLoyaltyHandler(
        private val successHandler : () -> Unit,
        private val failureHandler : () -> Unit, loggingTag : String
    ) : BaseTasker.EngageCallbackHandler<Void>(loggingTag) {

        override fun onSuccess(statusCode: Int, result: Void?) {
            successHandler()
        }

        override fun onFailure(statusCode: Int, errorCode: String, errorMessage: String): Boolean {
            failureHandler()
            return false
        }
    }

    /**
     * Sets only the fields this tasker reads, and it must run before addTableServiceLoyalty
     * touches customerButler or engageApiDirector.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let { daggerEngageComponent ->
            analyticsHelper = daggerEngageComponent.provideAnalyticsHelperProvider.get()
            bus             = daggerEngageComponent.provideBusProvider.get()
            context         = provideContext(daggerEngageComponent.engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager  = daggerEngageComponent.provideStringsManagerProvider.get()
            customerButler  = daggerEngageComponent.provideCustomerButlerProvider.get()
        }
    }
}
