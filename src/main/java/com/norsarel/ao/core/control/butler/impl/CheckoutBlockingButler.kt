package com.norsarel.ao.core.control.butler.impl

import app.di.applySiteTimeZone
import app.di.getHoursForTime
import app.di.isTimeBefore
import app.di.isTimeBeforeWithBuffer
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.ICheckoutBlockingButler
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.butler.ISiteButler
import com.norsarel.ao.core.model.menu.CheckoutBlockReason
import com.norsarel.engage.api.nolo.model.constants.NoloProductType
import com.norsarel.engage.api.nolo.model.site.NoloSite
import java.util.Calendar
import javax.inject.Inject

/**
 * Responsible for determines whether or not it's possible to checkout.
 */
open class CheckoutBlockingButler : ICheckoutBlockingButler {

    @Inject
    lateinit var cartButler: ICartButler

    @Inject
    lateinit var orderButler: IOrderButler

    @Inject
    lateinit var settingsButler: ISettingsButler

    @Inject
    lateinit var siteButler: ISiteButler

    init {
        with(EngageDaggerManager.getInjector() as DaggerEngageComponent) {
            cartButler = provideCartButlerProvider.get()
            orderButler = provideOrderButlerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
            siteButler = provideSiteButlerProvider.get()
        }
    }

    /**
     * Return CheckoutBlockReason based on if the current cart promises are valid and
     * the cart subtotal is within limits.
     */
    override fun isCheckoutBlocked(): CheckoutBlockReason {
        // The site and promise checks run first; subtotal limits only matter when they pass.
        val reason = isCheckoutBlocked(cartButler.cartSite, cartButler.cartPromiseTimeMillis)

        with (reason) {
            if (this == CheckoutBlockReason.NONE &&
                    !cartButler.isCartSubtotalWithinLimits)
                // TOTALS is reported only when nothing else blocks checkout.
                return CheckoutBlockReason.TOTALS
        }

        return reason
    }

    /**
     * Return CheckoutBlockReason based on if the cart promises are valid.
     */
    override fun isCheckoutBlocked(site: NoloSite?, promiseTimeMillis: Long): CheckoutBlockReason {
        // check the site is available and supports ordering
        val isSiteAvailable = site != null && siteButler.isSiteAvailable(site) &&
                siteButler.doesSiteSupportOrdering(site)

        if (isSiteAvailable) {
            // check store using only stored value
            val isPaymentOptionsStoreValueOnly = settingsButler.paymentLocationHasOnlyStoredValue(site!!.id)
            // Stored-value-only sites block checkout unless the user uses stored value and the
            // site offers that product.
            val isSessionUserStoredValue = settingsButler.usesStoredValue()
            val isSupportsStoredValue = site.availableProducts.contains(NoloProductType.PRODUCT_TYPE_STORED_VALUE)

            if (isPaymentOptionsStoreValueOnly &&
                    (!isSessionUserStoredValue || !isSupportsStoredValue)
            ) {
                // cannot order if store uses only stored value and
                // user is not registered for stored value
                return CheckoutBlockReason.NO_SUPPORTED_PAYMENT
            }

            // the promise time is only checked for mobile ordering type 0
            if (settingsButler.mobileOrderingType != 0) {
                // For any mobile ordering type other than 0, open hours and the promise time are
                // not checked at all.
                return CheckoutBlockReason.NONE
            } else {
                // a negative promise time is not valid
                if (promiseTimeMillis < 0) return CheckoutBlockReason.DATE

                // the cutoff time to accept orders
                val currentTime = Calendar.getInstance()
                // Hours and cutoff are compared in the site's time zone, not the device's.
                applySiteTimeZone(site, currentTime)
                val bufferPm = settingsButler.getSetting(site.id, SETTING_BUFFERPM).intValue
                val store = getHoursForTime(site, currentTime, bufferPm, true)
                val cutoffTime = store.closingTime
                // The cutoff keeps its clock time but moves to today's date, so it can be compared
                // with the absolute promise time.
                val cutoffTimeForDateCompare = cutoffTime.clone() as Calendar
                cutoffTimeForDateCompare.set(Calendar.YEAR, currentTime.get(Calendar.YEAR))
                cutoffTimeForDateCompare.set(Calendar.MONTH, currentTime.get(Calendar.MONTH))
                cutoffTimeForDateCompare.set(Calendar.DATE, currentTime.get(Calendar.DATE))

                // Site hour type 2 skips all hour checks, even a closed flag.
                if (store.siteHourType == 2) {
                    return CheckoutBlockReason.NONE
                } else if (store.isClosed) {
                    return CheckoutBlockReason.DATE
                } else {
                    val openingTime = store.openingTime
                    // A cutoff earlier than the opening time, for example opening at 17:00 and
                    // closing at 02:00, means the business day ends after midnight.
                    val businessDayCrossesMidnight = isTimeBefore(cutoffTime, openingTime)
                    val allowOrderBeforeOpen = settingsButler.getSetting(
                        site.id,
                        SETTING_ALLOW_CHECKIN_BEFORE_OPEN
                    ).booleanValue

                    // Without the setting, orders before opening time are blocked with TIME rather
                    // than DATE.
                    if (!allowOrderBeforeOpen && isTimeBefore(currentTime, openingTime)) {
                        return CheckoutBlockReason.TIME
                    }
                    if (businessDayCrossesMidnight ||
                            isTimeBeforeWithBuffer(currentTime, cutoffTime, bufferPm)) {
                        if (businessDayCrossesMidnight) {
                            // For a day that crosses midnight, the cutoff is tomorrow, so a
                            // promise at 01:00 tonight is still accepted.
                            cutoffTimeForDateCompare.add(Calendar.DATE, 1)
                        }
                        val limit = Calendar.getInstance()
                        limit.timeInMillis = promiseTimeMillis
                        // ordering outside of hours
                        if (cutoffTimeForDateCompare.before(limit)) {
                            // A promise later than the cutoff falls outside the current business
                            // day.
                            return CheckoutBlockReason.DATE
                        }
                    } else {
                        // past the cutoff time for the day
                        return CheckoutBlockReason.DATE
                    }
                }
            }
        } else {
            // site unavailable or doesn't support ordering
            return CheckoutBlockReason.EMERGENCY_CLOSE
        }
        return CheckoutBlockReason.NONE
    }

    companion object {
        /**
         * Site setting allowing orders to be checked in before the store opens.
         */
        private const val SETTING_ALLOW_CHECKIN_BEFORE_OPEN = "mobileallowcheckinorderbeforestoreopen"

        /**
         * Site setting read as an int and used as the closing buffer for both the hours lookup and
         * the cutoff check.
         */
        private const val SETTING_BUFFERPM = "bufferpm"
    }
}
