/*
 * Shared base for the site pages. It starts order setup for a chosen site and keeps a progress
 * overlay in step with that setup. selectSite asks the navigation coordinator to run setup with a
 * ProgressNavigationListener, which hides the overlay when setup navigates, cancels or sends a
 * notification. When a new-concept welcome is due and the site condition is 3, setup runs while
 * the welcome shows. Navigations or notifications that arrive before the welcome callback are held
 * and replayed inside it. onViewCreated must run before selectSite, and onPause syncs the favorite
 * sites.
 */
package app.site.search

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.checkout.contract.FavoriteSiteManager
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import app.order.delivery.FlowStep
import app.order.delivery.OrderSetupNavigator
import com.norsarel.ao.core.control.butler.impl.PrimingButler
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.unionjoints.engage.R
import javax.inject.Inject

/**
 * Base class for Site Selection Fragments, aka Site Details and Site Search.
 */
abstract class SiteSelectionBaseFragment : BasePageFragment() {
    // ------------------------------------
    // DATA
    // ------------------------------------

    @Inject
    lateinit var orderSetupNavigationCoordinator: OrderSetupNavigator
    @Inject
    lateinit var setFavoriteSitesCoordinator: FavoriteSiteManager
    @Inject
    lateinit var primingButler: PrimingButler

    /**
     * Read from the order_setup_in_progress argument in onViewCreated and passed to the
     * coordinator as useExistingSource.
     */
    var orderSetupInProgress = false

    /**
     * Bound in onViewCreated; calling setProgressVisible before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var llProgressOverlay: LinearLayout

    // -------------------------------------
    // LIFECYCLE
    // -------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        llProgressOverlay = view.findViewById(R.id.progress_overlay_ll)

        arguments?.let {
            orderSetupInProgress = it.getBoolean("order_setup_in_progress", false)
        }
    }

    override fun onPause() {
        super.onPause()

        // Favorite changes are synced whenever the fragment pauses.
        setFavoriteSitesCoordinator.syncFavoriteSites()
    }

    // -------------------------------------
    // METHODS
    // -------------------------------------

    /**
     * Kicks off Order Setup for the given site, showing the progress overlay while it runs.
     *
     * @param nearbySite  Site to set up the order for.
     * @param orderMode   Order mode passed on to order setup.
     * @param orderSource Source passed on to order setup.
     */
    fun selectSite(nearbySite: NoloNearbySite, orderMode: Int, orderSource: Int) {
        val coordinator = orderSetupNavigationCoordinator
        // The held-event path applies only when the welcome is due and the site condition is 3.
        // Every other case shows the overlay and starts setup directly.
        if (primingButler.state.shouldShowNewConceptWelcomeDialog) {
            val siteCondition = coordinator.siteButler.getSiteCondition(nearbySite)
            if (siteCondition == 3) {
                // These locals are shared by the welcome callback and the listener below. Once the
                // callback has set navigatedBeforeComplete, listener events act at once instead of
                // being held.
                var navigatedBeforeComplete = false

                var pendingNavigation: Pair<NavEvent, BaseArgs?>? = null
                var pendingNotification: Notification? = null
                var setupEnded = false

                // baseActivity must be non-null here, or the !! throws.
                primingButler.requestNewConceptWelcome(baseActivity!!) {
                    navigatedBeforeComplete = true

                    // Replays what setup produced while the welcome was showing: first a held
                    // navigation, then a held notification.
                    pendingNavigation?.run {
                        navigateToTargetFromInitiator(first, second)
                    }
                    pendingNotification?.run {
                        showNotification(this)
                    }

                    // Nothing held and no end reported means setup is still running, so the overlay marks the wait.
                    if (pendingNavigation == null && pendingNotification == null && !setupEnded) {
                        setProgressVisible(true)
                    }
                }

                // Setup starts right after the welcome request, without waiting for it. For
                // example, if setup navigates first, the event is stored in pendingNavigation and
                // runs when the callback fires.
                coordinator.navigateToOrderSetup(orderSource, nearbySite.siteId,
                        useExistingSource = orderSetupInProgress, orderMode = orderMode,
                        navListener = object : ProgressNavigationListener() {
                    override fun onNavigate(navEvent: NavEvent, baseArgs: BaseArgs) {
                        if (navigatedBeforeComplete) {
                            super.onNavigate(navEvent, baseArgs)
                        } else {
                            pendingNavigation = Pair(navEvent, baseArgs)
                        }
                    }

                    // A cancel is not held. It sets setupEnded so the callback will not show the
                    // overlay afterwards.
                    override fun onCancel() {
                        setupEnded = true
                        super.onCancel()
                    }

                    override fun onNotify(notification: Notification?) {
                        if (navigatedBeforeComplete) {
                            showNotification(notification, false, null, false)

                            setProgressVisible(false)
                        } else {
                            // setupEnded is set even for a null notification. Nothing is then
                            // replayed, and the callback still skips showing the overlay.
                            setupEnded = true
                            pendingNotification = notification
                        }
                    }
                })
                return
            }
        }

        // Default path: the overlay is shown first, and the listener's inherited overrides hide it
        // on any outcome.
        setProgressVisible(true)
        coordinator.navigateToOrderSetup(orderSource, nearbySite.siteId,
                useExistingSource = orderSetupInProgress, orderMode = orderMode,
                navListener = object : ProgressNavigationListener() {})
    }

    fun setProgressVisible(isVisible: Boolean) {
        llProgressOverlay.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Held navigations replay through this override, which hides the overlay before delegating to
     * the three-argument form.
     */
    override fun navigateToTargetFromInitiator(initiator: NavEvent, extras: BaseArgs?) {
        setProgressVisible(false)
        navigateToTargetFromInitiator(initiator, extras, false)
    }

    /**
     * Inner so that its callbacks reach this fragment's overlay and navigation. Both uses in
     * selectSite subclass it as anonymous objects.
     */
    abstract inner class ProgressNavigationListener : FlowStep.NavListener {
        override fun onCancel() {
            setProgressVisible(false)
        }

        override fun onNavigate(navEvent: NavEvent, baseArgs: BaseArgs) {
            setProgressVisible(false)
            navigateToTargetFromInitiator(navEvent, baseArgs, false)
        }

        override fun onNotify(notification: Notification?) {
            showNotification(notification, false, null, false)

            setProgressVisible(false)
        }
    }
}
