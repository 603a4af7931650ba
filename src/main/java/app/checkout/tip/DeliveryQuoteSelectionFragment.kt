/*
 * Shows the delivery quotes held by the order butler as a list under a header. When one is tapped,
 * the page records it as the selected quote and navigates onward. inject fills the base page's
 * dependencies and the order butler from the shared Dagger component. onViewCreated then reads
 * colorsManager and orderButler, so injection has to happen before the view is built. The
 * selection callback discards the cached unplaced order whenever the chosen quote's fee does not
 * match the cached delivery fee.
 */
package app.checkout.tip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.checkout.delivery.quote.DeliveryQuoteAdapter
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.navigation.NavEvent
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.unionjoints.engage.R
import javax.inject.Inject

class DeliveryQuoteSelectionFragment : BasePageFragment() {


    @Inject lateinit var orderButler: IOrderButler


    override fun getAnalyticsLabel(): String = getString(R.string.analytics_page_delivery_quote_selection)
    override fun getDrawerModule(): BasePageFragment.DrawerSection = BasePageFragment.DrawerSection.ORDER
    override fun getFragmentLabel(): String = stringsManager[R.string.QuoteSelection_Title]


    /**
     * Manually injects the dependencies from the Dagger component
     */
    override fun inject() {
        // Grab the Dagger component
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        super.app = provideApp(component.engageModule)
        super.analyticsHelper = component.provideAnalyticsHelperProvider.get()
        super.bus = component.provideBusProvider.get()
        super.colorsManager = component.provideColorsManagerProvider.get()
        super.configuration = component.provideCoreConfigurationProvider.get()
        super.engageLogger = component.provideEngageLoggerProvider.get()
        super.navigationMapper = provideNavigationMapper(component.engageModule)
        super.stringsManager = component.provideStringsManagerProvider.get()
        super.appSessionButler = component.provideAppSessionButlerProvider.get()
        super.barcodeTasker = component.provideLoyaltyBarcodeTaskerProvider.get()
        super.cartButler = component.provideCartButlerProvider.get()
        super.context = provideContext(component.engageModule)
        super.customerButler = component.provideCustomerButlerProvider.get()
        super.fontButler = component.provideFontButlerProvider.get()
        super.imageLoader = component.provideImageLoaderProvider.get()
        super.loyaltyButler = component.provideLoyaltyButlerProvider.get()
        super.loyaltyPlanFormatter = component.provideLoyaltyPlanFormatterProvider.get()
        super.messagesButler = component.provideMessagesButlerProvider.get()
        super.settingsButler = component.provideSettingsButlerProvider.get()

        // orderButler is the only field this page adds; it supplies both the quote list and the
        // cached fee that the selection callback compares against.
        orderButler = component.provideOrderButlerProvider.get()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_delivery_quote_selection, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val lvQuotes = view.findViewById<ListView>(R.id.frag_delivery_quote_selection_quotes_lv)
        lvQuotes.setBackgroundColor(colorsManager.getColor(R.color.lightGray))
        // The header is added before the adapter is assigned, the order older ListView versions
        // require. It takes list position 0, while the adapter still receives positions counted
        // from its first quote.
        lvQuotes.addHeaderView(layoutInflater.inflate(R.layout.view_list_header_delivery_quote, lvQuotes, false))

        // The fee check uses safe calls, so a quote with no promise or fee yields null, which is
        // not 0 and also clears the unplaced order. For example, a quote fee equal to deliveryFee
        // gives 0 and keeps the order, while any difference drops it before the new quote is
        // cached and navigation starts.
        lvQuotes.adapter = DeliveryQuoteAdapter(
                context,
                orderButler.deliveryQuotes) { quote ->
            // Compare the delivery quote fee with the cached delivery fee to see if the order is still
            // valid
            if (quote?.promise?.fee?.compareTo(orderButler.deliveryFee) != 0) {
                // Remove the un-placed order from the cache
                orderButler.unplacedOrder = null
            }

            // Cache the selected delivery quote
            orderButler.setSelectedDeliveryQuote(quote)

            // Navigate to the target for the selected quote
            navigateToTargetFromInitiator(NavEvent.DELIVERY_QUOTE_SELECTED, null, false)
        }
    }


    override fun useNavigationMenu() = false
}
