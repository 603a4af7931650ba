package app.checkin.payment

import api.EngageApiDirector
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ILocationButler
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.loyalty.INotifyFeedbackTasker
import com.norsarel.ao.core.control.tasker.order.impl.AldeTorTasker
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.order.NoloOrderCheckInResult
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState
import com.unionjoints.engage.R
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrderCheckInTasker : BaseTasker() {
	@Inject
	lateinit var locationButler: ILocationButler
	@Inject
	lateinit var notifyFeedbackTasker: INotifyFeedbackTasker
	@Inject
    lateinit var orderButler: IOrderButler
	@Inject
	lateinit var settingsButler: ISettingsButler
	@Inject
	lateinit var aldeTorTasker: AldeTorTasker

	/**
	 * Check-in is completed locally only when the total is non-zero and either payment mode is 2
	 * or destination is 4. A zero-total order always goes through the remote check-in.
	 */
	fun checkIn(order: PendingOrder, success: () -> Unit, failure: (Notification) -> Unit) {
        val model = order.order
        // Orders with a non-zero total and payment mode 2 or destination 4 are checked in without calling the server
        val shouldCheckIn = !order.isOrderTotalZero && (model.paymentMode == 2 || model.destination == 4);

        if(shouldCheckIn) {
			completeCheckIn(order, success)
        } else {
			// Perform remote check-in
			val callback = CheckInCallback(order, success, failure, "CHECK IN ORDER")
			engageApiDirector.nolo.checkInOrder(model.siteId, model.orderId, model.destination, callback)
		}
	}



	/**
	 * Shared by the local path in checkIn and by CheckInCallback after the server accepts.
	 * Analytics and the AldeTor update run while the order is still pending, before it is removed.
	 * success runs last, after the notification is published.
	 */
	fun completeCheckIn(order: PendingOrder, success: () -> Unit) {
		// Fire analytics
		analyticsHelper.trackCheckedInOrder(order)

		// The id is read before the order is removed from the pending list.
		val id = order.order.orderId

		// Mark the AldeTor customer as waiting
		aldeTorTasker.updateCustomerState(order, CustomerState.WAITING)

		// Remove from pending orders
		orderButler.removePendingOrder(id)

		// Notify user
		notifyFeedbackTasker.publishNotification()

		// Fire success
		success()
	}

	public override fun inject() {
		val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
		analyticsHelper = component.provideAnalyticsHelperProvider.get()
		bus = component.provideBusProvider.get()
		context = provideContext(component.engageModule)
		engageApiDirector = EngageApiDirector.instance
		stringsManager = component.provideStringsManagerProvider.get()
		locationButler = component.providesLocationButlerProvider.get()
		notifyFeedbackTasker = component.provideNotifyFeedbackTaskerProvider.get()
		orderButler = component.provideOrderButlerProvider.get()
		settingsButler = component.provideSettingsButlerProvider.get()
		aldeTorTasker = component.provideAldeTorTaskerProvider.get()
	}

	/**
	 * An inner class, so that it can call completeCheckIn on the enclosing tasker.
	 */
	inner class CheckInCallback(
		private val order: PendingOrder,
		private val success: () -> Unit,
		private val failure: (Notification) -> Unit,
		identifier: String
	) : EngageCallbackHandler<Any>(identifier) {

		override fun onSuccess(code: Int, data: Any?) {
			// The check-in counts as done only when a result is present and its resultCode is 0. A
			// null result or any other code goes to onFailure with empty error strings.
			if((data as NoloOrderCheckInResult?)?.resultCode == 0)
				completeCheckIn(order, success)
			else
				onFailure(code, "", "")
		}

		/**
		 * The server's error details are ignored, and the user always sees the same generic
		 * check-in error.
		 */
		override fun onFailure(code: Int, errorCode: String, errorMessage: String): Boolean {
			// Fire failure using a generic error notification
			failure(Notification.Builder(R.string.Error_CheckIn_UnexpectedError_Body).build())
			return false
		}
	}
}
