/*
 * Resolves an incoming deep link URI to a navigation destination. It strips the app's deep link
 * prefix and matches the rest of the path against an ordered list of resource-string prefixes.
 * Most branches answer at once through DeepLinkCallback, some gated by settings, sign-in state,
 * remote config or cart state. The cart branch hands the callback to DeepLinkNavigationListener
 * through the order setup flow, and the two add-menu branches pass it to the AddressUriCallback
 * instance. Dependencies are pulled from the Dagger component in the constructor.
 */
package app.checkin.payment

import android.content.Context
import android.net.Uri
import app.checkout.contract.AddressUriCallback
import app.di.isDeepLink
import app.di.provideContext
import app.di.provideNavigationMapper
import app.di.provideOrderSetupNavigationCoordinator
import app.navigation.ActivityRouter
import app.navigation.NavEvent
import app.navigation.NavigationRouter
import app.navigation.args.LinkDynamicArgs
import app.navigation.args.ValueToAddArgs
import app.order.delivery.OrderSetupNavigator
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.IAppSessionButler
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.tasker.firebase.IFirebaseRemoteConfigTasker
import com.norsarel.ao.core.model.link.DynamicUrl
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import androidx.appcompat.app.AppCompatActivity
import java.util.Objects
import javax.inject.Inject

/**
 * Handles incoming deep links. Most redirect to their destinations; add-menu and
 * add-menu-item links are forwarded to the add-item deep link coordinator.
 * <p>
 * Results are reported through [DeepLinkCallback].
 */
class DeepLinkHandler {

    @Inject internal lateinit var context: Context
    @Inject internal lateinit var customerButler: ICustomerButler
    @Inject internal lateinit var cartButler: ICartButler
    @Inject internal lateinit var settingsButler: ISettingsButler
    /**
     * Internal so DeepLinkNavigationListener can build destinations from it.
     */
    @Inject internal lateinit var navigationMapper: NavigationRouter
    @Inject internal lateinit var orderSetupNavigationCoordinator: OrderSetupNavigator
    /**
     * Created in init as a new OrderSetupDeepLinkTasker rather than taken from a provider, so each
     * handler has its own instance.
     */
    @Inject internal lateinit var addItemDeepLinkCoordinator: AddressUriCallback
    @Inject internal lateinit var firebaseRemoteConfigTasker: IFirebaseRemoteConfigTasker
    @Inject internal lateinit var appSessionButler: IAppSessionButler
    @Inject internal lateinit var stringsManager: IStringsManager

    /**
     * Every injected field is set by hand from the component. The cast throws if the injector is
     * another component type, and requireNonNull throws if coordinatorModule is null.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            Objects.requireNonNull(coordinatorModule)
            addItemDeepLinkCoordinator = OrderSetupDeepLinkTasker()
            appSessionButler = provideAppSessionButlerProvider.get()
            cartButler = provideCartButlerProvider.get()
            context = provideContext(engageModule)
            customerButler = provideCustomerButlerProvider.get()
            settingsButler = provideSettingsButlerProvider.get()
            navigationMapper = provideNavigationMapper(engageModule)
            orderSetupNavigationCoordinator = provideOrderSetupNavigationCoordinator(navigationCoordinatorModule)
            firebaseRemoteConfigTasker = provideFirebaseRemoteConfigTaskerProvider.get()
            stringsManager = provideStringsManagerProvider.get()
        }
    }

    /**
     * Every resolution in this file passes a null notification. Rejected, unknown or disabled
     * links get a null router.
     */
    interface DeepLinkCallback {
        fun onDeepLinkResolved(router: ActivityRouter?, notification: Notification?)
    }

    /**
     * Branches are tested top to bottom and the first matching prefix wins. The barcode branch
     * also needs its setting, so with the setting off a barcode path falls through to the later
     * checks.
     */
    fun handleDeepLink(activity: AppCompatActivity, deepLinkUri: Uri, callback: DeepLinkCallback) {
        val deepLinkPrefix: String = context.getString(R.string.deep_link_path_prefix)
        val deepLinkPath: String? = deepLinkUri.path.takeIf { isDeepLink(context, it) }
        if (deepLinkPath != null) {
            // Drops as many leading characters as the prefix has, relying on isDeepLink having
            // accepted the path.
            val subPath: String = deepLinkPath.substring(deepLinkPrefix.length)

            when {
                // Login and register both go through notifyAuthenticationResult, which withholds
                // the destination from signed-in users.
                subPath.startsWith(context.getString(R.string.deep_link_path_login)) -> notifyAuthenticationResult(NavEvent.DEEP_LINK_LOGIN, callback)

                subPath.startsWith(context.getString(R.string.deep_link_path_register)) -> notifyAuthenticationResult(NavEvent.DEEP_LINK_REGISTER, callback)

                subPath.startsWith(context.getString(R.string.deep_link_path_sites)) -> callback.onDeepLinkResolved(navigationMapper.getDestination(NavEvent.DEEP_LINK_SITES), null)

                subPath.startsWith(context.getString(R.string.deep_link_path_dynamic_url)) -> {
                    // The custom URL id is the trailing run of digits in the path
                    val id: String = deepLinkUri.path?.run {
                        // For a path ending in /42 the id is "42". A path ending in a non-digit
                        // gives "", which fails toInt below.
                        takeLastWhile { it.isDigit() }
                    } ?: ""
                    val customUrlId: Int? = try {
                        id.toInt()
                    } catch (nfe: NumberFormatException) {
                        null
                    }

                    // Rejects a missing id, and also rejects any link while remote config reports
                    // the device outside its defined time zones.
                    if (customUrlId == null || !firebaseRemoteConfigTasker.isInDefinedTimeZones()) {
                        callback.onDeepLinkResolved(null, null)
                        return
                    }

                    // An empty map and a missing key are handled alike: both resolve with no
                    // destination and return.
                    val dynamicCustomUrls: Map<Int, String> =
                            settingsButler.dynamicCustomUrls.takeIf { it.isNotEmpty() }
                                    ?: run {
                                        callback.onDeepLinkResolved(null, null)
                                        return
                                    }
                    val url: String = dynamicCustomUrls[customUrlId] ?: run {
                        callback.onDeepLinkResolved(null, null)
                        return
                    }

                    // index is the id's position in the map's key order, so keys 3, 7, 42 with id
                    // 42 give 2. queryParameterNames is a set, so each name appears once, paired
                    // with the first value getQueryParameter returns.
                    callback.onDeepLinkResolved(navigationMapper.buildDestination(
                            NavEvent.DEEP_LINK_DYNAMIC_URL,
                            LinkDynamicArgs(DynamicUrl(
                                    url = url,
                                    title = stringsManager[R.string.Dynamic_Url_Title_, customUrlId],
                                    index = dynamicCustomUrls.keys.toList().indexOf(customUrlId),
                                    dynamicKey = customUrlId,
                                    deepLinkQuery = deepLinkUri.queryParameterNames
                                            .map { it to deepLinkUri.getQueryParameter(it) }
                                            .toMap())
                            )), null
                    )
                }

                subPath.startsWith(context.getString(R.string.deep_link_path_cart)) -> {
                    // With a valid cart the order setup flow takes over and
                    // DeepLinkNavigationListener resolves the callback later. Otherwise the
                    // launch-finished destination is returned at once.
                    if (cartButler.hasValidCart(true)) {
                        orderSetupNavigationCoordinator.navigateToOrderSetup(
                                orderSource = 5,
                                navListener = DeepLinkNavigationListener(this, callback))
                    } else {
                        callback.onDeepLinkResolved(navigationMapper.getDestination(NavEvent.LAUNCH_FINISHED), null)
                    }
                }

                // The callback is passed on, so resolving it is left to the coordinator.
                subPath.startsWith(context.getString(R.string.deep_link_path_add_menu)) -> addItemDeepLinkCoordinator.onUriClosed(activity, deepLinkUri, callback)

                subPath.startsWith(context.getString(R.string.deep_link_path_add_menuitem)) -> addItemDeepLinkCoordinator.onUriOpened(activity, deepLinkUri, callback)

                subPath.startsWith(context.getString(R.string.deep_link_path_barcode)) && settingsButler.barcodeScreenEnabled -> callback.onDeepLinkResolved(navigationMapper.getDestination(NavEvent.DEEP_LINK_BARCODE), null)

                subPath.startsWith(context.getString(R.string.deep_link_path_add_value)) -> {
                    if (!settingsButler.usesStoredValue()) {
                        callback.onDeepLinkResolved(null, null)
                        return
                    }

                    // The id is whatever follows the add-value prefix in the sub-path: the prefix
                    // followed by 25 gives "25" and ValueToAddArgs(25). An empty or non-numeric
                    // tail throws and is caught below.
                    val id = subPath.substring(context.getString(R.string.deep_link_path_add_value).length)
                    try {
                        callback.onDeepLinkResolved(navigationMapper.buildDestination(NavEvent.DEEP_LINK_ADD_VALUE, ValueToAddArgs(id.toInt())), null)
                    } catch (e: NumberFormatException) {
                        callback.onDeepLinkResolved(null, null)
                    }
                }

                else -> callback.onDeepLinkResolved(null, null)
            }
        } else {
            // A null path, or one that isDeepLink rejects, resolves with no destination.
            callback.onDeepLinkResolved(null, null)
        }
    }

    /**
     * The destination is always built but is only delivered when the user is not authenticated. An
     * authenticated user gets a null router.
     */
    fun notifyAuthenticationResult(event: NavEvent, callback: DeepLinkCallback) {
        val destination = navigationMapper.buildDestination(event, null)
        callback.onDeepLinkResolved(
                if (customerButler.isUserAuthenticated)
                    null
                else
                    destination,
                null
        )
    }
}
