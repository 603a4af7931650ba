/*
 * Acts as a no-argument failure handler: invoking it reports the tokenized-payment processing
 * error to the payment callback as a notification, with the text looked up through the formatter's
 * strings manager.
 */
package app.payment

import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentWidget
import com.unionjoints.engage.R

class PaymentFailureCallback(
		private val formatter: CardPaymentFormatter,
		private val callback: PaymentWidget.PaymentCallback) : Function0<Unit>
{
	override fun invoke()
	{
		callback.onFailure(Notification.buildFromMessage(formatter.stringsManager[R.string.error_processing_tokenized_payment]).build())
	}
}
