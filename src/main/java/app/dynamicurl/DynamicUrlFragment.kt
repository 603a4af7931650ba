/*
 * Shows a page described by a DynamicUrl that arrives as JSON in the fragment arguments. The page
 * is either loaded in a WebView, handed to an external viewer, or resolved as an in-app deep link.
 * onCreate decodes the arguments. onViewCreated then builds queryMap from an RS256-signed session
 * token, which is reused from JwtButler state until it expires, plus the link's own query values.
 * It then picks one route: a location prompt whose outcomes both call openUrl, deep-link routing
 * that starts the resolved activity and finishes the host, or openUrl directly. openUrl appends
 * queryMap entries to the URL before loading, so queryMap must be filled first.
 */
package app.dynamicurl

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.checkin.payment.DeepLinkHandler
import app.di.isDeepLink
import app.di.isLocationEnabled
import app.di.provideApp
import app.di.provideBranchIoCoordinator
import app.di.provideContext
import app.di.provideDeepLinkCoordinator
import app.di.provideNavigationMapper
import app.navigation.ActivityRouter
import app.navigation.model.DrawerItemSpec
import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ILocationButler
import com.norsarel.ao.core.control.butler.impl.JwtButler
import com.norsarel.ao.core.control.butler.impl.JwtButler.JwtState
import com.norsarel.ao.core.control.butler.impl.PrimingButler
import com.norsarel.ao.core.control.butler.impl.PrimingButler.PrimingState
import com.norsarel.ao.core.control.tasker.firebase.IFirebaseRemoteConfigTasker
import com.norsarel.ao.core.model.link.DynamicUrl
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import javax.inject.Inject
import com.google.gson.Gson

class DynamicUrlFragment : BasePageFragment() {
    lateinit var webView: WebView

    /**
     * Set in onViewCreated from settings for the link's dynamicKey, and decides whether the
     * location prompt route is taken.
     */
    var requiresLocation: Boolean = false
    /**
     * Query parameters appended to the loaded URL. It is cleared at each onViewCreated so a
     * recreated view starts without entries from the previous view.
     */
    var queryMap: HashMap<String, String> = hashMapOf()
    /**
     * Empty default until onCreate replaces it with the decoded argument. Its title and index feed
     * analytics, the fragment label and drawer highlighting.
     */
    var dynamicUrl: DynamicUrl = DynamicUrl()

    @Inject
    lateinit var deepLinkCoordinator: DeepLinkHandler

    @Inject
    lateinit var remoteConfigTasker: IFirebaseRemoteConfigTasker

    @Inject
    lateinit var jwtButler: JwtButler

    @Inject
    lateinit var primingButler: PrimingButler

    @Inject
    lateinit var locationButler: ILocationButler

    override fun getAnalyticsLabel(): String =
        dynamicUrl.title

    override fun getDrawerModule(): DrawerSection =
        DrawerSection.DYNAMICURL

    override fun getFragmentLabel(): String =
        dynamicUrl.title

    override fun getRequiredInfo(): RequiredInfo =
        RequiredInfo.AUTHENTICATION

    /**
     * Fills every dependency by hand from the Dagger component, including fields declared on the
     * base class, rather than through member injection.
     */
    override fun inject() {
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
        provideBranchIoCoordinator(component.coordinatorModule)
        deepLinkCoordinator = provideDeepLinkCoordinator(component.coordinatorModule)
        remoteConfigTasker = component.provideFirebaseRemoteConfigTaskerProvider.get()
        jwtButler = component.provideJwtButlerProvider.get()
        primingButler = component.providePrimingButlerProvider.get()
        locationButler = component.providesLocationButlerProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing or empty link_dynamic_queries argument keeps the default DynamicUrl.
        // DynamicUrlType supplies the target type to Gson.
        arguments?.let { bundle ->
            bundle.getString("link_dynamic_queries", "")?.takeIf { it.isNotEmpty() }?.let { queries ->
                val gson = Gson()
                val type = gson.fromJson<DynamicUrl>(queries, DynamicUrlType().type)
                dynamicUrl = type
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.frag_dynamic_url, container, false)

    override fun onResume() {
        super.onResume()

        // Posts on the bus which dynamic drawer entry to highlight, each time the page returns to
        // the foreground.
        bus.post(DrawerItemSpec(DrawerSection.DYNAMICURL, dynamicUrl.index))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webView = view.findViewById(R.id.frag_dynamic_url_webView)

        queryMap.clear()

        // Without a private key no session parameter is added, but the link's own queries still
        // are.
        val key = remoteConfigTasker.getPrivateKey()
        key?.let {
            // The butler's state is read as a JwtState; its token and expirationTime
            // (milliseconds) act as a cache shared across visits.
            val stateInfo = jwtButler.state as JwtState

            var token = stateInfo.token
            val expirationDate = stateInfo.expirationTime

            // Reuse the stored token while it is still valid, otherwise sign a new one
            if (token.isEmpty() || expirationDate == null || System.currentTimeMillis() >= expirationDate) {

                // The claims copy the current customer's identity and contact fields plus the OS
                // name and release.
                val customer = jwtButler.customerButler

                val jwt = Jwts
                    .builder()
                    .setIssuer("https://campaign-api.example/")

                jwt.claim("UserId", customer.customerId)
                jwt.claim("LoyaltyId", customer.loyaltyCardNumber)
                jwt.claim("Email", customer.email)
                jwt.claim("Phone", customer.phoneNumber)
                jwt.claim("FirstName", customer.firstName)
                jwt.claim("LastName", customer.lastName)
                jwt.claim("OsType", "Android")
                jwt.claim("OsVersion", Build.VERSION.RELEASE)

                val currentTime = System.currentTimeMillis()
                // Worked example: at currentTime 1,000,000,000,000 ms, nbf becomes 999,999,880 s
                // (two minutes earlier) and exp becomes 1,000,007,200 s (two hours later).
                val nbDate = currentTime - 120000
                val expDate = currentTime + (1000 * 60 * 60 * 2)

                jwt.claim("nbf", (nbDate / 1000).toString())
                (jwtButler.state as JwtState).expirationTime = expDate
                jwt.claim("exp", (expDate / 1000).toString())

                jwt.signWith(key, SignatureAlgorithm.RS256)

                token = jwt.compact()

                (jwtButler.state as JwtState).token = token
                jwtButler.saveStateToPersistence()
            }

            token.takeIf { it.isNotEmpty() }?.let {
                queryMap.put("session", it)
            }
        }

        //Generate map info
        dynamicUrl.deepLinkQuery.forEach { (key, value) ->
            value?.let {
                queryMap.put(key, it)
            }
        }

        requiresLocation = settingsButler.doesDynamicUrlRequiresLocation(dynamicUrl.dynamicKey)

        // The prompt appears only when the link needs location, location is off and priming still
        // allows the dialog. Both callbacks open the URL, so the page loads whatever the user
        // chooses.
        if (requiresLocation && !isLocationEnabled(context) && (primingButler.state as PrimingState).shouldShowLocationPermissionDialog) {
            primingButler.requestLocationRequirements(
                baseActivity!!,
                true,
                { openUrl() },
                { openUrl() }
            )
        } else if (isDeepLink(context, Uri.parse(dynamicUrl.url).path)) {
            // A URL whose path is recognised as an in-app deep link is routed natively instead of
            // being loaded in the WebView.
            deepLinkCoordinator.handleDeepLink(baseActivity!!, Uri.parse(dynamicUrl.url), object : DeepLinkHandler.DeepLinkCallback {

                override fun onDeepLinkResolved(router: ActivityRouter?, notification: Notification?) {
                    if (router != null) {
                        router.toIntent(context)?.let {
                            it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            it.putExtras(router.extras)
                            startActivity(it)
                        }
                    }

                    // The host activity finishes whether or not a router resolved, so an
                    // unresolvable link still closes the screen.
                    baseActivity?.finish()
                }
            })
        } else {
            openUrl()
        }
    }

    fun openUrl() {
        // An empty url does nothing and leaves the WebView blank.
        if (dynamicUrl.url.isNotEmpty()) {
            val uri = Uri.parse(dynamicUrl.url)
            // A case-insensitive open=safari query parameter sends the URL to an external
            // ACTION_VIEW handler, after navigating with an ActivityRouter built from 1 and null.
            val isUrlInSafari = uri?.getQueryParameter("open")?.equals("safari", true) == true

            if (isUrlInSafari) {
                val activityRouter = ActivityRouter(1, null)
                navigationManager.navigateToTarget(baseActivity, activityRouter, false)

                val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse(dynamicUrl.url))
                view?.context?.startActivity(activityIntent)
            } else {
                // Found coordinates are stored under lat and long; a null result adds nothing.
                locationButler.getLocation(object : ILocationButler.LocationCallback {
                    override fun onLocationFound(latLng: LatLng?) {
                        latLng?.let {
                            queryMap.put("lat", it.latitude.toString())
                            queryMap.put("long", it.longitude.toString())
                        }
                    }
                })

                webView.loadUrl(uri?.let {
                    val uriBuilder = it.buildUpon()

                    uriBuilder?.apply {
                        // When the URL was parsed without a scheme, https is set on the builder.
                        if (it.scheme == null) {
                            scheme("https").build()
                        }

                        if (queryMap.isNotEmpty()) {
                            for (query in queryMap) {
                                // Entries are appended, not replaced: a URL ending in ?a=1 with
                                // a=2 in queryMap ends up as ?a=1&a=2.
                                appendQueryParameter(query.key, query.value)
                            }
                        }
                    }

                    uriBuilder?.build().toString()
                } ?: "")
                // Focus lets the loaded page receive keyboard input.
                webView.requestFocus()
            }
        }
    }
}
