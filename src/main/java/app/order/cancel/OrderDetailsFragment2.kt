/*
 * Shows the details page for one pending order and, for third-party delivery orders, keeps it
 * updated through a polling loop. onViewCreated looks up the order, picks the delivery or plain
 * layout, sets up the continue button and the cancel link, and fills the detail widgets. In the
 * delivery case it registers statusReceiver and schedules a first job; each
 * "deliveryStatusCallCompleted" broadcast refreshes the progress, driver and map widgets and
 * schedules the next run. onDestroy cancels the job and unregisters the receiver. pendingOrder,
 * set once in onViewCreated, is the state shared by the receiver, cancelCallback and onDestroy.
 */
package app.order.cancel

import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import app.checkin.payment.OrderCheckInTasker
import app.di.adjustOffsetMinutes
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.butler.IOrderHistoryButler
import com.norsarel.ao.core.control.formatter.impl.IOrderDetailsFormatter
import com.norsarel.ao.core.control.tasker.order.ICancelOrderTasker
import com.norsarel.ao.core.control.tasker.order.impl.AldeTorTasker
import com.norsarel.ao.core.control.tasker.order.service.impl.DeliveryStatusServiceManager
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.layout.CustomMapView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock
import com.norsarel.ao.core.ui.custom.widget.checkin.CheckInDestinationPicker
import com.norsarel.ao.core.ui.custom.widget.loading.CustomLoadingWidget
import com.norsarel.ao.core.ui.custom.widget.orderDetails.DeliveryDriverInfoWidget
import com.norsarel.ao.core.ui.custom.widget.orderDetails.DeliveryInfoDetailsWidget
import com.norsarel.ao.core.ui.custom.widget.orderDetails.DeliveryMapWidget
import com.norsarel.ao.core.ui.custom.widget.orderDetails.DeliveryProgressBarWidget
import com.norsarel.ao.core.ui.custom.widget.orderDetails.OrderSummaryDetailsWidget
import com.norsarel.ao.core.ui.custom.widget.orderDetails.StoreDetailsWidget
import com.norsarel.ao.core.ui.postorder.views.OrderDetailsPageHeaderView
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * Shows one pending order picked by its id, the "pending_order_id" argument, with live delivery
 * status polling when the order is a third-party delivery. Removal, notifications and navigation
 * are passed back to the caller through the callbacks its pager adapter sets.
 */
class OrderDetailsFragment2 : BasePageFragment() {

    /**
     * These callbacks are lateinit, so each must be assigned before it is invoked; cancelCallback
     * calls onOrderRemoved and onNotify.
     */
    lateinit var onOrderRemoved: () -> Unit
    lateinit var onNotify: (Notification) -> Unit
    lateinit var onNavigate: (navEvent: NavEvent, args: BaseArgs?) -> Unit

    override fun getDrawerModule(): DrawerSection = DrawerSection.ORDER

    override fun getFragmentLabel(): String = stringsManager.get(R.string.OrderPlaced_NavBarTitle)
    override fun getAnalyticsLabel(): String = getTextValue(R.string.analytics_page_order_placed)

    @Inject
    lateinit var cancelOrderTasker: ICancelOrderTasker

    @Inject
    lateinit var checkInOrderCoordinator: OrderCheckInTasker

    @Inject
    lateinit var deliveryStatusServiceManager: DeliveryStatusServiceManager

    @Inject
    lateinit var aldeTorTasker: AldeTorTasker

    @Inject
    lateinit var orderButler: IOrderButler

    @Inject
    lateinit var orderDetailsFormatter: IOrderDetailsFormatter

    @Inject
    lateinit var orderHistoryButler: IOrderHistoryButler

    /**
     * Delay passed to scheduleJob on every reschedule from statusReceiver, converted to Long
     * there; the very first schedule in onViewCreated passes 1 instead.
     */
    private val jobIntervalMs = 30000

    /**
     * Assigned only in onViewCreated when the order lookup succeeds, then read by statusReceiver,
     * cancelCallback and onDestroy.
     */
    lateinit var pendingOrder: PendingOrder

    lateinit var headerView: OrderDetailsPageHeaderView

    lateinit var bbContinue: ButtonBlock
    private lateinit var scrollView: NestedScrollView

    private lateinit var loadingWidget: CustomLoadingWidget

    private lateinit var progressBarWidget: DeliveryProgressBarWidget
    private lateinit var deliveryMapWidget: DeliveryMapWidget
    private lateinit var driverDetailsWidget: DeliveryDriverInfoWidget
    /**
     * Nullable because it is assigned only in the delivery branch of onViewCreated; the lifecycle
     * methods use safe calls, so they do nothing for other orders.
     */
    private var deliveryStatusMapView: CustomMapView? = null
    private lateinit var gDeliveryStatusGroup: Group

    /**
     * Assigns each field by hand from the component: most come from a provider's get(), while app,
     * navigationMapper and context come from module functions. orderButler, settingsButler and the
     * other fields read in onViewCreated need these values.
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

            cancelOrderTasker = provideCancelOrderTaskerProvider.get()
            checkInOrderCoordinator = provideCheckInOrderCoordinatorProvider.get()
            deliveryStatusServiceManager = provideDeliveryStatusServiceManagerProvider.get()
            aldeTorTasker = provideAldeTorTaskerProvider.get()
            orderButler = provideOrderButlerProvider.get()
            orderDetailsFormatter = provideOrderDetailsFormatterProvider.get()
            orderHistoryButler = provideOrderHistoryButlerProvider.get()
        }
    }

    /**
     * The layout is inflated without attaching; every child view is looked up later in
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.view_order_details_page, container, false)

    override fun onDestroy() {
        // Stop the scheduled delivery status polling job
        val jobScheduler: JobScheduler = context!!.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // The cancel runs for every order, while the unregister below runs only under the same
        // condition that guarded registerReceiver, so it is paired with a registration.
        jobScheduler.cancel(1000)
        if (pendingOrder.isDelivery && settingsButler.isThirdPartyDeliveryEnabled) {
            context?.unregisterReceiver(statusReceiver)
        }
        // The map view gets its destroy call before super.onDestroy, matching the pause and resume
        // forwarding below.
        deliveryStatusMapView?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        deliveryStatusMapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        deliveryStatusMapView?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every view is looked up before the order is read because both branches and the later
        // bindings touch these fields.
        loadingWidget = view.findViewById(R.id.view_order_details_page_progress)
        scrollView = view.findViewById(R.id.view_order_details_page_sv)
        bbContinue = view.findViewById(R.id.view_order_details_page_continue_bb)
        headerView = view.findViewById(R.id.view_order_details_page_header)
        progressBarWidget = view.findViewById(R.id.view_order_details_page_dpbw)
        deliveryMapWidget = view.findViewById(R.id.view_order_details_page_delivery_map_widget)
        driverDetailsWidget = view.findViewById(R.id.view_order_details_page_ddiw)
        gDeliveryStatusGroup = view.findViewById(R.id.view_order_details_page_delivery_info_g)
        // When no pending order exists with this id, nothing below is bound and the page keeps
        // its inflated defaults.
        orderButler.getPendingOrder(arguments?.getInt("pending_order_id") ?: -1)?.also { order ->
            pendingOrder = order
            if (pendingOrder.isDelivery && settingsButler.isThirdPartyDeliveryEnabled) {
                // Loading stays on until the first broadcast reaches statusReceiver, which turns
                // it off.
                setLoadingVisible(true)
                gDeliveryStatusGroup.visibility = View.VISIBLE
                driverDetailsWidget.visibility = View.VISIBLE
                headerView.visibility = View.GONE
                progressBarWidget.setupPromiseTime(pendingOrder)
                deliveryStatusMapView = deliveryMapWidget.deliveryStatusMapView
                // The map is created with the saved state and resumed at once; onResume later
                // calls onResume on it again.
                deliveryStatusMapView?.onCreate(savedInstanceState)
                deliveryStatusMapView?.onResume()
                // Registration comes before the first job is scheduled, so a broadcast from that
                // run finds the receiver in place.
                context?.registerReceiver(statusReceiver, IntentFilter("deliveryStatusCallCompleted"))
                // The first run gets 1, compared with jobIntervalMs for every later run.
                deliveryStatusServiceManager.scheduleJob(context!!, 1)
            } else {
                // Non-delivery orders skip polling entirely: loading is hidden and the header
                // replaces the status group, driver info and progress bar.
                setLoadingVisible(false)
                gDeliveryStatusGroup.visibility = View.GONE
                driverDetailsWidget.visibility = View.GONE
                headerView.visibility = View.VISIBLE
                progressBarWidget.visibility = View.GONE
            }
            headerView.bindOrder(pendingOrder)
            bbContinue.setRightButtonColor(R.color.secondary)
            // With ordering type 0 and a non-delivery order, the continue action depends on the
            // destination chosen in the header, and this code sets no right-click listener until a
            // selection arrives. Every other case gets a fixed listener here.
            if (settingsButler.mobileOrderingType == 0 && !pendingOrder.isDelivery) {
                headerView.setCheckInDestinationSelectionListener(
                    DestinationListener(
                        bbContinue,
                        pendingOrder,
                        this,
                        savedInstanceState,
                        view
                    )
                )
            } else {
                // Order mode 4 goes to check-in when curbside time selection or AldeTor is enabled
                bbContinue.setRightOnClickListener(
                    if (pendingOrder.order.orderMode != 4
                        || (!settingsButler.isTimeSelectionCurbsideCheckInEnabled
                                && !settingsButler.isAldeTorEnabled)
                    ) {
                        // Example: order mode 3 always goes home; mode 4 with curbside time
                        // selection enabled goes to check-in; mode 4 with both curbside time
                        // selection and AldeTor disabled goes home.
                        HomeClickListener(this)
                    } else {
                        CheckInClickListener(this)
                    }
                )
            }
            // The button text comes from the formatter in every branch, independent of which
            // listener was set.
            bbContinue.setTextRight(orderDetailsFormatter.getOrderDetailsButtonText(pendingOrder))
            view.findViewById<CustomTextView>(R.id.view_order_details_page_cancel_tv)?.apply {
                // An order without a promise time falls back to the current time.
                val promiseDateTime: Long = pendingOrder.order.promiseDateTime?.timeInMillis ?: System.currentTimeMillis()
                // The adjusted value feeds only the cancellability check, while the click listener
                // receives the raw offset and promise time separately.
                val rightSiteNow = pendingOrder.site.timeOffsetMinutes.adjustOffsetMinutes(promiseDateTime)
                if (orderButler.canCancelPendingOrder(rightSiteNow, pendingOrder.orderId)) {
                    visibility = View.VISIBLE
                    setOnClickListener(
                        CancelOrderClickListener(
                            this@OrderDetailsFragment2,
                            pendingOrder.site.timeOffsetMinutes,
                            promiseDateTime,
                            pendingOrder
                        )
                    )
                } else {
                    visibility = View.GONE
                }
            }
            // Non-delivery orders hide this widget; safe calls make a missing widget skip
            // silently, as with the lookups that follow.
            view.findViewById<DeliveryInfoDetailsWidget?>(R.id.view_order_details_page_delivery_info_widget)?.also {
                if (pendingOrder.isDelivery) {
                    it.setupDeliveryInfoDetails(pendingOrder.deliveryLocation)
                } else {
                    it.visibility = View.GONE
                }
            }
            view.findViewById<StoreDetailsWidget?>(R.id.view_order_details_page_store_details_widget)
                ?.setupStoreDetails(pendingOrder)
            view.findViewById<OrderSummaryDetailsWidget?>(R.id.view_order_details_page_order_summary_widget)
                ?.setupOrderSummaryDetails(pendingOrder)
            view.findViewById<CustomTextView?>(R.id.view_order_details_page_order_number_value_tv)?.also {
                it.text = pendingOrder.order.orderNumber.toString()
            }
            view.findViewById<CustomTextView?>(R.id.view_order_details_page_payment_method_value_tv)?.also {
                it.text = pendingOrder.paymentMethodLabel
            }
            view.findViewById<Group?>(R.id.view_order_details_page_payment_method_g)?.also {
                // A label that is empty or only whitespace hides the whole payment method group,
                // value included.
                it.visibility = if (pendingOrder.paymentMethodLabel.isBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * The two views always take opposite states: true shows only the loading widget, false shows
     * only the scroll view.
     */
    fun setLoadingVisible(b: Boolean) {
        scrollView.visibility = if (b) View.GONE else View.VISIBLE
        loadingWidget.visibility = if (b) View.VISIBLE else View.GONE
    }

    /**
     * Reads the stored status for this order on each broadcast. A null result skips the progress
     * and driver updates, but the map setup and the reschedule still run, so polling continues.
     */
    private val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            setLoadingVisible(false)
            val deliveryStatusResult = orderButler.getDeliveryStatus(pendingOrder.orderId)
            if (deliveryStatusResult != null) {
                // A missing status is coloured as "CREATED".
                progressBarWidget.updateSegmentColors(deliveryStatusResult.deliveryStatus.status ?: "CREATED")
                if (deliveryStatusResult.deliveryStatus.status == "DELIVERED") {
                    // The flag lives on pendingOrder, so across repeated polls the completion
                    // event is tracked once for this order object.
                    if (!pendingOrder.wasDeliveryCompletedAnalyticsSent) {
                        analyticsHelper.trackDeliveryOrderCompleted(pendingOrder)
                        pendingOrder.wasDeliveryCompletedAnalyticsSent = true
                    }
                }
                // A null status matches neither string, so it keeps the driver info visible, like
                // any other in-progress status.
                if (deliveryStatusResult.deliveryStatus.status != "DELIVERED" &&
                    deliveryStatusResult.deliveryStatus.status != "CANCELLED"
                ) {
                    driverDetailsWidget.visibility = View.VISIBLE
                    driverDetailsWidget.setupDeliveryDriverInfo(pendingOrder)
                } else {
                    driverDetailsWidget.visibility = View.GONE
                }
            }
            deliveryMapWidget.setupDeliveryMap(pendingOrder)
            // Each broadcast schedules the next run, which continues the loop until onDestroy
            // cancels the job.
            deliveryStatusServiceManager.scheduleJob(context, jobIntervalMs.toLong())
        }
    }

    /**
     * Only the button and the fragment are kept as fields; the listener swaps the button's
     * right-click action each time the header reports a destination type.
     */
    class DestinationListener(
        private val continueButton: ButtonBlock,
        pendingOrder: PendingOrder,
        private val fragment: OrderDetailsFragment2,
        savedInstanceState: Bundle?,
        view: View
    ) : CheckInDestinationPicker.DestinationSelectionListener {
        /**
         * -1 sends the button home; any other type, such as 0 or 2, sends it to check-in.
         */
        override fun onDestinationTypeSelected(newDestinationType: Int) {
            continueButton.setRightOnClickListener(
                if (newDestinationType == -1) {
                    HomeClickListener(
                        fragment
                    )
                } else {
                    CheckInClickListener(fragment)
                }
            )
        }
    }

    /**
     * Given to cancel requests elsewhere. On success the order is removed by id, order history is
     * marked stale and the owner is told to remove the page. On failure an option popup is shown
     * through onNotify.
     */
    val cancelCallback = object : ICancelOrderTasker.CancelOrderCallback {
        override fun onSuccess() {
            orderButler.removePendingOrder(pendingOrder.orderId)
            orderHistoryButler.setHistoricalOrdersStale()
            onOrderRemoved()
        }

        override fun onFailure() {
            onNotify(
                Notification.Builder(R.string.Error_CancelOrder_OrderNotCancellable_Body)
                    .apply { displayType = Notification.DisplayType.OPTION_POP_UP }
                    .build()
            )
            // Only the failure path turns loading off; onSuccess leaves it untouched.
            setLoadingVisible(false)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
