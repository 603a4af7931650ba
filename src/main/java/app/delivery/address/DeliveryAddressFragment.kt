/*
 * Drives the delivery address screen. onCreateView obtains the DeliverySelectionViewModel,
 * attaches the observers that react to its LiveData, and inflates the data-bound layout.
 * onViewCreated then finds the widgets, styles them, fills the saved and history address list, and
 * wires the continue button to save the entered details through the model. The embedded MapView
 * has lifecycle calls forwarded to it: onCreate in onViewCreated, onResume in onResume and
 * onDestroy in onDestroyView. A location permission result may open device settings or load the
 * current address.
 */
package app.delivery.address

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.delivery.selection.adapter.AddressListAdapter
import app.delivery.selection.callbacks.DeliverySelectionViewModel
import app.delivery.selection.callbacks.GeocodeAddressAction
import app.di.hasPermission
import app.di.openLocationSettings
import app.di.provideApp
import app.di.provideContext
import app.di.provideMultipleMenuNavigationCoordinator
import app.di.provideNavigationMapper
import app.di.setPrimaryButtonStroke
import app.navigation.NavEvent
import app.ordering.selection.NavigationObserver
import app.ordering.selection.NotificationObserver
import app.ordering.selection.OrderPageFragment
import app.ui.binding.DeliveryAddressBindingBase
import com.google.android.gms.maps.MapView
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.custom.widget.address.AddressSearchWidget
import com.norsarel.ao.core.ui.custom.widget.button.ButtonBlock
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox
import com.norsarel.ao.core.ui.custom.widget.button.IconButton
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText
import com.norsarel.ao.core.ui.custom.widget.loading.CustomProgressBar
import com.norsarel.ao.core.ui.custom.widget.location.CurrentLocationWidget
import com.unionjoints.engage.R

class DeliveryAddressFragment : OrderPageFragment() {

    /**
     * These widgets are assigned in onViewCreated, so reading them before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var addressSearchInput: AddressSearchWidget
    lateinit var lvAddressSearchResults: ListView
    lateinit var lvDeliveryAddress: ListView
    lateinit var currentLocationWidget: CurrentLocationWidget
    lateinit var mapView: MapView
    lateinit var fetApartmentEntry: FloatingEditText
    lateinit var fetDeliveryInstructions: FloatingEditText
    lateinit var cbFavoriteAddress: CustomCheckBox
    lateinit var fetFavoriteAddress: FloatingEditText
    lateinit var bbContinueButton: ButtonBlock
    /**
     * Assigned in onCreateView, which runs before onViewCreated, so the model is ready when
     * onViewCreated reads allAddresses.
     */
    lateinit var model: DeliverySelectionViewModel
    /**
     * Handed to AddressListAdapter, so a tap on its manage item navigates to account address
     * management without leaving any extra argument.
     */
    val manageAddressListener = object : ManageAddressListener {
        override fun onManageAddressClicked() {
            navigateToTargetFromInitiator(NavEvent.ACCOUNT_ADDRESS_MANAGEMENT_BUTTON_PRESSED, null, false)
        }
    }

    override fun getAnalyticsLabel(): String {
        return stringsManager.get(R.string.analytics_page_delivery_address_selection)
    }

    override fun getFragmentLabel(): String {
        return stringsManager.get(R.string.Order_Delivery_Confirm_Delivery_Details_Header)
    }

    /**
     * Fills the inherited dependency fields by hand from the Dagger component. Some are read
     * straight from provider fields and others come from the engage module helper functions. The
     * cast fails if the injector is a different component type.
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
        provideMultipleMenuNavigationCoordinator(injector.navigationCoordinatorModule)
        orderSetupButler = injector.provideOrderSetupButlerProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because the model is scoped to the fragment and not to its view, it outlives a rebuilt
        // view and keeps its address data.
        model = ViewModelProviders.of(this).get(DeliverySelectionViewModel::class.java)

        // All observers are tied to the view lifecycle, so they stop with the view and are not
        // doubled when the view is rebuilt.
        model.notification.observe(viewLifecycleOwner, NotificationObserver(this, model))
        model.navConfig.observe(viewLifecycleOwner, NavigationObserver(this, model))
        model.selectedAddressLiveData.observe(viewLifecycleOwner, SearchAddressObserver(this))
        model.addressesLiveData.observe(viewLifecycleOwner, SearchResultsObserver(this, model))
        model.sectionVisibilityLiveData.observe(viewLifecycleOwner, InputVisibilityObserver(this))

        // attachToRoot is false because the fragment system attaches the returned root view to the
        // container itself.
        val binding: DeliveryAddressBindingBase = DataBindingUtil.inflate(inflater, R.layout.frag_delivery_address, container, false)
        binding.setViewModel(model)
        // The binding's lifecycle follows the view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * The map and the search subscription are released in onDestroyView, so each view's map and
     * subscription go with that view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView only frees its map resources when it gets this forwarded call. It pairs with
        // mapView.onCreate in onViewCreated.
        mapView.onDestroy()

        addressSearchInput.disposeSubscription()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only request code 0 is acted on, and any other code is ignored.
        when (requestCode) {
            0 -> {
                // checks if GPS Location is enabled in device settings and if not, bring Location settings screen.
                val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // GPS being off is checked first, so the location settings screen opens even when
                // the permission was just granted. The !! throws if the fragment is detached.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    baseActivity!!.startActivity(intent)
                } else if (hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // if we have the permissions, just try to `loadCurrentAddress()` as usual
                    currentLocationWidget.loadCurrentAddress()
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // permission denied and no rationale to show -> leave the app to grant permissions
                    openLocationSettings(context, baseActivity!!)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the resume so the MapView starts drawing again.
        mapView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the lookups hit the layout inflated there. Each lookup
        // assumes the view id exists in that layout.
        addressSearchInput = view.findViewById(R.id.frag_delivery_address_search_input_asw)
        lvAddressSearchResults = view.findViewById(R.id.frag_delivery_address_search_results_lv)
        lvDeliveryAddress = view.findViewById(R.id.frag_delivery_address_favorite_lv)
        currentLocationWidget = view.findViewById(R.id.frag_delivery_address_current_location_w)
        fetApartmentEntry = view.findViewById(R.id.view_delivery_address_details_apartment_fet)
        fetDeliveryInstructions = view.findViewById(R.id.view_delivery_address_details_instructions_fet)
        fetFavoriteAddress = view.findViewById(R.id.view_delivery_address_details_address_name_fet)
        cbFavoriteAddress = view.findViewById(R.id.view_delivery_address_details_favorite_address_cb)
        bbContinueButton = view.findViewById(R.id.frag_delivery_address_details_bb)
        mapView = view.findViewById(R.id.view_delivery_address_details_map_view)

        val returnHomeButton = view.findViewById<IconButton>(R.id.view_delivery_selection_message_return_home_ib)
        val ibFindSites = view.findViewById<IconButton>(R.id.view_delivery_selection_message_find_sites_ib)

        val loadingBar = view.findViewById<CustomProgressBar>(R.id.frag_delivery_address_loading_pb)

        returnHomeButton.setText(stringsManager.get(R.string.DeliverySelection_Error_ReturnHome_Button))
        ibFindSites.setText(stringsManager.get(R.string.DeliverySelection_Error_FindSites_Button))

        val secondaryColor = colorsManager.getThemeColor(R.color.secondary)
        // The return home button is given a 2-unit stroke and matching text in the secondary
        // colour. The find sites button has its background tinted instead.
        setPrimaryButtonStroke(activity, returnHomeButton, 2, secondaryColor)
        returnHomeButton.setTextColor(secondaryColor)

        colorsManager.tintDrawableColor(ibFindSites.background, R.color.secondary)

        loadingBar.setIndeterminateColor(secondaryColor)

        // Raises the search results list above its siblings in the same parent, so results draw
        // over the views beneath them.
        lvAddressSearchResults.bringToFront()

        // The saved state is passed so the MapView can restore itself. This must come before the
        // MapView is used.
        mapView.onCreate(savedInstanceState)

        addressSearchInput.setHintText(R.string.SavedAddressSelection_NewAddress_Button)
        fetApartmentEntry.setHint(stringsManager.get(R.string.DeliveryAddress_Apartment_Hint))
        fetDeliveryInstructions.setHint(stringsManager.get(R.string.DeliveryAddress_Instructions_Hint))
        fetFavoriteAddress.setHint(stringsManager.get(R.string.DeliveryAddress_Favorite_Name_Hint))

        // The adapter is only set when there is at least one address, so with none the list has no
        // adapter and shows nothing. The sizes of the saved and history lists are passed alongside
        // the combined list.
        if (model.allAddresses.isNotEmpty()) {
            lvDeliveryAddress.adapter = AddressListAdapter(
                    GeocodeAddressAction(model),
                    model.allAddresses,
                    model.savedAddresses.size,
                    model.historyAddresses.size,
                    manageAddressListener)
        }

        // The !! throws if the fragment has no base activity at this point.
        currentLocationWidget.baseActivity = baseActivity!!
        currentLocationWidget.fragment = this
        bbContinueButton.setRightButtonColor(R.color.secondary)
        bbContinueButton.setTextRight(stringsManager.get(R.string.DeliveryAddress_Continue_Button))
        bbContinueButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The apartment, instructions and favourite name text is read when the button is
                // clicked, not when the listener is set, so the latest input is saved.
                model.saveDeliveryAddress(
                        fetApartmentEntry.text,
                        fetDeliveryInstructions.text,
                        fetFavoriteAddress.text)
            }
        })
        // Loads the named on and off images for the favourite checkbox. Until they load, it shows
        // a local drawable tinted with the favourite icon colour.
        imageLoader.loadImage(ImageLoadConfig.newBuilder(cbFavoriteAddress)
                .setImageName(context.getString(R.string.image_name_checkbox_favorite_on))
                .setImageNameAlt(context.getString(R.string.image_name_checkbox_favorite_off))
                .setPlaceholderDrawableResourceId(R.drawable.check_box_favorite_site)
                .setPlaceholderDrawableTintResourceId(R.color.locationsPanelFavoriteIconTint)
                .build()
        )
    }

    /**
     * This page opts out of the navigation menu.
     */
    override fun useNavigationMenu(): Boolean {
        return false
    }

    /**
     * The callback for the address list's manage action. The fragment's own instance is
     * manageAddressListener.
     */
    interface ManageAddressListener {
        fun onManageAddressClicked()
    }
}
