/*
 * Shows the customer's saved delivery addresses as a list, or a label when none are saved.
 * inject() fills every dependency by hand from the Dagger component. onViewCreated binds the
 * layout references, and onResume, which relies on those references being set, chooses between
 * list and label. Each list row is wired to a GeocodeAddressFunction built on this fragment, which
 * reads geocodeHelper and addressFormatter, so both must be injected before any row is used.
 */
package app.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.locator.LocationSearcher
import app.paymentlist.AddressListAdapter
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import javax.inject.Inject

class ManageAddressFragment : BasePageFragment() {

    /*
     * Object references
     */

    @Inject
    lateinit var geocodeHelper: LocationSearcher

    /**
     * Supplies the city, state and postal part of the search text that GeocodeAddressFunction
     * sends to geocodeHelper.
     */
    @Inject
    lateinit var addressFormatter: IAddressFormatter

    /*
     * Layout references
     */

    lateinit var tvNoAddressesLabel: CustomTextView
    /**
     * Visible only when at least one saved address exists; otherwise it is hidden and
     * tvNoAddressesLabel is shown instead.
     */
    lateinit var rvManageAddress: RecyclerView
    lateinit var tvHeaderTitle: CustomTextView

    /*
     * Initialization
     */

    override fun inject() {
        // Fields are assigned straight from the component's providers, so any field this page
        // needs must be listed here; a lateinit field left out throws when first read.
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(component.engageModule)
        analyticsHelper = component.provideAnalyticsHelperProvider.get()
        bus = component.provideBusProvider.get()
        colorsManager = component.provideColorsManagerProvider.get()
        configuration = component.provideCoreConfigurationProvider.get()
        engageLogger = component.provideEngageLoggerProvider.get()
        navigationMapper = provideNavigationMapper(component.engageModule)
        stringsManager = component.provideStringsManagerProvider.get()
        appSessionButler = component.provideAppSessionButlerProvider.get()
        barcodeTasker = component.provideLoyaltyBarcodeTaskerProvider.get()
        cartButler = component.provideCartButlerProvider.get()
        context = provideContext(component.engageModule)
        customerButler = component.provideCustomerButlerProvider.get()
        fontButler = component.provideFontButlerProvider.get()
        imageLoader = component.provideImageLoaderProvider.get()
        loyaltyButler = component.provideLoyaltyButlerProvider.get()
        loyaltyPlanFormatter = component.provideLoyaltyPlanFormatterProvider.get()
        messagesButler = component.provideMessagesButlerProvider.get()
        settingsButler = component.provideSettingsButlerProvider.get()

        // Local dagger injections
        geocodeHelper = component.provideGeocodeHelperProvider.get()
        // Both local fields are read only through GeocodeAddressFunction, when a row triggers
        // geocoding.
        addressFormatter = component.provideAddressFormatterProvider.get()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.frag_address_management, container, false)
    }

    /**
     * Runs on every resume, so the list is rebuilt from savedCustomerAddresses each time the page
     * returns, picking up addresses added or removed elsewhere.
     */
    override fun onResume() {
        super.onResume()

        // Let's check to see if we have any addresses to display yet
        if (customerButler.savedCustomerAddresses.isNotEmpty()) {
            // We have addresses to display. Begin by modifying our view to show the list and hide the 'no address' label
            tvNoAddressesLabel.visibility = View.GONE
            rvManageAddress.visibility = View.VISIBLE

            // Add a linear layout manager and divider decoration
            rvManageAddress.layoutManager = LinearLayoutManager(baseActivity)
            // Without this check each resume would add another divider decoration and the lines
            // would be drawn several times over.
            if (rvManageAddress.itemDecorationCount == 0) {
                rvManageAddress.addItemDecoration(DividerItemDecoration(baseActivity, DividerItemDecoration.VERTICAL))
            }

            // Set up an adapter for the list
            rvManageAddress.adapter = AddressListAdapter(customerButler.savedCustomerAddresses, GeocodeAddressFunction(this@ManageAddressFragment))
        } else {
            // No addresses have been saved, show the label and hide the list
            tvNoAddressesLabel.visibility = View.VISIBLE
            rvManageAddress.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialize layout references
        tvNoAddressesLabel = view.findViewById(R.id.frag_address_management_no_addresses_tv)
        // These lookups must finish before onResume reads the views, which the fragment lifecycle
        // ensures by calling onViewCreated first.
        rvManageAddress = view.findViewById(R.id.frag_address_management_list_rv)
        tvHeaderTitle = view.findViewById(R.id.frag_address_management_header_tv)

        // Apply strings
        tvHeaderTitle.text = stringsManager.get(R.string.Account_ManageDeliveryAddress_Header)
        // Both texts come from stringsManager, while the analytics label below is read from plain
        // resources with getString.
        tvNoAddressesLabel.text = stringsManager.get(R.string.Account_ManageDeliveryAddress_NoSavedAddress_Message)
    }

    override fun getFragmentLabel() =
            stringsManager.get(R.string.Account_ManageDeliveryAddress_Label)

    override fun getDrawerModule() =
            DrawerSection.ACCOUNT

    override fun getAnalyticsLabel() =
            getString(R.string.analytics_page_address_management)

    override fun useNavigationMenu() = false
}
