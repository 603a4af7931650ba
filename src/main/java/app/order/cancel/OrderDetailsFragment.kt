/*
 * Shows the pending orders as pages of a PendingOrderPagerAdapter, with a tab strip above them,
 * and sends the user elsewhere when orders are missing or expired. The inject method fills the
 * dependencies from the Dagger component. onViewCreated then builds the tabs and pager, gives the
 * adapter callbacks for going back, notifying and navigating, and selects the page for the order
 * id passed in the arguments. onResume re-checks expiry each time the page returns. navigateBack
 * decides what to show once an order is gone: it leaves when that was the last page, otherwise it
 * moves to a neighbouring page and refreshes the adapter.
 */
package app.order.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.navigation.NavEvent
import app.order.tabs.PendingOrderPagerAdapter
import com.google.android.material.tabs.TabLayout
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import javax.inject.Inject

class OrderDetailsFragment :
    BasePageFragment(),
    BasePageFragment.OnFragmentBackPressedListener {

    @Inject
    lateinit var orderButler: IOrderButler

    lateinit var viewPager: ViewPager
    lateinit var adapter: PendingOrderPagerAdapter

    override fun getDrawerModule(): DrawerSection {
        return DrawerSection.ORDER
    }

    override fun getAnalyticsLabel(): String {
        return getTextValue(R.string.analytics_page_order_placed)
    }

    override fun getFragmentLabel(): String {
        return stringsManager[R.string.OrderPlaced_NavBarTitle]
    }

    /**
     * Each field is assigned by hand from the component's providers. orderButler is lateinit, so
     * this must run before onResume or onViewCreated reads it, or those calls throw
     * UninitializedPropertyAccessException.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).apply {
            app = provideApp(engageModule)
            analyticsHelper = provideAnalyticsHelperProvider.get()
            bus = provideBusProvider.get()
            colorsManager = provideColorsManagerProvider.get()
            configuration = provideCoreConfigurationProvider.get()
            engageLogger = provideEngageLoggerProvider.get()
            navigationMapper = provideNavigationMapper(engageModule)
            stringsManager = provideStringsManagerProvider.get()

            appSessionButler = provideAppSessionButlerProvider.get()
            barcodeTasker = provideLoyaltyBarcodeTaskerProvider.get()
            cartButler = provideCartButlerProvider.get()
            context = provideContext(engageModule)
            customerButler = provideCustomerButlerProvider.get()
            fontButler = provideFontButlerProvider.get()
            imageLoader = provideImageLoaderProvider.get()
            loyaltyButler = provideLoyaltyButlerProvider.get()
            loyaltyPlanFormatter = provideLoyaltyPlanFormatterProvider.get()
            messagesButler = provideMessagesButlerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()

            orderButler = provideOrderButlerProvider.get()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.frag_order_details, container, false)
    }

    /**
     * Back always targets the home root rather than the previous page.
     */
    override fun onFragmentBackPressed() {
        navigateToTargetFromInitiator(NavEvent.ROOT_HOME_SELECTED, null, true)
    }

    //-----------------------------------------------------------------------------------------
    // Fragment Lifecycle
    //-----------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // With no pending orders, dismissing the notice navigates with ORDER_EXPIRED, and the loop
        // below runs zero times.
        if (orderButler.allPendingOrders.isEmpty()) {
            // Show notification and navigate away on dismiss
            showNotification(
                Notification.Builder(R.string.Anywhere_OrderExpired_Body)
                    .apply { actionOnDismiss = Notification.OnActionListener {
                        navigateToTargetFromInitiator(NavEvent.ORDER_EXPIRED, null, false)
                    } }
                    .build(),
                false,
                null,
                false
            )
        }

        // Each expired order triggers its own showNotification call, and its dismiss removes that
        // order and then runs navigateBack.
        for (pendingOrder in orderButler.allPendingOrders.values) {
            if (orderButler.pendingOrderHasExpired(pendingOrder.orderId)) {
                showNotification(
                    Notification.Builder(R.string.Anywhere_OrderExpired_Title)
                        .apply { actionOnDismiss = Notification.OnActionListener {
                            orderButler.removePendingOrder(pendingOrder.orderId)
                            navigateBack()
                        } }
                        .build(),
                    false,
                    null,
                    false
                )
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.frag_order_details_pager)

        val tabLayout: TabLayout = view.findViewById(R.id.frag_order_details_tabs)
        tabLayout.setBackgroundColor(colorsManager.getColor(R.color.orderPlacedTabBackground))
        tabLayout.setSelectedTabIndicatorColor(colorsManager.getColor(R.color.orderPlacedTabUnderline))

        // The -1 fallback applies only when there is no arguments bundle; a bundle without the key
        // makes getInt return 0, which selects the first page.
        val orderId: Int = arguments?.getInt("pending_order_id") ?: -1

        tabLayout.setupWithViewPager(viewPager)
        // The tabs appear only with two or more pending orders; with zero or one the strip is
        // GONE.
        if (orderButler.allPendingOrders.size < 2) {
            tabLayout.visibility = View.GONE
        } else {
            tabLayout.visibility = View.VISIBLE
        }
        // ViewPager keeps up to five pages alive on each side of the current one instead of
        // recreating them on swipe.
        viewPager.offscreenPageLimit = 5

        adapter =
            PendingOrderPagerAdapter(requireFragmentManager(), { navigateBack() },
                { notification -> showNotification(notification, false, null, false) },
                { event, args ->
                    this.navigateToTargetFromInitiator(
                        event,
                        args
                    )
                })
        viewPager.adapter = adapter

        // The page is chosen by the position of the order id in the adapter's pendingOrderIdList,
        // not by the id itself.
        if (orderId >= 0) {
            viewPager.currentItem = adapter.pendingOrderIdList.indexOf(orderId)
        }

    }

    override fun pageUsesBarcodeAction(): Boolean {
        return true
    }

    /**
     * The adapter callback and the expiry dismiss both call this method. The count is read before
     * refreshOrders, so it still includes the order that was just removed.
     */
    private fun navigateBack() {
        // A count below 2 means the removed order was the only one, so the page navigates with
        // ORDER_CANCELLED and finishes the hosting activity.
        if (adapter.count < 2) {
            // Cancelled last order
            navigateToTargetFromInitiator(NavEvent.ORDER_CANCELLED)
            baseActivity?.finish()
        } else {
            // Cancelled one of multiple orders
            // Go to another order
            val position = viewPager.currentItem
            // For example, from page 2 the pager moves to page 1, and from page 0 it moves right
            // to page 1, before refreshOrders(true) rebuilds the pages.
            if (position > 0) {
                viewPager.currentItem = position - 1
            } else {
                viewPager.currentItem = 1
            }
            adapter.refreshOrders(true)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
