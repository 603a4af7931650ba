/*
 * A screen for editing one saved delivery address, which arrives as JSON in the "manage_address"
 * argument. onCreate parses that JSON into editedAddress. onViewCreated binds the views and wires
 * address search, current location and the continue button, and each onResume copies editedAddress
 * into the fields and the map. Search and location picks flow through updateAddress into
 * editedAddress. Continue writes the typed apartment, instructions and name back, swaps the
 * address into the customer's favorites and sends the customer through setCustomerInfoTasker.
 * Views are lateinit, so no view method may run before onViewCreated.
 */
package app.ui.account

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import androidx.constraintlayout.widget.Group
import app.addresspicker.AddressSearchAdapter
import app.checkout.contract.AddressPicker
import app.di.*
import com.google.android.gms.maps.MapView
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker
import com.norsarel.ao.core.model.customer.Customer
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.widget.address.AddressSearchWidget
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox
import com.norsarel.ao.core.ui.custom.widget.button.IconButton
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText
import com.norsarel.ao.core.ui.custom.widget.loading.CustomProgressBar
import com.norsarel.ao.core.ui.custom.widget.location.CurrentLocationWidget
import com.unionjoints.engage.R
import com.google.gson.Gson
import javax.inject.Inject

class DeliveryAddressFragment : BasePageFragment() {

    // Dependency injected toolkit
    @Inject @JvmField
    internal var saveCustomerAddressCoordinator: AddressPicker? = null
    /**
     * Used here and by AddressActionListener to send the updated customer; assigned in inject.
     */
    @Inject
    lateinit var setCustomerInfoTasker: ISetCustomerInfoTasker

    lateinit var addressSearchInput: AddressSearchWidget
    lateinit var lvAddressSearchResults: ListView
    lateinit var currentLocationWidget: CurrentLocationWidget
    lateinit var mapView: MapView
    lateinit var fetApartmentEntry: FloatingEditText
    lateinit var fetDeliveryInstructions: FloatingEditText
    lateinit var cbFavoriteAddress: CustomCheckBox
    lateinit var fetFavoriteAddress: FloatingEditText
    lateinit var bbContinueButton: ButtonBlock
    lateinit var loadingProgressBar: CustomProgressBar
    lateinit var groupAddressName: Group

    /**
     * This is the working copy that every edit changes. It stays null when no "manage_address"
     * argument exists, and then populateFields, updateAddress's copy and the continue handler all
     * do nothing with it.
     */
    var editedAddress: CustomerAddress? = null
    /**
     * This is parsed separately from editedAddress, so it is a distinct object that edits do not
     * reach. It is set only when the argument exists, and reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var originalAddress: CustomerAddress
    lateinit var deliveryDetailsView: View
    lateinit var deliveryMessageView: View

    override fun getAnalyticsLabel(): String {
        return getString(R.string.analytics_page_saved_address)
    }

    override fun getDrawerModule() = DrawerSection.ACCOUNT

    override fun getFragmentLabel(): String {
        return stringsManager.get(R.string.Account_ManageDeliveryAddress_EditAddress_Title)
    }

    /**
     * Fills the base class's fields and this class's two injected fields by hand from the Dagger
     * component. The cast needs the injector to be a DaggerEngageComponent.
     */
    override fun inject() {
        val daggerComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        with(daggerComponent) {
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
            provideFavoriteCheckBoxUtil(engageModule)
            saveCustomerAddressCoordinator = provideSaveCustomerAddressCoordinatorProvider.get()
            setCustomerInfoTasker = provideSetCustomerInfoTaskerProvider.get()
            provideGeocodeHelperProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val jsonSerializedLocation =  it.getString("manage_address")
            if(jsonSerializedLocation != null) {
                // The JSON is parsed twice, not assigned twice, so originalAddress never shares
                // mutable state with editedAddress.
                editedAddress = Gson().fromJson<CustomerAddress>(jsonSerializedLocation, CustomerAddress::class.java)
                originalAddress = Gson().fromJson<CustomerAddress>(jsonSerializedLocation, CustomerAddress::class.java)
            }
        }

    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_delivery_address, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs in onDestroyView, so each MapView and search subscription is torn down with the
        // view that created it.
        mapView.onDestroy()
        addressSearchInput.disposeSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get references to UI elements
        addressSearchInput = view.findViewById(R.id.frag_delivery_address_search_input_asw)
        lvAddressSearchResults = view.findViewById(R.id.frag_delivery_address_search_results_lv)
        currentLocationWidget = view.findViewById(R.id.frag_delivery_address_current_location_w)
        fetApartmentEntry = view.findViewById(R.id.view_delivery_address_details_apartment_fet)
        fetDeliveryInstructions = view.findViewById(R.id.view_delivery_address_details_instructions_fet)
        fetFavoriteAddress = view.findViewById(R.id.view_delivery_address_details_address_name_fet)
        cbFavoriteAddress = view.findViewById(R.id.view_delivery_address_details_favorite_address_cb)
        bbContinueButton = view.findViewById(R.id.frag_delivery_address_details_bb)
        mapView = view.findViewById(R.id.view_delivery_address_details_map_view)
        loadingProgressBar = view.findViewById(R.id.frag_delivery_address_loading_pb)
        groupAddressName = view.findViewById(R.id.view_delivery_address_address_name_group)
        deliveryDetailsView = view.findViewById(R.id.view_delivery_address_details_container)
        deliveryMessageView = view.findViewById(R.id.view_delivery_address_message_container)

        deliveryDetailsView.setBackgroundColor(colorsManager.getThemeColor(R.color.background1))
        // The message container with the return-home and find-sites buttons starts hidden.
        deliveryMessageView.visibility = View.GONE

        val btnReturnHome = view.findViewById<IconButton>(R.id.view_delivery_selection_message_return_home_ib)
        val btnFindSites = view.findViewById<IconButton>(R.id.view_delivery_selection_message_find_sites_ib)
        val loadingProgressBar = view.findViewById<CustomProgressBar>(R.id.frag_delivery_address_loading_pb)

        btnReturnHome.setText(stringsManager.get(R.string.DeliverySelection_Error_ReturnHome_Button))
        btnFindSites.setText(stringsManager.get(R.string.DeliverySelection_Error_FindSites_Button))

        val underlineColor = colorsManager.getThemeColor(R.color.secondary)
        setPrimaryButtonStroke(activity, btnReturnHome, 2, underlineColor)
        btnReturnHome.setTextColor(underlineColor)
        colorsManager.tintDrawableColor(btnFindSites.background, R.color.secondary)
        loadingProgressBar.setIndeterminateColor(underlineColor)

        // When the field gains focus, the result list replaces the current-location widget and is
        // raised above the map, and the soft keyboard is requested. When it loses focus, the list
        // is hidden and the cancel icon removed.
        addressSearchInput.setOnFocusChange {
            if (addressSearchInput.focused) {
                currentLocationWidget.visibility = View.GONE
                lvAddressSearchResults.visibility = View.VISIBLE
                lvAddressSearchResults.bringToFront()
                val editText = addressSearchInput.addressInput
                val imm : InputMethodManager? = addressSearchInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(editText, 0)
                addressSearchInput.addressInput.requestFocus()
            } else {
                lvAddressSearchResults.visibility = View.GONE
                addressSearchInput.clearAddressFocus()
                addressSearchInput.setCancelIconVisible(false)
            }
        }
        // Clearing the search resets the list to an empty adapter and shows the current-location
        // widget again.
        addressSearchInput.onClear = {
            showSearchResults()
        }
        // Every geocode result set replaces the adapter. A tapped row is handled by
        // AddressSelectedListener, which receives this fragment.
        addressSearchInput.onGeocode = {
            val adapter = AddressSearchAdapter(
                    context, it, AddressSelectedListener(this@DeliveryAddressFragment)
            )
            lvAddressSearchResults.adapter = adapter
        }

        // Set current location listener
        currentLocationWidget.setOnClick {
            // The branch that uses the widget's address runs only when isLocationEnabled returns
            // true; otherwise permission is requested and the result arrives in
            // onRequestPermissionsResult with request code 0.
            if(isLocationEnabled(context))
            {
                currentLocationWidget.address?.let {address ->
                    updateAddress(CustomerAddress(address))
                }
            }
            else {
                requestLocationPermission(baseActivity!!, this)
            }
        }

        // Prepare map view
        mapView.onCreate(savedInstanceState)

        addressSearchInput.setHintText(R.string.SavedAddressSelection_NewAddress_Button)
        fetApartmentEntry.setHint(stringsManager.get(R.string.DeliveryAddress_Apartment_Hint))
        fetDeliveryInstructions.setHint(stringsManager.get(R.string.DeliveryAddress_Instructions_Hint))
        fetFavoriteAddress.setHint(stringsManager.get(R.string.DeliveryAddress_Favorite_Name_Hint))

        currentLocationWidget.apply {
            // The widget keeps the activity and fragment, so the !! needs the fragment to be
            // attached here.
            baseActivity = this@DeliveryAddressFragment.baseActivity!!
            fragment = this@DeliveryAddressFragment
        }

        bbContinueButton.apply {
            setRightButtonColor(R.color.secondary)
            setTextRight(stringsManager.get(R.string.ManageDeliveryAddress_UpdateAddress_Button))
            // State 0 is the idle button and 2 is the loading state, as mapped in
            // setContinueButtonState.
            setButtonRightState(0)

            // Set continue button listener
            bbContinueButton.setOnClickListener {
                // The button enters loading before the request is sent. If editedAddress is null,
                // nothing is sent.
                setContinueButtonState(true)

                val aptNumber = fetApartmentEntry.text
                val deliveryInstructions = fetDeliveryInstructions.text
                val addressName = fetFavoriteAddress.text
                editedAddress?.apply {
                    unitNumber = aptNumber
                    this.deliveryInstructions = deliveryInstructions
                    favoriteAddressName = addressName


                    // saveFavoriteAddress drops any favorite with the same addressId and appends
                    // this edited copy. EditAddressCallback also gets the raw field values.
                    val customer = saveFavoriteAddress(this)
                    setCustomerInfoTasker.setCustomerInfo(customer, EditAddressCallback(this@DeliveryAddressFragment, aptNumber, deliveryInstructions, addressName))
                }
            }
        }

        // Prepare favorite address checkbox
        with(imageLoader) {
            // The checkbox shows the "on" image when checked and the "off" image otherwise. The
            // tinted drawable is used until those images load.
            loadImage (
                    ImageLoadConfig.newBuilder(cbFavoriteAddress)
                            .setImageName(context.getString(R.string.image_name_checkbox_favorite_on))
                            .setImageNameAlt(context.getString(R.string.image_name_checkbox_favorite_off))
                            .setPlaceholderDrawableResourceId(R.drawable.check_box_favorite_site)
                            .setPlaceholderDrawableTintResourceId(R.color.locationsPanelFavoriteIconTint)
                            .build()
            )
        }
    }

    /**
     * Shows an empty result list with the current-location widget on top, ready for a new search
     * or a location pick.
     */
    fun showSearchResults() {
        lvAddressSearchResults.visibility = View.VISIBLE
        val adapter = AddressSearchAdapter(context, arrayListOf(), AddressSelectedListener(this@DeliveryAddressFragment))
        lvAddressSearchResults.adapter = adapter
        currentLocationWidget.apply {
            visibility = View.VISIBLE
            bringToFront()
        }
    }

    override fun onResume() {
        super.onResume()
        // populateFields runs on every resume, so the screen shows editedAddress again after
        // coming back from the settings screen or a permission dialog.
        mapView.onResume()
        populateFields()
    }

    /**
     * Only request code 0, which comes from the current-location click, is handled. The checks run
     * in order: GPS off opens location-source settings; permission granted loads the current
     * address and shows the list; denied with no rationale offered opens app settings; any other
     * result does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            0 -> {
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    baseActivity!!.startActivity(intent)
                } else if (hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    currentLocationWidget.loadCurrentAddress()
                    showSearchResults()
                } else if (!this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    openLocationSettings(context, baseActivity!!)
                }
            }
        }
    }

    override fun useNavigationMenu(): Boolean {
        return false
    }

    /**
     * A null address is ignored. Otherwise the street, city, state, postal, unit and coordinates
     * are copied into editedAddress. Its id, name, instructions and favorite flag stay as they
     * were, so the same favorite entry is updated later. Inside the inner let, it is editedAddress
     * and address is the new pick.
     */
    fun updateAddress(address: CustomerAddress?) {
        address?.let {
            editedAddress?.let{
                it.address.streetAddress = address.streetAddress
                it.address.city = address.city
                it.address.state = address.state
                it.address.postal = address.postal
                it.address.unitNumber = address.unitNumber
                it.latLng = address.latLng
            }
            populateFields()
        }
    }



    /**
     * Both overlays are hidden first, so after an update the map and details show. A text field is
     * set only for a non-empty value; otherwise it keeps its current text.
     */
    fun populateFields() {

        currentLocationWidget.visibility = View.GONE
        lvAddressSearchResults.visibility = View.GONE

        editedAddress?.let {customerAddress ->
            addressSearchInput.setText(customerAddress.streetAddress)

            mapView.isClickable = false
            // The map is redrawn for this address through AddressMapReadyCallback on each call.
            mapView.getMapAsync(AddressMapReadyCallback(this, customerAddress))


            if (customerAddress.hasUnitNumber()) {
                fetApartmentEntry.setText(customerAddress.unitNumber)
            }
            customerAddress.deliveryInstructions?.let {
                if (it.isNotEmpty()) {
                    fetDeliveryInstructions.setText(it)
                }
            }
            customerAddress.favoriteAddressName?.let {
                if (it.isNotEmpty()) {
                    fetFavoriteAddress.setText(it)
                }
            }

            // For a favorite, tapping the checkbox opens a confirm/cancel popup and hides the name
            // field. Confirm removes the favorite through AddressActionListener(0), and cancel
            // calls markAsFavorite through AddressActionListener(1). markAsFavorite then checks
            // the box and shows the name field on first display.
            if (customerAddress.isFavorite) {
                cbFavoriteAddress.setOnClickListener{

                    val builder = Notification.Builder(R.string.Account_ManageDeliveryAddress_Error_Message)
                    builder.headerStringResource = R.string.Account_ManageDeliveryAddress_Error_Title
                    builder.displayType = Notification.DisplayType.OPTION_POP_UP
                    builder.cancelStringResource = R.string.AlertView_Cancel
                    builder.confirmStringResource = R.string.AlertView_Ok
                    builder.actionOnConfirm = AddressActionListener(0, this)
                    builder.actionOnCancel = AddressActionListener(1, this)
                    val notification: Notification = builder.build()

                    showNotification(notification, false, null, false)

                    groupAddressName.visibility = View.GONE
                }
                markAsFavorite()
            }
        }
    }

    /**
     * Checks the box and shows the name field. It is called from populateFields and from the
     * popup's cancel action.
     */
    fun markAsFavorite() {
        cbFavoriteAddress.isChecked = true
        groupAddressName.visibility = View.VISIBLE
    }

    fun setContinueButtonState(loading: Boolean) {
        // true gives state 2 (loading) and false gives state 0 (idle).
        bbContinueButton.setButtonRightState(if (loading) 2 else 0)
    }


    companion object {
        const val DEFAULT_ARG = 0
    }

    /**
     * Changes the customer held by customerButler in place and returns it for sending. For
     * example, favorites with ids [4, 7, 9] and an address with id 7 give [4, 9, 7], so the edited
     * copy moves to the end.
     */
    fun saveFavoriteAddress(address: CustomerAddress): Customer {
        val customer: Customer = customerButler.customer
        val favoriteAddresses: MutableList<CustomerAddress> = getFavoriteAddressesExcept(address.address.addressId, customer)
        favoriteAddresses.add(address)
        customer.favoriteAddresses = favoriteAddresses
        return customer
    }

    fun getFavoriteAddressesExcept(addressId: Int, customer: Customer): MutableList<CustomerAddress> {
        // Maps each addressId to its index. For a duplicate id the later index overwrites the
        // earlier one, so ids [4, 7, 4] give {4→2, 7→1}, and removing 4 removes only index 2,
        // leaving [4, 7].
        val addressIndex = LinkedHashMap<Int, Int>()
        // The list is copied, so the customer's own list is unchanged until a caller assigns the
        // result.
        val favoritesList = customer.favoriteAddresses.toMutableList()
        favoritesList.withIndex().forEach { favoriteAddress ->
            addressIndex.put(favoriteAddress.value.address.addressId, favoriteAddress.index)
        }

        // An id that is not in the favorites leaves the copy unchanged.
        addressIndex[addressId]?.let {
            favoritesList.removeAt(it)
        }
        return favoritesList
    }

}
