/*
 * View model for choosing a delivery address, publishing section visibility, address lists and the
 * selected address through LiveData. Visibility lives in one SparseIntArray keyed by section
 * index; setSectionsVisible and setSectionVisible change it in place and then reassign it to its
 * LiveData so observers are notified. selectDeliveryAddress validates an address against delivery
 * zones. Depending on the result and the auto-select flags, it then starts an order, shows the
 * details section, or offers a nearby site through a confirm and cancel pop-up. visibilityMap
 * reads settingsButler and customerButler while the object is being built, so both must already be
 * set by then.
 */
package app.delivery.selection.callbacks

import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.checkout.contract.AddressPicker
import app.checkout.contract.AddressValidator
import app.di.provideDeliveryZonesCoordinator
import app.di.provideMultipleMenuNavigationCoordinator
import app.locator.LocationSearcher
import app.order.delivery.DeliveryAddressController
import app.order.delivery.MenuSelectionFlow
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.IOrderHistoryButler
import com.norsarel.ao.core.control.butler.IOrderSetupAutoSelectionButler
import com.norsarel.ao.core.control.butler.IOrderSetupButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.base.model.BaseViewModel
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import java.util.LinkedHashSet
import javax.inject.Inject

class DeliverySelectionViewModel : BaseViewModel() {

    @Inject
    lateinit var customerButler : ICustomerButler

    @Inject
    lateinit var orderHistoryButler: IOrderHistoryButler

    @Inject
    lateinit var orderSetupButler: IOrderSetupButler

    @Inject
    lateinit var orderSetupAutoSelectionButler: IOrderSetupAutoSelectionButler

    @Inject
    lateinit var loadSitesTasker: ILoadSitesTasker

    @Inject
    lateinit var multipleMenuNavigationCoordinator: MenuSelectionFlow

    @Inject
    lateinit var saveCustomerAddressCoordinator : AddressPicker

    @Inject
    lateinit var geocodeHelper: LocationSearcher

    @Inject
    lateinit var addressFormatter : IAddressFormatter

    @Inject
    lateinit var orderSetupAutoSelectionCoordinator: DeliveryAddressController

    @Inject
    lateinit var deliveryZonesCoordinator: AddressValidator

    /**
     * Starting visibility for section indexes 0 to 8. Section 6 shows only when there is more than
     * one site, and section 7 shows only for a signed-in user. setSectionsVisible never touches 6
     * to 8.
     */
    private val visibilityMap = SparseIntArray().apply {
        append(0, View.VISIBLE)
        append(1, View.GONE)
        append(2, View.VISIBLE)
        append(3, View.GONE)
        append(4, View.GONE)
        append(5, View.GONE)
        append(6, if (settingsButler.hasSingleSite()) View.GONE else View.VISIBLE)
        append(7, if (customerButler.isUserAuthenticated) View.VISIBLE else View.GONE)
        append(8, View.GONE)
    }

    /**
     * init stores the visibilityMap instance itself here, so the map and this value are the same
     * array.
     */
    val sectionVisibilityLiveData = MutableLiveData<SparseIntArray>()
    val addressesLiveData = MutableLiveData<List<CustomerAddress>>()
    val selectedAddressLiveData = MutableLiveData<CustomerAddress>()
    val selectedPositionLiveData = MutableLiveData<Int>()

    /**
     * Handed to the coordinators that start delivery setup or an order. Its callback returns the
     * screen to sections 0 and 2, the starting visible set.
     */
    val navigationListener = SimpleNavigationListener {
        setSectionsVisible(listOf(0, 2))
    }

    /**
     * Runs after the property initializers above, so visibilityMap is already filled.
     */
    init {
        sectionVisibilityLiveData.value = visibilityMap
    }

    // Delivery addresses from past orders (order mode 2)
    val historyAddresses by lazy {
        // Orders in mode 2 that have an address become CustomerAddress values carrying the order's
        // last-modified time. The LinkedHashSet keeps history order and drops entries that are
        // equal under CustomerAddress.equals.
        orderHistoryButler.historicalOrderList.filter { it.orderMode == 2 && it.deliveryAddress != null }
                .map { CustomerAddress(it.deliveryAddress, lastModified = it.lastModifiedTimestampInMillis) }.toCollection(LinkedHashSet())
    }

    val savedAddresses by lazy {
        // For a signed-in user, saved addresses that also appear in history come first, in history
        // order, and use the saved instance. The remaining saved addresses follow, because addAll
        // skips ones already present. Example: history [B, X] and saved [A, B] give [B, A].
        // Signed-out users get an empty set.
        if (customerButler.isUserAuthenticated) {
            val customerAddresses = customerButler.savedCustomerAddresses
            val addresses = historyAddresses.filter { customerAddresses.contains(it) }
                    .map { customerAddresses[customerAddresses.indexOf(it)] }
                    .toCollection(LinkedHashSet())
            addresses.addAll(customerAddresses)
            addresses
        } else {
            LinkedHashSet<CustomerAddress>()
        }
    }

    /**
     * The set union keeps saved entries first and appends history entries not equal to any saved
     * one. The list is built once, on first access.
     */
    val allAddresses by lazy {
        (savedAddresses + historyAddresses).toMutableList()
    }

    fun isOptionsVisible(): Boolean {
        // Section 8 can only be changed through setSectionVisible; a null LiveData value gives
        // false.
        return sectionVisibilityLiveData.value?.get(8) == View.VISIBLE
    }

    /**
     * Shows section 5 while the zone check runs. For a valid address with isAutoSelect, it either
     * resumes auto-selection delivery setup or stores the location and starts an order; without
     * isAutoSelect it selects the address and shows section 4. For an invalid address it looks for
     * an auto-selected nearby site. searchAddressNpr chooses which auto-select sections appear.
     */
    fun selectDeliveryAddress(isAutoSelect: Boolean, address: CustomerAddress, searchAddressNpr: Boolean) {
                setSectionsVisible(listOf(5))
                deliveryZonesCoordinator.validate(address, orderSetupButler.isAutoSelection(), object : AddressValidator.ValidationCallback  {
                    override fun onFailure(notification: Notification) {
                        // The qualified label targets the view model's notification LiveData
                        // rather than the anonymous callback.
                        this@DeliverySelectionViewModel.notification.value = notification
                        setSectionsVisible(listOf<Int>(4))
                    }

                    override fun onSuccess(isValid: Boolean) {
                        if (isValid) {
                            if(isAutoSelect) {
                                if(orderSetupButler.isAutoSelection()) {
                                    orderSetupAutoSelectionCoordinator.beginDeliverySetup(navigationListener)
                                } else {
                                    orderSetupButler.setDeliveryLocation(address)
                                    multipleMenuNavigationCoordinator.startOrder(navigationListener)
                                }
                            } else {
                                selectedAddressLiveData.value = address
                                setSectionsVisible(listOf(4))
                            }
                        } else {
                            // Do AutoSelect
                            val nearByOrderSiteList = orderSetupAutoSelectionButler.getNearbySites()
                            val nearbySite = orderSetupAutoSelectionButler.getAutoSelectedNearBySite(nearByOrderSiteList)

                            val nearByOrderSiteListWithEstimates = orderSetupAutoSelectionButler.getNearbySitesWithEstimates()
                            // The estimates pick is skipped, leaving null, when the list itself is
                            // null.
                            val nearbySiteWithEstimates = nearByOrderSiteListWithEstimates?.let { orderSetupAutoSelectionButler.getAutoSelectedNearBySiteWithEstimates(it) }

                            // When no site was found, or auto-selection is already on, the
                            // auto-select sections are shown and no pop-up is offered.
                            if ((nearbySite == null && nearbySiteWithEstimates == null) || orderSetupButler.isAutoSelection()) {
                                showAutoSelectSections(this@DeliverySelectionViewModel, searchAddressNpr)
                            } else {
                                val confirmAction = AutoSelectConfirmAction(this@DeliverySelectionViewModel, address, nearbySiteWithEstimates, nearbySite)
                                val cancelAction = AutoSelectCancelAction(this@DeliverySelectionViewModel, searchAddressNpr)

                                // Confirm adopts the found site through AutoSelectConfirmAction.
                                // Cancel shows the same sections as the branch above.
                                notification.value = Notification.Builder(R.string.DeliverySelection_Error_AutoSelect_Zone_Text)
                                        .apply { displayType = Notification.DisplayType.OPTION_POP_UP
                                            actionOnConfirm = confirmAction
                                            actionOnCancel = cancelAction }
                                        .build()
                            }
                        }
                    }
                })
    }

    /**
     * Puts the entered unit, instructions and name on the selected address, saves it as a favorite
     * when it has a name, then goes on as for a saved address.
     */
    fun saveDeliveryAddress(unitNumber: String?, instructions: String?, favoriteName: String?) {
        // Returns without effect when nothing is selected. Otherwise the selected instance itself
        // is modified.
        val address = selectedAddressLiveData.value ?: return
        address.unitNumber = unitNumber
        address.deliveryInstructions = instructions
        if (!favoriteName.isNullOrBlank()) {
            address.favoriteAddressName = favoriteName
            // The save result is not observed; the flow continues at once.
            saveCustomerAddressCoordinator.pickAddress(address, EmptyCallback)
        }
        // Passing true as isAutoSelect sends a valid address straight on to setup or order start,
        // instead of back to section 4.
        selectDeliveryAddress(true, address, false)
    }

    /**
     * Sets sections 0 to 5 to visible when listed and gone otherwise, ignoring listed indexes
     * above 5. Example: listOf(0, 3) shows 0 and 3 and hides 1, 2, 4 and 5.
     */
    fun setSectionsVisible(visibleSections : List<Int>) {
        for (i in 0..5) {
            // append with an existing key replaces the value, because SparseIntArray falls back to
            // put when the key is not past the last one.
            sectionVisibilityLiveData.value?.append(i, if (visibleSections.contains(i)) View.VISIBLE else View.GONE)
            // Reassigning the same instance is what notifies observers; this happens once per loop
            // pass.
            sectionVisibilityLiveData.value = sectionVisibilityLiveData.value
        }
    }

    /**
     * The only way to change sections 6 to 8 after construction.
     */
    fun setSectionVisible(index : Int, shouldBeVisible : Boolean) {
        sectionVisibilityLiveData.value?.append(index, if (shouldBeVisible) View.VISIBLE else View.GONE)
        sectionVisibilityLiveData.value = sectionVisibilityLiveData.value
    }

    companion object {
        /**
         * With searchAddressNpr true only section 3 shows; otherwise sections 0 and 3 show. It
         * takes the view model as a parameter so the callback classes can call it.
         */
        fun showAutoSelectSections(viewModel: DeliverySelectionViewModel, searchAddressNpr: Boolean) {
            if(searchAddressNpr) viewModel.setSectionsVisible(listOf(3)) else viewModel.setSectionsVisible(listOf(0,3))

        }
    }

    /**
     * Assigns each dependency directly from the Dagger component's providers, including the
     * inherited settingsButler and stringsManager. orderSetupAutoSelectionCoordinator is built
     * directly rather than taken from the component.
     */
    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        settingsButler = injector.provideSettingsButlerProvider.get()
        stringsManager = injector.provideStringsManagerProvider.get()
        customerButler = injector.provideCustomerButlerProvider.get()
        orderHistoryButler = injector.provideOrderHistoryButlerProvider.get()
        orderSetupButler = injector.provideOrderSetupButlerProvider.get()
        orderSetupAutoSelectionButler = injector.provideOrderSetupAutoSelectionButlerProvider.get()
        loadSitesTasker = injector.provideLoadSitesTaskerProvider.get()
        multipleMenuNavigationCoordinator = provideMultipleMenuNavigationCoordinator(injector.navigationCoordinatorModule)
        saveCustomerAddressCoordinator = injector.provideSaveCustomerAddressCoordinatorProvider.get()
        geocodeHelper = injector.provideGeocodeHelperProvider.get()
        addressFormatter = injector.provideAddressFormatterProvider.get()
        orderSetupAutoSelectionCoordinator = DeliveryAddressController()
        deliveryZonesCoordinator = provideDeliveryZonesCoordinator(injector.coordinatorModule)
    }

}
