/*
 * Converts card expiry text in MM/yy form to a Calendar set to the last day of that month, and
 * back to MM/yy text. Both directions use Locale.US, so the pattern does not depend on the device
 * locale.
 */
package app.payment

import app.di.provideContext
import app.payment.base.InjectedBase
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ExpirationDateFormatter : InjectedBase()
{
	init
	{
		val engageComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent

		context = provideContext(engageComponent.engageModule)

		stringsManager = engageComponent.provideStringsManagerProvider.get()
	}

	fun parseExpirationDate(expDateText: String): Calendar?
	{
		if (expDateText.isNotEmpty())
		{
			try
			{
				val format = SimpleDateFormat("MM/yy", Locale.US)

				format.isLenient = false

				val expDateDay = Calendar.getInstance()

				val position = ParsePosition(0)

				val date = format.parse(expDateText, position)

				// Rejects trailing text such as "04/27x". A failed parse leaves the index at 0, so
				// any unparseable input is also rejected, and the catch below turns both cases
				// into null.
				if (position.index != expDateText.length)
				{
					throw ParseException(expDateText, position.index)
				}

				// Guards the nullable date returned by the parser.
				if (date != null)
				{
					expDateDay.time = date

					// Moves to the month's last day: a month parsed as April becomes April 1, then
					// May 1, then April 30.
					expDateDay[Calendar.DAY_OF_MONTH] = 1

					expDateDay.add(Calendar.MONTH, 1)

					expDateDay.add(Calendar.DAY_OF_MONTH, -1)
				}

				return expDateDay
			}
			catch (pe: ParseException)
			{
				return null
			}
		}

		return null
	}

	fun formatExpirationDate(expDate: Calendar): String
	{
		val format = SimpleDateFormat("MM/yy", Locale.US)

		return format.format(expDate.time)
	}
}
