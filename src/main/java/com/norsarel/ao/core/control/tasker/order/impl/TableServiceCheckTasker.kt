/*
 * Fetches a table-service check by code and stores it in tableServiceButler, optionally resetting
 * the amount still to pay to the check's subtotal.
 */
package com.norsarel.ao.core.control.tasker.order.impl

import api.EngageApiDirector
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ITableServiceButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.engage.api.mobilePay.model.check.MPCheck
import javax.inject.Inject

class TableServiceCheckTasker : BaseTasker() {

    @Inject
    lateinit var tableServiceButler: ITableServiceButler

    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).also {
            analyticsHelper = it.provideAnalyticsHelperProvider.get()
            bus = it.provideBusProvider.get()
            context = provideContext(it.engageModule)
            engageApiDirector = EngageApiDirector.instance
            stringsManager = it.provideStringsManagerProvider.get()
            tableServiceButler = it.provideTableServiceButlerProvider.get()
        }
    }

    /**
     * On success the butler is updated before onSuccess runs; on failure the butler is left
     * untouched and only onFailure runs.
     */
    fun getCheck(code: String, resetPartialPayment: Boolean, onSuccess: () -> (Unit), onFailure: () -> (Unit)) {
        engageApiDirector.mpApi.getCheck(code, object : EngageCallbackHandler<Any>("MP GET CHECK") {
            override fun onSuccess(statusCode: Int, response: Any?) {
                val mpCheck = response as MPCheck?
                tableServiceButler.setMPCheck(mpCheck)
                // With resetPartialPayment true, balanceToPay becomes the new subtotal, or null
                // when no check came back; with false, balanceToPay is not touched and keeps its
                // earlier value.
                if (resetPartialPayment) {
                    tableServiceButler.balanceToPay = mpCheck?.subtotal
                }
                onSuccess.invoke()
            }

            override fun onFailure(statusCode: Int, errorCode: String, errorMessage: String): Boolean {
                onFailure.invoke()
                return false
            }
        })
    }
}
