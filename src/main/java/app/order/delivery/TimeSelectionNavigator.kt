/*
 * Chooses the order time for the stored site before the inherited order flow continues. startOrder
 * keeps the NavListener, then either reuses the cart's times or asks loadTimesTasker for available
 * times. A TimesLoadedCallback built with this navigator decides the times and calls back
 * continueNavigation, which resumes super.startOrder with the stored listener.
 */
package app.order.delivery

import app.di.isTimeAhead
import app.order.delivery.FlowStep.NavListener
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICheckoutBlockingButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.ISiteFormatter
import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker
import javax.inject.Inject

open class TimeSelectionNavigator : OrderMenuPresenter() {

    @Inject lateinit var checkoutBlockingButler: ICheckoutBlockingButler
    @Inject lateinit var loadTimesTasker: ILoadAvailableTimesTasker
    @Inject lateinit var settingsButler: ISettingsButler
    @Inject lateinit var siteFormatter: ISiteFormatter
    /**
     * Fills the inherited fields and the four declared here from the Dagger component; the
     * lateinit fields throw if startOrder runs first.
     */
    override fun injectDependencies() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            analyticsHelper = it.provideAnalyticsHelperProvider.get()
            cartButler = it.provideCartButlerProvider.get()
            cartValidation = it.provideCartValidationProvider.get()
            createCartElementsButler = it.provideCreateCartElementsButlerProvider.get()
            loadMenuDataCoordinator = it.provideLoadMenuDataCoordinatorProvider.get()
            menuButler = it.provideMenuButlerProvider.get()
            orderSetupButler = it.provideOrderSetupButlerProvider.get()
            stringsManager = it.provideStringsManagerProvider.get()
            upsellTasker = it.provideUpsellTaskerProvider.get()
            orderSetupAutoSelectionButler = it.provideOrderSetupAutoSelectionButlerProvider.get()
            checkoutBlockingButler = it.provideCheckoutBlockingButlerProvider.get()
            loadTimesTasker = it.provideLoadAvailableTimesTaskerProvider.get()
            settingsButler = it.provideSettingsButlerProvider.get()
            siteFormatter = it.provideSiteFormatterProvider.get()
        }
    }

    override fun startOrder(navListener: NavListener) {
        // Stored first because TimesLoadedCallback and continueNavigation read navListener later,
        // after the times load.
        this.navListener = navListener

        // Without a site result there is nothing to load times for, so the flow is cancelled.
        orderSetupButler.getSiteResult()?.let { siteResult ->
            val siteOffset = siteResult.site.timeOffsetMinutes
            when {
                // The cart's promise time and menu time are reused only if both pass isTimeAhead
                // and the cart's site, order mode and menu all match the current setup.
                cartButler.hasValidCart(true) && isTimeAhead(siteOffset, cartButler.cartPromiseTimeMillis) &&
                        isTimeAhead(siteOffset, menuButler.getMenuTimeMillis()) &&
                        cartButler.cartSiteId == siteResult.site.id &&
                        cartButler.orderMode == orderSetupButler.getOrderMode() &&
                        cartButler.cartMenuId == orderSetupButler.getMenuId() -> {
                    // The cart's promise time and the menu time become the order times, and no
                    // times are loaded.
                    orderSetupButler.setOrderTimes(cartButler.cartPromiseTimeMillis, menuButler.getMenuTimeMillis())
                    super.startOrder(navListener)
                }
                else -> loadTimesTasker.loadAvailableTimes(orderSetupButler.getOrderMode(), siteResult.site,
                    orderSetupButler.getMenuId(), TimesLoadedCallback(this))
            }
        } ?: navListener.onCancel()
    }

    /**
     * Resumes the inherited flow with the listener saved in startOrder; calling it before
     * startOrder leaves that listener unset.
     */
    fun continueNavigation() {
        super.startOrder(navListener)
    }
}
