/*
 * Shows the details of one nearby site, received as JSON in the fragment arguments, and lets the
 * user start an order there. inject fills the inherited and own fields by hand from the Dagger
 * component. onViewCreated decodes the site and binds a details list whose favorite toggles
 * produce notifications. It then either hides the order mode widget or binds it, so that a chosen
 * mode is passed to the base class selectSite. The other overrides set the drawer entry, the
 * title, the analytics label and the navigation menu choice.
 */
package app.site.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.di.provideApp
import app.di.provideContext
import app.di.provideFavoriteCheckBoxUtil
import app.di.provideNavigationMapper
import app.di.provideOrderSetupNavigationCoordinator
import app.site.details.SiteDetailsAdapter
import com.google.gson.Gson
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISiteButler
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.custom.widget.ordering.OrderModeWidget
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * Fragment that displays Site Details for the site passed in as JSON using Bundle.
 */
class SiteDetailsFragment : SiteSelectionBaseFragment() {
    // -------------------------------------
    // DATA
    // -------------------------------------

    @Inject
    lateinit var siteButler: ISiteButler

    // -------------------------------------
    // LIFECYCLE
    // -------------------------------------

    override fun inject() {
        // Each field is taken from the component's providers by hand. The cast throws
        // ClassCastException if the injector is not a DaggerEngageComponent.
        val engageComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent

        app = provideApp(engageComponent.engageModule)
        analyticsHelper = engageComponent.provideAnalyticsHelperProvider.get()
        bus = engageComponent.provideBusProvider.get()
        colorsManager = engageComponent.provideColorsManagerProvider.get()
        configuration = engageComponent.provideCoreConfigurationProvider.get()
        engageLogger = engageComponent.provideEngageLoggerProvider.get()
        navigationMapper = provideNavigationMapper(engageComponent.engageModule)
        stringsManager = engageComponent.provideStringsManagerProvider.get()

        appSessionButler = engageComponent.provideAppSessionButlerProvider.get()
        barcodeTasker = engageComponent.provideLoyaltyBarcodeTaskerProvider.get()
        cartButler = engageComponent.provideCartButlerProvider.get()
        context = provideContext(engageComponent.engageModule)
        customerButler = engageComponent.provideCustomerButlerProvider.get()
        fontButler = engageComponent.provideFontButlerProvider.get()
        imageLoader = engageComponent.provideImageLoaderProvider.get()
        loyaltyButler = engageComponent.provideLoyaltyButlerProvider.get()
        loyaltyPlanFormatter = engageComponent.provideLoyaltyPlanFormatterProvider.get()
        messagesButler = engageComponent.provideMessagesButlerProvider.get()
        settingsButler = engageComponent.provideSettingsButlerProvider.get()

        // The coordinator, the priming butler and the favorite manager are the fields that the
        // base class selectSite and onPause use, so they must be set before either runs.
        orderSetupNavigationCoordinator = provideOrderSetupNavigationCoordinator(
                engageComponent.navigationCoordinatorModule)
        primingButler = engageComponent.providePrimingButlerProvider.get()
        setFavoriteSitesCoordinator = engageComponent.provideSetFavoriteSitesCoordinatorProvider.get()
        provideFavoriteCheckBoxUtil(engageComponent.engageModule)
        // Needed in onViewCreated to read the site condition.
        siteButler = engageComponent.provideSiteButlerProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class looks up progress_overlay_ll in this view and stores it in a non-null
        // field, so this layout must contain that view.
        return inflater.inflate(R.layout.frag_site_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call runs first so that the overlay and orderSetupInProgress are set before the
        // widget can trigger selectSite.
        super.onViewCreated(view, savedInstanceState)

        val lvSiteDetails: ListView = view.findViewById(R.id.frag_site_details_lv)
        val vSiteDetailsLine: View = view.findViewById(R.id.frag_site_details_line_v)
        val omwSiteDetails: OrderModeWidget = view.findViewById(R.id.frag_site_details_omw)

        // Without the site_for_site_details argument nothing is bound: the list gets no adapter
        // and the widget keeps its layout state.
        arguments?.getString("site_for_site_details")?.let {
            // Malformed JSON makes Gson throw JsonSyntaxException out of onViewCreated.
            val site: NoloNearbySite = Gson().fromJson(it, NoloNearbySite::class.java)

            val siteDetailsAdapter = SiteDetailsAdapter(site, site.siteAttributes)
            // The adapter reports whether the favorite change succeeded and the new checked state.
            // Both values are forwarded with this fragment so the util can show the matching
            // notification.
            siteDetailsAdapter.onFavoriteClickListener = { isSuccess: Boolean, isChecked: Boolean ->
                siteDetailsAdapter.favoriteCheckBoxUtil.showFavoriteNotification(this, isSuccess, isChecked)
            }

            lvSiteDetails.adapter = siteDetailsAdapter

            // Conditions 0 and 1 hide the order mode widget and its separator line, and any other
            // value binds the widget. For example, condition 3 binds it, and in selectSite that
            // condition can also start the welcome flow.
            val siteCondition = siteButler.getSiteCondition(site)
            if (siteCondition == 1 || siteCondition == 0) {
                omwSiteDetails.visibility = View.GONE
                vSiteDetailsLine.visibility = View.GONE
            } else {
                // The widget's own site argument is ignored in favor of the decoded site, and a
                // fixed order source of -1 is passed.
                omwSiteDetails.bindNearbySite(site) { _: NoloNearbySite, orderMode: Int -> selectSite(site, orderMode, -1) }
            }
        }
    }

    override fun getDrawerModule(): BasePageFragment.DrawerSection {
        return BasePageFragment.DrawerSection.SITEDETAILS
    }

    override fun getFragmentLabel(): String {
        // Read through the strings manager that inject assigns.
        return stringsManager.get(R.string.Site_Details_Page_Title)
    }

    override fun getAnalyticsLabel(): String {
        return getTextValue(R.string.analytics_page_site_details)
    }

    override fun useNavigationMenu(): Boolean {
        return false
    }
}
