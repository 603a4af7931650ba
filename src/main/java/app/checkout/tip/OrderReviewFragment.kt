/*
 * Shows the final review screen for a pending order and drives what happens after it is submitted.
 * onViewCreated binds the views and sets the visibility that depends only on the cart, customer
 * and settings. onResume then takes one of three paths: it goes back when there is no unplaced
 * order, it polls the order status when a submission is still awaiting a response, or it fills in
 * the cart items, price summary and order fields. The isLoading and isWaitingForOrder flags are
 * shared by the options menu, back handling and the callbacks, and they block edits and back
 * navigation while a response is pending. submitListener handles a submitted order and its
 * notifications, while getOrderCallback handles status results; both end by navigating onward or
 * by showing a notification.
 */
package app.checkout.tip

import com.annimon.stream.Stream
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.Group

import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.checkout.contract.CheckoutSummary
import app.navigation.NavEvent
import app.navigation.args.PendingOrderArgs
import app.ui.edittext.listener.AlphanumericValidator

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.butler.IPaymentButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.control.formatter.IContentFormatter
import com.norsarel.ao.core.control.formatter.IMoneyFormatter
import com.norsarel.ao.core.control.formatter.IOrderFormatter
import com.norsarel.ao.core.control.formatter.ITimeFormatter
import com.norsarel.ao.core.control.tasker.order.IGetOrderTasker
import com.norsarel.ao.core.control.tasker.order.impl.AldeTorTasker
import com.norsarel.ao.core.model.cart.Cart
import com.norsarel.ao.core.model.order.UnplacedOrder
import com.norsarel.ao.core.ui.base.fragment.BaseFragment
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText
import com.norsarel.ao.core.ui.custom.widget.loading.CustomLoadingWidget
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary
import com.norsarel.engage.api.nolo.model.order.NoloOrder
import com.unionjoints.engage.R

import java.math.BigDecimal
import java.util.Calendar

import javax.inject.Inject

/**
 * This [BaseFragment] is used to get the final order fields from the customer and to submit the order.
 */
class OrderReviewFragment : BasePageFragment(),
        BasePageFragment.OnFragmentBackPressedListener {

    lateinit var taxLabel: CustomTextView
    lateinit var discountLabel: CustomTextView
    lateinit var deliveryFeeLabel: CustomTextView
    lateinit var tipPriceText: CustomTextView
    lateinit var tipLabel: CustomTextView
    lateinit var totalDuePriceText: CustomTextView
    lateinit var paymentMethodResultText: CustomTextView
    lateinit var paymentMethodLabel: CustomTextView
    lateinit var paymentSummaryLoadingWidget: CustomLoadingWidget
    lateinit var paymentSummaryProgressWidget: CustomLoadingWidget
    lateinit var progressText: CustomTextView
    lateinit var scrollView: ScrollView
    lateinit var cartLayout: LinearLayout
    lateinit var favoriteContainer: LinearLayout
    lateinit var tableNumberField: FloatingEditText
    lateinit var specialInstructionsField: FloatingEditText
    lateinit var curbsideGroup: Group
    lateinit var contactlessGroup: Group
    lateinit var vehicleMakeField: FloatingEditText
    lateinit var vehicleModelField: FloatingEditText
    lateinit var vehicleColorField: FloatingEditText
    lateinit var favoriteCheckBox: CustomCheckBox
    lateinit var favoriteNameField: FloatingEditText
    lateinit var placeOrderButton: ButtonBlock
    /**
     * Kept from onCreateOptionsMenu so that setLoading can hide or show the edit item. It is null
     * until the menu is created, and the safe calls made on it allow for that.
     */
    var optionsMenu: Menu? = null
    /**
     * Re-read from orderButler on every onResume. If it is null there, the user is sent back
     * instead of the screen being rendered.
     */
    var unplacedOrder: UnplacedOrder? = null
    /**
     * Set from cartButler in onViewCreated and dereferenced with !! in onResume. This relies on
     * the fragment lifecycle running onViewCreated before onResume.
     */
    var cart: Cart? = null
    /**
     * True while the progress widget replaces the review content. While it is set,
     * onOptionsItemSelected ignores taps on the edit item.
     */
    private var isLoading = false
    /**
     * Set when onResume finds the order butler still waiting for a submit response. While it is
     * true, back presses only show a toast, the edit item is hidden, and status 4 results trigger
     * another poll. It is cleared when a poll ends in a completed status or in a message.
     */
    var isWaitingForOrder = false
    /**
     * Read by navigateAfterPlacing to choose the table-service navigation event and to fill
     * PendingOrderArgs.
     */
    var isTableServiceOrder = false

    @Inject lateinit var addressFormatter: IAddressFormatter
    @Inject lateinit var contentFormatter: IContentFormatter
    @Inject lateinit var getOrderTasker: IGetOrderTasker
    @Inject lateinit var moneyFormatter: IMoneyFormatter
    @Inject lateinit var orderButler: IOrderButler
    @Inject lateinit var orderFormatter: IOrderFormatter
    @Inject lateinit var paymentButler: IPaymentButler
    @Inject lateinit var submitOrderCoordinator: CheckoutSummary
    @Inject lateinit var timeFormatter: ITimeFormatter
    @Inject lateinit var aldeTorTasker: AldeTorTasker

    lateinit var orderTypeLabel: CustomTextView
    lateinit var promiseTimeText: CustomTextView
    lateinit var deliveryAddressText: CustomTextView
    lateinit var deliveryInstructionsText: CustomTextView
    lateinit var locationNameText: CustomTextView
    lateinit var locationAddressText: CustomTextView
    lateinit var subtotalPriceText: CustomTextView
    lateinit var deliveryFeePriceText: CustomTextView
    lateinit var taxPriceText: CustomTextView
    lateinit var discountPriceText: CustomTextView
    lateinit var totalDueLabel: CustomTextView
    lateinit var subtotalLabel: CustomTextView

    /**
     * Attached to the right-side action of placeOrderButton in onViewCreated.
     */
    var buttonClickListener: View.OnClickListener = PlaceOrderClickListener(this)

    /**
     * Attached to favoriteNameField in onViewCreated, so the keyboard action of the favorite name
     * goes through KeyboardDoneActionListener.
     */
    var editorActionListener: TextView.OnEditorActionListener = KeyboardDoneActionListener(this)

    /**
     * Handles the outcomes of order submission. It routes a submitted order onward, and it
     * rebuilds two known error notifications so that a dismiss action is attached to them.
     */
    var submitListener: CheckoutSummary.SummaryCallback = object : OwnerRef(this) {

        override fun onOrderSubmitted(orderId: Int) {
            // Mode 4 is the curbside mode shown by the vehicle fields; these orders go to AldeTor
            // with the vehicle details, and its result handler gets the order id.
            if (unplacedOrder?.orderMode == 4) {
                // Curbside orders are handed to AldeTor before navigating
                aldeTorTasker.submitOrderToAldeTor(customerButler.customer,
                    vehicleMakeField.text, vehicleModelField.text, vehicleColorField.text,
                    orderButler.getPendingOrder(orderId),
                    DeferredInvoker(this, orderId))
            } else {
                // Orders in any mode other than 4 skip the AldeTor step. They leave the screen at
                // once through the shared navigateAfterPlacing, which also finishes the activity.
                navigateAfterPlacing(this@OrderReviewFragment, orderId)
            }
        }

        // Matching is done by exact equality between the body text and the localized strings, so
        // if either wording changes, the notification falls into the generic branch. The two known
        // errors are rebuilt from the original notification with a dismiss action added. Within
        // this method, only the generic branch clears the loading state before showing the
        // notification.
        override fun onNotify(notification: Notification, flag: Boolean) {
            if (notification.bodyText == stringsManager.get(R.string.error_unplaced_order_failed)) {
                val builder: Notification.Builder = Notification.buildFromNotification(notification)
                builder.actionOnDismiss = UnplacedOrderFailureListener(this)
                val updatedNotification: Notification = builder.build()
                showNotification(updatedNotification, false, null, false)
            } else if(notification.bodyText == stringsManager.get(R.string.error_insufficient_stored_value_funds)) {
                val builder: Notification.Builder = Notification.buildFromNotification(notification)
                builder.actionOnDismiss = BackPressListener(this)
                val updatedNotification: Notification = builder.build()
                showNotification(updatedNotification, false, null, false)
            } else {
                // Error: Unknown
                setLoading(false)
                showNotification(notification, false, null, false)
            }
        }

        override fun onFailure() {
        }

        override fun onOrderAlreadyPlaced() {
        }
    }

    /**
     * Receives getOrder results while a submission is awaiting a response. onSuccess can pass this
     * same callback back to getOrderTasker, so polling repeats until a status other than 4 arrives
     * or the waiting flag is cleared.
     */
    var getOrderCallback: IGetOrderTasker.GetOrderCallback = object : OrderReviewController(this) {

        // Maps order.status to three flags. Statuses 3 and 6 are complete, 4 means keep waiting, 1
        // and 2 show the please-wait message, and any other value shows the cancelled message with
        // an alert. For example, status 4 while isWaitingForOrder is true polls again, but status
        // 4 after the flag has been cleared falls through to the please-wait notification.
        override fun onSuccess(order: NoloOrder, summary: NoloFinancialSummary) {
            val message: Int
            val alert: Int
            val isWaiting: Int
            var isComplete: Int = 0
            when (order.status) {
                1, 2 -> {
                    isWaiting = 0;
                    alert = 0
                    message = R.string.Ordering_Review_Please_Wait
                }
                4 -> {
                    isWaiting = 1
                    alert = 0
                    message = R.string.Ordering_Review_Please_Wait
                }
                3, 6 -> {
                    isComplete = 1
                    isWaiting = 0
                    alert = 0
                    // -1 marks that there is no message. Resource ids are positive, so the message
                    // > 0 test below skips it.
                    message = -1
                }
                else -> {
                    isWaiting = 0
                    alert = 1
                    message = R.string.Ordering_Review_Order_Cancelled_Notification
                }
            }

            // A completed order shows its summary and navigates to the placed-order target without
            // arguments. It then finishes the host activity, which takes this review screen off
            // the back stack.
            if (isComplete == 1) {
                isWaitingForOrder = false
                submitOrderCoordinator.showSummary(order, summary)
                navigateToTargetFromInitiator(NavEvent.ORDER_PLACED_BUTTON_PRESSED, null, true)
                baseActivity?.finish()
            } else {
                if (isWaitingForOrder && isWaiting != 0) {
                    // Passing this callback again makes the fresh status re-enter onSuccess, so
                    // each result decides whether to keep polling.
                    getOrderTasker.getOrder(order.siteId, order.orderId, this)
                } else if (message > 0) {
                    // Clearing the flag before the message is shown re-enables back navigation and
                    // stops any further polling.
                    isWaitingForOrder = false
                    val builder: Notification.Builder = Notification.buildFromMessage(stringsManager
                            .get(message))
                    if (alert != 0) {
                        // Only the unknown-status case gets a dismiss action. The please-wait
                        // messages for statuses 1, 2 and non-waiting 4 simply close.
                        builder.actionOnDismiss = OrderLostActionListener(this)
                    }
                    val notification: Notification = builder.build()
                    showNotification(notification, false, null, false)
                }
            }
        }

        // A failed status request is shown the same way as a cancelled order, with
        // OrderLostDialogListener run when the notification is dismissed.
        override fun onFailure() {
            val builder: Notification.Builder = Notification.buildFromMessage(stringsManager
                    .get(R.string.Ordering_Review_Order_Cancelled_Notification))
            builder.actionOnDismiss = OrderLostDialogListener(this)
            val notification: Notification = builder.build()
            showNotification(notification, false, null, false)
        }
    }

    /**
     * Moves the favorite name field into or out of favoriteContainer instead of changing its
     * visibility, and resets the checkbox margins to match. The margins are 8dp at start and end,
     * plus a 17dp top margin only while the field is shown. addView requires the field to have no
     * parent, so a call with true must follow a call with false that removed it. On removal, the
     * keyboard is hidden only when the special-instructions field is gone.
     */
    fun setFavoriteNameVisible(isVisible: Boolean) {
        val startMarginPx = contentFormatter.dpToPx(8)
        val endMarginPx = contentFormatter.dpToPx(8)
        val topMarginPx = contentFormatter.dpToPx(17)

        // A new params object is created on each call and replaces the checkbox's params, so
        // margins from the previous state never carry over.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        if (isVisible) {
            params.setMargins(startMarginPx, topMarginPx, endMarginPx, 0)
            favoriteCheckBox.layoutParams = params

            favoriteContainer.addView(favoriteNameField)
        } else {
            params.setMargins(startMarginPx, 0, endMarginPx, 0)
            favoriteCheckBox.layoutParams = params

            favoriteContainer.removeView(favoriteNameField)
            if (specialInstructionsField.visibility == View.GONE) {
                hideSoftKeyboard()
            }
        }
    }

    /**
     * Swaps the review content for the progress widget and its text. The scroll view becomes GONE,
     * while the button and favorite container become INVISIBLE and keep their space. The flag is
     * stored for onOptionsItemSelected, and the first menu item is hidden during loading; if the
     * menu does not exist yet, the safe calls skip that step.
     */
    fun setLoading(isLoading: Boolean) {
        paymentSummaryProgressWidget.visibility = if (isLoading) View.VISIBLE else View.GONE
        progressText.visibility = if (isLoading) View.VISIBLE else View.GONE
        scrollView.visibility = if (isLoading) View.GONE else View.VISIBLE
        placeOrderButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        favoriteContainer.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        this.isLoading = isLoading
        optionsMenu?.getItem(0)?.isVisible = !isLoading
    }

    override fun getAnalyticsLabel(): String {
        return getTextValue(R.string.analytics_page_order_review)
    }

    override fun getDestinationOnLogin(): NavEvent? {
        return NavEvent.CHECKOUT_BUTTON_PRESSED
    }

    override fun getDrawerModule(): BasePageFragment.DrawerSection {
        return BasePageFragment.DrawerSection.ORDER
    }

    override fun getFragmentLabel(): String? {
        return stringsManager.get(R.string.Review_NavBarTitle)
    }

    override fun getRequiredInfo(): BaseFragment.RequiredInfo {
        return BaseFragment.RequiredInfo.CUSTOMER
    }

    /**
     * Fills both the inherited services and this fragment's own dependencies directly from the
     * Dagger component, instead of using member injection. The cast throws ClassCastException if
     * the injector is any other component type. app, navigationMapper and context come from module
     * provider functions rather than from component providers.
     */
    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(injector.engageModule)
        analyticsHelper = injector.provideAnalyticsHelperProvider.get()
        bus = injector.provideBusProvider.get()
        colorsManager = injector.provideColorsManagerProvider.get()
        configuration = injector.provideCoreConfigurationProvider.get()
        engageLogger = injector.provideEngageLoggerProvider.get()
        navigationMapper = provideNavigationMapper(injector.engageModule)
        stringsManager = injector.provideStringsManagerProvider.get()
        appSessionButler = injector.provideAppSessionButlerProvider.get()
        barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get()
        cartButler = injector.provideCartButlerProvider.get()
        context = provideContext(injector.engageModule)
        customerButler = injector.provideCustomerButlerProvider.get()
        fontButler = injector.provideFontButlerProvider.get()
        imageLoader = injector.provideImageLoaderProvider.get()
        loyaltyButler = injector.provideLoyaltyButlerProvider.get()
        loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get()
        messagesButler = injector.provideMessagesButlerProvider.get()
        settingsButler = injector.provideSettingsButlerProvider.get()
        addressFormatter = injector.provideAddressFormatterProvider.get()
        contentFormatter = injector.provideContentFormatterProvider.get()
        getOrderTasker = injector.provideGetOrderTaskerProvider.get()
        moneyFormatter = injector.provideMoneyFormatterProvider.get()
        orderButler = injector.provideOrderButlerProvider.get()
        orderFormatter = injector.provideOrderFormatterProvider.get()
        paymentButler = injector.providePaymentButlerProvider.get()
        submitOrderCoordinator = injector.provideSubmitOrderCoordinatorProvider.get()
        timeFormatter = injector.provideTimeFormatterProvider.get()
        aldeTorTasker = injector.provideAldeTorTaskerProvider.get()
    }

    /**
     * Enabling the options menu is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Adds the edit item with group 1 and id 1, and onOptionsItemSelected matches on that id. The
     * item is tinted, always shown in the bar, and hidden immediately if a submit response is
     * still pending.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val editMenuItem: MenuItem = menu
                .add(1, 1, Menu.CATEGORY_SYSTEM,
                        stringsManager.get(R.string.Ordering_Review_ModifyOrderButton))
        editMenuItem.icon =
                colorsManager.getTintedDrawable(R.drawable.ic_mode_edit_white_24dp, R.color.orderReviewEditIcon)
        editMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

        optionsMenu = menu
        if (isWaitingForOrder) {
            optionsMenu?.getItem(0)?.isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_order_review, container, false)
    }

    /**
     * While a submission response is pending, whether by this fragment's flag or by the order
     * butler's state, the back press is swallowed and only a short toast is shown.
     */
    override fun onFragmentBackPressed() {
        if (isWaitingForOrder || orderButler.isWaitingForResponseState) {
            Toast.makeText(getActivity(),
                    stringsManager.get(R.string.Ordering_Review_Please_Wait_Toast),
                    Toast.LENGTH_SHORT).show()
        } else {
            systemOnBackPressed()
        }
    }

    /**
     * Tapping the edit item while the content is shown asks a yes/no question, and
     * EditOrderActionListener runs only if the user confirms. Taps made during loading are
     * ignored.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)
        if (item.itemId == 1 && !isLoading) {
            val builder = Notification.Builder(R.string.Ordering_Review_Edit_Notification)
            builder.displayType = Notification.DisplayType.OPTION_POP_UP
            builder.cancelStringResource = R.string.Global_No
            builder.confirmStringResource = R.string.Global_Yes
            builder.actionOnConfirm = EditOrderActionListener(this)
            showNotification(builder.build(), false, null, false)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every return to the screen, so the whole review is rebuilt from the current unplaced
     * order and cart each time rather than kept from an earlier pass.
     */
    override fun onResume() {
        super.onResume()

        unplacedOrder = orderButler.unplacedOrder

        if (unplacedOrder == null) {
            systemOnBackPressed()
        } else if (orderButler.isWaitingForResponseState) {
            isWaitingForOrder = true
            // The poll uses the pending order's site and order ids, which the !! calls can read
            // because of the null check just above. Results arrive in getOrderCallback.
            getOrderTasker.getOrder(unplacedOrder!!.siteId,
                    unplacedOrder!!.orderId,
                    getOrderCallback)
        } else {
            // Order modes 2, 4 and 16 each get their own label, and every other mode reads as pick
            // up. The cart!! dereference depends on onViewCreated having already run.
            val orderModeResourceId = when(cart!!.orderMode) {
                2 -> R.string.Ordering_Order_Mode_Delivery
                4 -> R.string.Ordering_Order_Mode_Curbside
                16 -> R.string.Ordering_Order_Mode_Dine_In
                else -> R.string.Ordering_Order_Mode_Pick_Up
            }
            orderTypeLabel.setText("${stringsManager.get(orderModeResourceId)}:");
            val site = cart!!.site
            // Table-service orders skip the location and promise-time rows entirely.
            if (!orderButler.isTableService) {
                locationNameText.text = site.name
                locationAddressText.text = addressFormatter.getFullAddress(site, false)
                // For third-party delivery, the butler's drop-off time is shown. Otherwise the
                // promise time comes from the unplaced order's epoch milliseconds, wrapped in a
                // Calendar.
                if(cartButler.isThirdPartyDelivery) {
                    val dropOffTime = orderButler.deliveryDropOffTime
                    promiseTimeText.text = timeFormatter.getFormattedOrderPromiseTime(dropOffTime, true)
                } else {
                    val promiseTime = Calendar.getInstance()
                    promiseTime.timeInMillis = unplacedOrder!!.promiseDateTimeInMillis
                    promiseTimeText.text = timeFormatter.getFormattedOrderPromiseTime(promiseTime, true)
                }
            }

            // Clearing the layout first keeps repeated onResume calls from adding the same item
            // rows again.
            cartLayout.removeAllViews()

            // Add each combo item.
            Stream.of(unplacedOrder!!.comboItems)
                    .forEach(ComboItemViewBinder(this))

            // Add each menu item that is not part of a combo.
            Stream.of(unplacedOrder!!.aLaCarteLineItems)
                    .forEach(LineItemViewBinder(this))

            // Add the order summary (price details) for the order
            subtotalPriceText.text = moneyFormatter.format(unplacedOrder!!.subtotal)
            // Each price gets a content description made of its label plus its amount, so screen
            // readers read the two together.
            subtotalPriceText.contentDescription = "${subtotalLabel.text} ${moneyFormatter.format(unplacedOrder!!.subtotal)}"
            // Only mode 2 fills the address and fee rows. The instructions row is hidden when the
            // instructions are null or empty, because a null value makes the check compare null
            // with true.
            if (unplacedOrder!!.orderMode == 2) {
                val deliveryLocation = cart!!.deliveryLocation
                deliveryAddressText.text = addressFormatter.getCustomerFullAddress(deliveryLocation)
                val instructions = deliveryLocation.deliveryInstructions
                if (instructions?.isNotEmpty() != true) {
                    deliveryInstructionsText.visibility = View.GONE
                } else {
                    deliveryInstructionsText.text = instructions
                }

                deliveryFeePriceText.text = moneyFormatter.format(unplacedOrder!!.fees)
                deliveryFeePriceText.visibility = View.VISIBLE
                deliveryFeeLabel.visibility = View.VISIBLE
            }
            taxPriceText.text = moneyFormatter.format(unplacedOrder!!.tax)
            taxPriceText.contentDescription = "${taxLabel.text} ${moneyFormatter.format(unplacedOrder!!.tax)}"
            // The displayed total includes the tip only when tipping is enabled for the site and a
            // tip is set. For example, a total of 20.00 with a tip of 3.00 shows 23.00; with
            // tipping off it shows 20.00 and the tip row stays hidden.
            var orderWithTip = unplacedOrder!!.total
            val tipAmount = unplacedOrder!!.tip

            if (settingsButler.isTippingEnabled(site.id) && tipAmount != null) {
                val tipText = moneyFormatter.format(tipAmount)
                tipPriceText.text = tipText
                tipPriceText.contentDescription = "${tipLabel.text} $tipText"
                tipPriceText.visibility = View.VISIBLE
                tipLabel.visibility = View.VISIBLE

                orderWithTip = orderWithTip.add(tipAmount)
            }
            totalDuePriceText.text = moneyFormatter.format(orderWithTip)
            totalDuePriceText.contentDescription = "${totalDueLabel.text} ${moneyFormatter.format(orderWithTip)}"

            val orderDiscount = unplacedOrder!!.discount
            // compareTo is used rather than equals, so both 0 and 0.00 count as no discount. A
            // positive discount of 2.50 is shown as the formatted amount with a minus sign in
            // front.
            if (orderDiscount.compareTo(BigDecimal.ZERO) > 0) {
                val discountString = "-${moneyFormatter.format(orderDiscount)}"
                discountPriceText.text = discountString
                discountPriceText.contentDescription = "${discountLabel.text} $discountString"
            } else {
                discountPriceText.visibility = View.GONE
                discountLabel.visibility = View.GONE
            }

            // Both the order total and the butler's tip must be zero or less for the payment rows
            // to be hidden. A total of 0.00 with a tip of 2.00 still shows the payment method.
            if (unplacedOrder!!.total.compareTo(BigDecimal.ZERO) <= 0 && orderButler.tip.compareTo(BigDecimal.ZERO) <= 0) {
                // No payment information is necessary if the order total is $0.
                paymentMethodResultText.visibility = View.GONE
                paymentMethodLabel.visibility = View.GONE
            } else {
                paymentMethodResultText.text = paymentButler.paymentMethodLabel
                paymentMethodResultText.contentDescription = "${paymentMethodLabel.text} ${paymentButler.paymentMethodLabel}"

            }

            // Table service always shows the table number field, while dine-in (mode 16) shows it
            // only when the table-number setting is on.
            val enteringTableNumber = (orderButler.isTableService || (unplacedOrder!!.orderMode == 16 && settingsButler.isTableNumberEnabled))
            tableNumberField.visibility = if (enteringTableNumber) View.VISIBLE else View.GONE
            // The special-instructions limit is at least 12, and 12 is taken off it when the table
            // number is shown. A configured 140 gives 140, or 128 with a table number; a
            // configured 5 is raised to 12, which leaves 0 with a table number.
            var max = Math.max(12, settingsButler.getMaxSpecialInstructionsLength(site.id))
            if (enteringTableNumber) {
                max -= 12
            }
            // The one-element array holds the length filter, and setFilters replaces any filters
            // already on the field.
            val filter = arrayOfNulls<InputFilter>(1);
            val enteringSpecialInstructions = settingsButler.getMobileOrderLevelSpecialInstructionsEnabled(site.id)
            if (enteringSpecialInstructions) {
                filter[0] = InputFilter.LengthFilter(max)
                specialInstructionsField.setFilters(filter)
                specialInstructionsField.visibility = View.VISIBLE
            } else {
                specialInstructionsField.visibility = View.GONE
            }
            // Mode 4 shows the vehicle fields, which onViewCreated marked as required.
            if (unplacedOrder!!.orderMode == 4) {
                curbsideGroup.visibility = View.VISIBLE
            } else {
                curbsideGroup.visibility = View.GONE
            }
            // Rendering ends by hiding both loading widgets and restoring the content and the edit
            // item.
            paymentSummaryLoadingWidget.visibility = View.GONE
            setLoading(false)
        }
    }

    /**
     * Binds the views and applies the settings that depend only on the cart, customer and
     * configuration. The values shown in them are filled later, by onResume.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val orderTypeIcon : ImageView = view.findViewById(R.id.frag_order_review_order_type_iv)
        orderTypeLabel = view.findViewById(R.id.frag_order_review_order_type_tv)
        promiseTimeText = view.findViewById(R.id.frag_order_review_promise_datetime_tv)

        val deliveryIcon : ImageView = view.findViewById(R.id.frag_order_review_delivery_iv)
        val deliveryTitleText: TextView = view.findViewById(R.id.frag_order_review_delivery_title_tv)
        deliveryAddressText = view.findViewById(R.id.frag_order_review_delivery_address_tv)
        deliveryInstructionsText = view.findViewById(R.id.frag_order_review_delivery_instructions_tv)
        locationNameText = view.findViewById(R.id.frag_order_review_location_title_tv)
        locationAddressText = view.findViewById(R.id.frag_order_review_location_address_tv)
        contactlessGroup = view.findViewById(R.id.frag_order_review_contactless_g)
        paymentSummaryLoadingWidget = view.findViewById(R.id.frag_order_review_payment_summary_loading_widget)
        paymentSummaryProgressWidget = view.findViewById(R.id.frag_order_review_payment_summary_progress_widget)
        scrollView = view.findViewById(R.id.frag_order_review_sv)
        cartLayout = view.findViewById(R.id.frag_order_review_cart_ll)
        subtotalPriceText = view.findViewById(R.id.frag_order_review_payment_summary_subtotal_price_tv)
        deliveryFeePriceText = view.findViewById(R.id.frag_order_review_payment_summary_delivery_fee_price_tv)
        taxPriceText = view.findViewById(R.id.frag_order_review_payment_summary_tax_price_tv)
        tipPriceText = view.findViewById(R.id.frag_order_review_payment_summary_tip_price_tv)
        discountPriceText = view.findViewById(R.id.frag_order_review_payment_summary_discount_price_tv)
        totalDuePriceText = view.findViewById(R.id.frag_order_review_payment_summary_total_due_price_tv)
        paymentMethodResultText = view.findViewById(R.id.frag_order_review_payment_summary_payment_method_result_tv)
        tableNumberField = view.findViewById(R.id.frag_order_review_payment_table_number_fet)
        specialInstructionsField = view.findViewById(R.id.frag_order_review_payment_special_instructions_fet)
        curbsideGroup = view.findViewById(R.id.frag_order_review_payment_curbside_g)
        vehicleMakeField = view.findViewById(R.id.frag_order_review_payment_vehicle_make_fet)
        vehicleModelField = view.findViewById(R.id.frag_order_review_payment_vehicle_model_fet)
        vehicleColorField = view.findViewById(R.id.frag_order_review_payment_vehicle_color_fet)
        favoriteCheckBox = view.findViewById(R.id.frag_order_review_favorite_cb)
        discountLabel = view.findViewById(R.id.frag_order_review_payment_summary_discount_tv)
        paymentMethodLabel = view.findViewById(R.id.frag_order_review_payment_summary_payment_method_tv)
        placeOrderButton = view.findViewById(R.id.frag_order_review_place_order_bb)
        favoriteContainer = view.findViewById(R.id.frag_order_review_favorite_container)
        totalDueLabel = view.findViewById(R.id.frag_order_review_payment_summary_total_due_tv)
        subtotalLabel = view.findViewById(R.id.frag_order_review_payment_summary_subtotal_tv)
        deliveryFeeLabel = view.findViewById(R.id.frag_order_review_payment_summary_delivery_fee_tv)
        taxLabel = view.findViewById(R.id.frag_order_review_payment_summary_tax_tv)
        tipLabel = view.findViewById(R.id.frag_order_review_payment_summary_tip_tv)
        progressText = view.findViewById(R.id.frag_order_review_progress_tv)

        orderTypeIcon.setImageDrawable(colorsManager.getTintedDrawable(R.drawable.ic_local_offer_white_24dp,
                R.color.secondary))
        deliveryIcon.setImageDrawable(colorsManager.getTintedDrawable(R.drawable.ic_directions_car_white_24dp,
                R.color.secondary))

        // The favorite checkbox needs a customer, and the whole favorite container additionally
        // needs an authenticated user, which is checked further down.
        if (!customerButler.hasCustomer()) {
            favoriteCheckBox.visibility = View.GONE
        } else {
            favoriteCheckBox.text = stringsManager.get(R.string.Ordering_Review_Favorite_Order_Label)
            favoriteCheckBox.applyButtonTint()
        }

        // The cart is captured here and reused by onResume for the order mode, site and delivery
        // location.
        cart = cartButler.cart

        // Delivery-only views are hidden for every mode other than 2.
        if (cart!!.orderMode != 2) {
            deliveryIcon.visibility = View.GONE
            deliveryTitleText.visibility = View.GONE
            deliveryAddressText.visibility = View.GONE
            deliveryInstructionsText.visibility = View.GONE
        }

        // Contactless options appear only for delivery orders, and only when the setting is on.
        if (settingsButler.isContactlessDeliveryEnabled && cart!!.orderMode == 2) {
            contactlessGroup.visibility = View.VISIBLE
        } else {
            contactlessGroup.visibility = View.GONE
        }

        // These header rows are hidden for ordering type 0 or table service. onResume also leaves
        // the location and promise-time rows unfilled for table service.
        if (settingsButler.mobileOrderingType == 0
                || orderButler.isTableService) {
            orderTypeIcon.visibility = View.GONE
            orderTypeLabel.visibility = View.GONE
            promiseTimeText.visibility = View.GONE
        }

        if(!customerButler.isUserAuthenticated) {
            favoriteContainer.visibility = View.GONE
        }

        // The table number must be alphanumeric and is pre-filled with the cart's table id.
        tableNumberField.rules.add(AlphanumericValidator(tableNumberField, stringsManager
                .get(R.string.Ordering_Review_Table_Number_Label)))
        tableNumberField.text = cartButler.tableId
        vehicleMakeField.setRequired()
        vehicleModelField.setRequired()
        vehicleColorField.setRequired()
        vehicleMakeField.setHint(stringsManager.get(R.string.order_review_vehicle_make_hint))
        vehicleModelField.setHint(stringsManager.get(R.string.order_review_vehicle_model_hint))
        vehicleColorField.setHint(stringsManager.get(R.string.order_review_vehicle_color_hint))
        tableNumberField.setHint(stringsManager.get(R.string.order_review_table_number_hint))
        specialInstructionsField.setHint(stringsManager.get(R.string.order_review_special_instructions_hint))

        // The favorite name field is required, and its keyboard action goes through
        // editorActionListener. setFavoriteNameVisible is then called with the checkbox's initial
        // state so that the field and the margins match it.
        favoriteNameField = view.findViewById(R.id.frag_order_review_favorite_name_fet)
        favoriteNameField.setOnEditorActionListener(editorActionListener)
        favoriteNameField.setRequired()
        favoriteNameField.setHint(stringsManager.get(R.string.order_review_favorite_name_hint))

        favoriteCheckBox.setOnCheckedChangeListener(ToggleCheckedChangeListener(this))
        setFavoriteNameVisible(favoriteCheckBox.isChecked)

        placeOrderButton.setTextRight(stringsManager.get(R.string.order_review_place_order_button))
        // Placing the order is triggered through the right-side click listener of the block
        // button.
        placeOrderButton.setRightOnClickListener(buttonClickListener)
    }

    override fun useNavigationMenu(): Boolean {
        return false
    }

    companion object {

        @JvmField
        val NO_VALUE = 0x00000000

        @JvmStatic
        fun navigateAfterPlacing(fragment: OrderReviewFragment, orderId: Int) {
            val isTableServiceOrder = fragment.isTableServiceOrder
            fragment.navigateToTargetFromInitiator(
                if (isTableServiceOrder) NavEvent.ORDER_PLACED_BUTTON_PRESSED_TBS
                else NavEvent.ORDER_PLACED_BUTTON_PRESSED,
                PendingOrderArgs(orderId, isTableServiceOrder),
                true)
            fragment.baseActivity?.finish()
        }
    }
}
