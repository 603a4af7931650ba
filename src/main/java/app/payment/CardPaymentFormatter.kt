/*
 * Formats card payments for display with collaborators taken from the Dagger component in init,
 * including the inherited strings manager that PaymentFailureCallback also reads.
 * describeCardPayment passes the payment's method type and account number to the payment
 * formatter.
 */
package app.payment

import app.checkin.payment.ConnectedPaymentsTasker
import app.di.provideContext
import app.payment.base.InjectedBase
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.formatter.IPaymentFormatter
import com.norsarel.engage.api.nolo.model.payment.NoloPayment
import com.unionjoints.engage.R
import javax.inject.Inject

class CardPaymentFormatter : InjectedBase()
{
	@Inject
	lateinit var connectedPaymentsCoordinator: ConnectedPaymentsTasker

	@Inject
	lateinit var paymentFormatter: IPaymentFormatter

	init
	{
		val engageComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent

		context = provideContext(engageComponent.engageModule)

		stringsManager = engageComponent.provideStringsManagerProvider.get()
		connectedPaymentsCoordinator = engageComponent.provideConnectedPaymentsCoordinatorProvider.get()
		paymentFormatter = engageComponent.providePaymentFormatterProvider.get()
	}

	fun describeCardPayment(cardPayment: NoloPayment): String
	{
		return paymentFormatter.getCardNickname(cardPayment.paymentMethodType, cardPayment.accountNumber)
	}

	fun getCardTypeLabel(cardType: Int): String
	{
		return when (cardType)
		{
			// Code 11 maps to the saved-card string and code 10 to the new-card string; any other
			// code, such as 12, yields an empty string.
			11 -> stringsManager[R.string.Payment_SavedCard]

			10 -> stringsManager[R.string.Payment_NewCard]

			else -> ""
		}
	}
}
