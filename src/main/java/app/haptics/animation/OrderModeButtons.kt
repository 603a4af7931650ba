/*
 * Builds and drives a row of order-mode buttons plus a loading indicator. setup must run first: it
 * stores the views and listener, reads the company's order-mode set from the settings butler,
 * marks each mode available, and shows or hides each button. Tapping a button hides all buttons
 * behind the loading indicator and asks the delivery address controller to set up that mode. The
 * controller's notify, navigate or cancel callback then forwards any navigation to the card
 * listener and restores the buttons. The four availability flags are the shared state that the
 * visibility and divider updates read.
 */
package app.haptics.animation

import android.view.View
import android.widget.ProgressBar
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import app.order.delivery.DeliveryAddressController
import app.order.delivery.FlowStep
import app.obmevo.home.ObmeVoCardData
import app.ui.toggle.OrderModeView
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.ui.base.popup.Notification
import java.util.Objects
import javax.inject.Inject

public class OrderModeButtons {
    private lateinit var listener: ObmeVoCardData.ObmeVoCardListener
    /**
     * When true, every visibility update also recomputes the three dividers, so divider1 to
     * divider3 must be assigned before any click.
     */
    var showDividers = false
    private lateinit var loadingIndicator: ProgressBar
    private lateinit var pickupButton: OrderModeView
    private lateinit var dineInButton: OrderModeView
    private lateinit var curbsideButton: OrderModeView
    private lateinit var deliveryButton: OrderModeView
    lateinit var divider1: View
    lateinit var divider2: View
    lateinit var divider3: View
    /**
     * These flags are written only by setup and stay false for modes it does not enable;
     * updateVisibility reads them to decide which buttons come back after loading.
     */
    private var pickupAvailable = false
    private var dineInAvailable = false
    private var curbsideAvailable = false
    private var deliveryAvailable = false

    @Inject
    internal lateinit var settingsButler: ISettingsButler

    @Inject
    internal lateinit var orderSetupAutoSelectionCoordinator: DeliveryAddressController

    init {
        val daggerComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        Objects.requireNonNull(daggerComponent.navigationCoordinatorModule)
        orderSetupAutoSelectionCoordinator = DeliveryAddressController()
        settingsButler = daggerComponent.provideSettingsButlerProvider.get()
    }

    fun setup(
        pickupButton: OrderModeView,
        dineInButton: OrderModeView,
        curbsideButton: OrderModeView,
        deliveryButton: OrderModeView,
        loadingIndicator: ProgressBar,
        listener: ObmeVoCardData.ObmeVoCardListener,
    ) {
        this.listener = listener
        this.loadingIndicator = loadingIndicator
        this.pickupButton = pickupButton
        this.dineInButton = dineInButton
        this.curbsideButton = curbsideButton
        this.deliveryButton = deliveryButton

        // TODO SITE SELECTION if show order modes is false show default Site Search button
        if (settingsButler.shouldShowObmeVoOnHomeScreen()) {
            // Build Order Mode options
            val obmeVo = settingsButler.companyObmeVo

            // Build Pickup Button (offered under mode 256, set up as mode 1)
            if (obmeVo.contains(256)) {
                pickupAvailable = true
                setupButton(pickupButton, 1)
            } else {
                pickupButton.visibility = View.GONE
            }

            // Build dine in Button
            if (obmeVo.contains(16)) {
                dineInAvailable = true
                setupButton(dineInButton, 16)
            } else {
                dineInButton.visibility = View.GONE
            }

            // Build Curbside Button
            if (obmeVo.contains(4)) {
                curbsideAvailable = true
                setupButton(curbsideButton, 4)

            } else {
                curbsideButton.visibility = View.GONE
            }

            // Build Delivery Button (either of two delivery modes enables it)
            if (obmeVo.contains(2) || obmeVo.contains(32)) {
                deliveryAvailable = true
                setupButton(deliveryButton, 2)

            } else {
                deliveryButton.visibility = View.GONE
            }
        } else {
            // Without the home-screen order-mode setting, only the pickup button appears, set up
            // with mode 0, and the other three stay hidden.
            pickupAvailable = true
            setupButton(pickupButton, 0)
            dineInButton.visibility = View.GONE
            curbsideButton.visibility = View.GONE
            deliveryButton.visibility = View.GONE
        }
    }

    /**
     * Loading takes priority over availability: with showLoading true every button is GONE and the
     * indicator shows; with false, each button shows only if its flag is set.
     */
    private fun updateVisibility(showLoading: Boolean) {
        loadingIndicator.visibility = if (showLoading) View.VISIBLE else View.GONE
        pickupButton.visibility = if (pickupAvailable && !showLoading) View.VISIBLE else View.GONE
        dineInButton.visibility = if (dineInAvailable && !showLoading) View.VISIBLE else View.GONE
        curbsideButton.visibility = if (curbsideAvailable && !showLoading) View.VISIBLE else View.GONE
        deliveryButton.visibility = if (deliveryAvailable && !showLoading) View.VISIBLE else View.GONE

        if (showDividers) {
            updateDividers(showLoading)
        }
    }

    /**
     * The same mode both configures the view and is stored in the click listener, so the value
     * passed here is what setupAutoOrderMode later receives.
     */
    private fun setupButton(button: OrderModeView, orderMode: Int) {
        button.setup(orderMode)
        button.visibility = View.VISIBLE
        button.setOnClickListener(OrderModeClickListener(orderMode))
    }

    /**
     * Each divider appears only between an available mode and some later available one; for
     * example, with only pickup and delivery available, divider1 shows while divider2 and divider3
     * stay as they were.
     */
    fun updateDividers(showLoading: Boolean) {
        if (showLoading) {
            divider1.visibility = View.GONE
            divider2.visibility = View.GONE
            divider3.visibility = View.GONE
        } else {
            if (pickupAvailable && (dineInAvailable || curbsideAvailable || deliveryAvailable)) {
                divider1.visibility = View.VISIBLE
            }
            if (dineInAvailable && (curbsideAvailable || deliveryAvailable)) {
                divider2.visibility = View.VISIBLE
            }
            if (curbsideAvailable && deliveryAvailable) {
                divider3.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each button gets its own listener holding its mode; as an inner class it reaches the outer
     * listener and views, so setup must have run before any click.
     */
    private inner class OrderModeClickListener(private val orderMode: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            updateVisibility(true)

            orderSetupAutoSelectionCoordinator.setupAutoOrderMode(orderMode, object : FlowStep.NavListener {
                override fun onNotify(notification: Notification?) {
                    // On notify, the delivery button's mode 2 goes to address selection and every
                    // other mode goes to site search, with no arguments.
                    if (orderMode == 2) {
                        listener.onNavigationRequested(NavEvent.DELIVERY_ADDRESS_SELECTION, null)
                    } else {
                        listener.onNavigationRequested(NavEvent.ROOT_SITE_SEARCH_SELECTED, null)
                    }
                    updateVisibility(false)
                }

                // Forwards the controller's chosen event and arguments unchanged.
                override fun onNavigate(initiator: NavEvent, args: BaseArgs) {
                    listener.onNavigationRequested(initiator, args)
                    updateVisibility(false)
                }

                // Cancel only restores the buttons and requests no navigation.
                override fun onCancel() {
                    updateVisibility(false)
                }
            })
        }

    }
}
