/*
 * Builds navigation drawer entries as NavigationRequest objects, one per NavEvent, each pairing a
 * localized title from the strings manager with an icon, an image-name string resource and a
 * drawer section. The constructor pulls every dependency straight from the Dagger component, so
 * the injector must already exist and be a DaggerEngageComponent before a factory is created. The
 * public flags and counters hold menu state that callers set. createItem reads only the strings
 * manager and, for the account entry, the customer's sign-in state. Each call returns a new
 * request, so entries can be rebuilt freely.
 */
package app.navigation

import app.di.provideApp
import app.navigation.request.NavigationRequest
import com.norsarel.ao.core.app.EngageApplication
import com.norsarel.ao.core.app.config.CoreConfiguration
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.tasker.firebase.IFirebaseRemoteConfigTasker
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.unionjoints.engage.R
import javax.inject.Inject

class DrawerItemFactory {

    /**
     * Visibility flags all start false and the badge count starts at 0 until a caller sets them;
     * createItem does not read any of them.
     */
    var showStoredValue = false
    var showOrder = false
    var showOrderHistory = false
    var showBarcode = false
    var showMessageCenter = false
    var showSettings = false
    var badgeCount = 0

    // Copied from the settings and the customer on every menu rebuild.
    @JvmField var usesOrdering = false
    @JvmField var usesRewards = false
    @JvmField var usesStoredValue = false
    @JvmField var hasBrazeKey = false
    @JvmField var isUserAuthenticated = false
    @JvmField var hasLoyaltyNumber = false
    // Row of the first dynamic URL entry, after the main rows and the section header.
    @JvmField var dynamicUrlStartIndex = 0

    /**
     * These lateinit fields are filled by hand in init, not by a separate inject call, so they are
     * ready as soon as the constructor returns.
     */
    @Inject
    lateinit var app: EngageApplication

    @Inject
    lateinit var configuration: CoreConfiguration

    @Inject
    lateinit var customerButler: ICustomerButler

    @Inject
    lateinit var settingsButler: ISettingsButler

    @Inject
    lateinit var stringsManager: IStringsManager

    @Inject
    lateinit var firebaseRemoteConfigTasker: IFirebaseRemoteConfigTasker

    /**
     * The cast throws ClassCastException if the registered injector is any other component type;
     * each provider's get() supplies the instance stored in the matching field.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).apply {
            app = provideApp(engageModule)
            configuration = provideCoreConfigurationProvider.get()
            customerButler = provideCustomerButlerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
            stringsManager = provideStringsManagerProvider.get()
            firebaseRemoteConfigTasker = provideFirebaseRemoteConfigTaskerProvider.get()
        }
    }

    // Builds the drawer entry for the given type; types without an entry give null
    fun createItem(type: NavEvent): NavigationRequest? {
        // Starts as null and stays null when the else branch runs, which is how unlisted NavEvent
        // values produce no entry.
        var item: NavigationRequest? = null
        // Matches on the enum's position, not its constant name, so reordering or inserting
        // NavEvent constants silently remaps entries; ordinals 5 and 8 have no case here.
        when (type.ordinal) {
            0 -> {
                val title = stringsManager.get(R.string.Home_Drawer_Title)
                val section = BasePageFragment.DrawerSection.HOME
                item = NavigationRequest(type, title, R.drawable.ic_home_white_24dp, R.string.image_name_nav_drawer_home, section)
            }
            1 -> {
                val title = stringsManager.get(R.string.ViewMasterMenu_Drawer_Title)
                val section = BasePageFragment.DrawerSection.VIEW_MENU
                item = NavigationRequest(type, title, R.drawable.ic_view_menu_white_24dp, R.string.image_name_nav_drawer_view_menu, section)
            }
            2 -> {
                val title = stringsManager.get(R.string.Locations_Drawer_Title)
                val section = BasePageFragment.DrawerSection.SITE_SEARCH
                item = NavigationRequest(type, title, R.drawable.ic_place_white_24dp, R.string.image_name_nav_drawer_site_search, section)
            }
            3 -> {
                val title = stringsManager.get(R.string.StoredValue_Drawer_Title)
                val section = BasePageFragment.DrawerSection.STOREDVALUE
                item = NavigationRequest(type, title, R.drawable.ic_credit_card_white_24dp, R.string.image_name_nav_drawer_svc, section)
            }
            4 -> {
                val title = stringsManager.get(R.string.Order_Drawer_Title)
                val section = BasePageFragment.DrawerSection.ORDER
                item = NavigationRequest(type, title, R.drawable.ic_menu_white_24dp, R.string.image_name_nav_drawer_order, section)
            }
            // The title is chosen when the call runs: a signed-in customer gets
            // Account_Drawer_Title, anyone else gets LogIn_Drawer_Title. The entry must be rebuilt
            // after sign-in or sign-out to show the other label.
            6 -> {
                val title = stringsManager.get(
                    if (customerButler.isUserAuthenticated) R.string.Account_Drawer_Title else R.string.LogIn_Drawer_Title
                )
                val section = BasePageFragment.DrawerSection.ACCOUNT
                item = NavigationRequest(type, title, R.drawable.ic_account_circle_white_24dp, R.string.image_name_nav_drawer_account, section)
            }
            7 -> {
                val title = stringsManager.get(R.string.OrderHistory_Drawer_Title)
                val section = BasePageFragment.DrawerSection.ORDERHISTORY
                item = NavigationRequest(type, title, R.drawable.ic_history_white_24dp, R.string.image_name_nav_drawer_history, section)
            }
            9 -> {
                val title = stringsManager.get(R.string.Loyalty_Barcode_Drawer_Title)
                val section = BasePageFragment.DrawerSection.BARCODE
                item = NavigationRequest(type, title, R.drawable.ic_barcode_white_24dp, R.string.image_name_nav_drawer_barcode, section)
            }
            10 -> {
                val title = stringsManager.get(R.string.MessageCenter_Drawer_Title)
                val section = BasePageFragment.DrawerSection.MESSAGE_CENTER
                val messageCenterItem = NavigationRequest(type, title, R.drawable.ic_message_center, R.string.image_name_nav_drawer_message_center, section)
                // Only the message center entry sets addToBackStack; every other request keeps the
                // constructor's default.
                messageCenterItem.addToBackStack = true
                item = messageCenterItem
            }
            11 -> {
                val title = stringsManager.get(R.string.Settings_Drawer_Title)
                val section = BasePageFragment.DrawerSection.DEVSETTINGS
                // Passes 0 for both the icon and the image-name resource, so unlike the other
                // entries it carries no resource ids. It maps to the DEVSETTINGS section.
                item = NavigationRequest(type, title, 0, 0, section)
            }
            else -> {
            }
        }
        return item
    }
}
