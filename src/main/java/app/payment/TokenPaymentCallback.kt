package app.payment

import app.di.getCardBrandCode
import app.di.getCardType
import com.norsarel.ao.core.model.payment.PaymentEntry
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentWidget
import com.norsarel.engage.api.connectedPayments.model.CpToken
import com.norsarel.engage.api.nolo.model.payment.NoloPayment

/*
TokenPaymentCallback fires the PaymentCallback.onPaymentSelected callback
once the card has been tokenized using Connected Payments.
 */
class TokenPaymentCallback(private val entry: PaymentEntry, private val callback: PaymentWidget.PaymentCallback) : Function1<CpToken, Unit>
{
	/**
	 * The card number must be all digits within Long range, or toLong throws before the callback
	 * fires.
	 */
	override fun invoke(cpToken: CpToken)
	{
		//Create the payment object from the token.
		//Additionally stash the fields the user entered (card number, exp date, cvv)
		//Also stash the card type computed from the card number.

		val cardType = getCardType(entry.cardNumber.toLong())
		val paymentType = getCardBrandCode(cardType)

		// The entered number, expiry and CVV travel with the token so the payment carries what the
		// user typed.
		val payment = NoloPayment(cpToken, entry.cardNumber, entry.expirationDate, entry.cvv, paymentType)

		callback.onPaymentSelected(payment)
	}
}
