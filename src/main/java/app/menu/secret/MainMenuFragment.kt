/*
 * Shows the sub-menus of the cart's menu as a vertical list or a two-column grid, opens the tapped
 * sub-menu, and warns when the site or checkout is unavailable. onViewCreated loads the background
 * image, reads its one-shot arguments, picks the layout manager and builds subMenus without the
 * hidden menu. rvMenus must already be assigned by then, because it is lateinit and never set
 * here. A CartTotalsMarker event then attaches the adapter and runs the availability check, which
 * onResume also runs. The flags showFrenchToast and isToastShowing decide when setDrawerLocked is
 * called while a menu toast is shown.
 */
package app.menu.secret

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.menu.ui.AbstractMenuFragment
import app.cart.drawer.CartDrawerFragment
import app.menu.ui.list.SubMenuAdapter
import app.cart.totals.CartTotalsMarker
import app.navigation.NavEvent
import app.navigation.args.SubMenuArgs
import com.norsarel.ao.core.control.butler.ICheckoutBlockingButler
import com.norsarel.ao.core.control.butler.IMenuButler
import com.norsarel.ao.core.control.butler.ISiteButler
import com.norsarel.ao.core.control.formatter.ISiteFormatter
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.model.menu.CheckoutBlockReason
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.menu.MenuActivity
import com.norsarel.engage.api.nolo.model.menu.NoloSubMenu
import com.squareup.otto.Subscribe
import com.unionjoints.engage.R
import javax.inject.Inject

abstract class MainMenuFragment : AbstractMenuFragment() {

    companion object {
        /**
         * The click callback ignores sub-menu ids at or below this value.
         */
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var checkoutBlockingButler: ICheckoutBlockingButler

    @Inject
    lateinit var menuButler: IMenuButler

    @Inject
    lateinit var siteButler: ISiteButler

    @Inject
    lateinit var siteFormatter: ISiteFormatter

    lateinit var rvMenus: RecyclerView
    lateinit var subMenus: MutableList<NoloSubMenu>
    private lateinit var mainMenuAdapter: SubMenuAdapter
    lateinit var toolbarView: Toolbar
    /**
     * Set from the "show_french_toast_enabled" argument. checkMenuAvailability consumes it once
     * and then resets it to false.
     */
    private var showFrenchToast = false
    var isTileLayout = false
    /**
     * True while a menu toast is on screen. It stops checkMenuAvailability from calling
     * setDrawerLocked(true) until the toast's dismiss action clears it.
     */
    private var isToastShowing = false
    /**
     * MenuInfoTutorialListener opens the cart drawer only while this is true.
     */
    var isSelectionEnabled = true
    private lateinit var handler: Handler

    private val subMenuClickListener = object : SubMenuAdapter.SubMenuClickCallback {

        override fun onItemClick(position: Int, imageView: ImageView) {
            val activity = activity
            if (activity is MenuActivity) {
                activity.menuImageView = imageView
            }
            // The position indexes the adapter's list, which is the filtered subMenus passed in
            // setupMenuAdapter.
            val subMenu = mainMenuAdapter.subMenus[position]
            val subMenuId = subMenu.id
            // An id of 0 or below does nothing: no analytics, no navigation, and selection stays
            // enabled.
            if (subMenuId > DEFAULT_VALUE) {
                isSelectionEnabled = false
                analyticsHelper.trackViewItemListEvent(subMenu.name)
                analyticsHelper.trackClickSubMenu(cartButler.cartDesignId, cartButler.cartMenuId, subMenuId, false)
                navigateToTargetFromInitiator(NavEvent.SUB_MENU_SELECTED, SubMenuArgs(subMenuId), false)
            }
        }
    }

    override fun getAnalyticsLabel(): String = getTextValue(R.string.analytics_page_menu_main)

    override fun getDrawerModule(): BasePageFragment.DrawerSection = BasePageFragment.DrawerSection.ORDER

    override fun getFragmentLabel(): String = stringsManager.get(R.string.MenuItem_NavBarTitle)

    /**
     * Example: with no table service, an existing empty cart and no single-site check-in, the
     * result is true. A null cart makes the whole expression false.
     */
    override fun isTutorialEnabled(): Boolean {
            val site = cartButler.cartSite
            // With no cart site this is false. If single-site check-in is also on, the tutorial is
            // then disabled.
            val hasMultipleObmeVo = site != null && site.hasMultipleObmeVo()
            val isCheckInEnabledAndHasOneOrderMode = settingsButler.hasCheckInSingleSite() && !hasMultipleObmeVo

            return !cartButler.isTableService &&
                    cartButler.cart?.isCartEmpty ?: false &&
                    !isCheckInEnabledAndHasOneOrderMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Handler() binds to the looper of the calling thread, so posted work runs on the thread
        // that ran onCreate.
        handler = Handler()
    }

    /**
     * This needs subMenus, which onViewCreated fills, and rvMenus to be assigned. It does nothing
     * while the fragment has no activity.
     */
    open fun setupMenuAdapter() {
        val activity = activity
        if (activity != null) {
            mainMenuAdapter = SubMenuAdapter(subMenus, activity, subMenuClickListener)
            rvMenus.adapter = mainMenuAdapter

            // The layout request is queued on the handler, so it runs on a later loop pass and not
            // during this call.
            handler.post {
                rvMenus.requestLayout()
            }
        }
    }

    /**
     * A non-null openHours is formatted into the string resource; null uses the plain message. The
     * drawer is unlocked before the toast appears.
     */
    fun showMenuNotification(stringResId: Int, openHours: String?) {
        setDrawerLocked(false)
        isToastShowing = true
        val builder = if (openHours != null)
            Notification.buildFromStringResource(stringResId, openHours)
        else
            Notification.Builder(stringResId)
        builder.displayType = Notification.DisplayType.FRENCH_TOAST
        builder.actionOnDismiss = object : Notification.OnActionListener {
            override fun onAction() {
                // If the activity is gone, the drawer state and isToastShowing are left as they
                // were.
                if (baseActivity != null) {
                    setDrawerLocked(true)
                    isToastShowing = false
                }
            }
        }

        // The toolbar is passed along only when the menu has no secret menu.
        val mainMenuToolbar = if (menuButler.getSecretMenu(cartButler.cartMenuId, cartButler.orderMode) == null) {
            this.toolbarView
        } else {
            null
        }
        showNotification(builder.build(), false, mainMenuToolbar, false)
    }

    /**
     * baseActivity is cast to MenuActivity, so any other activity type throws ClassCastException.
     */
    private fun setDrawerLocked(isLocked: Boolean) {
        baseActivity?.let {
            val activity = it as MenuActivity
            val drawerLayout = activity.findViewById<DrawerLayout>(R.id.checkout_cart_drawer_layout)

            // Opposite of Boolean : 0 == unlocked || 1 == locked
            val isCartDrawerLocked = if (isLocked) 0 else 1

            drawerLayout.setDrawerLockMode(isCartDrawerLocked)

            val cartDrawerFragment: CartDrawerFragment? = activity.cartDrawerManager.getCartDrawer()
            cartDrawerFragment?.drawerLocked = isCartDrawerLocked == 1
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the warnings and drawer state follow the current site
        // state.
        checkMenuAvailability()
    }

    /**
     * Checks if menu for the selected location is currently available
     */
    private fun checkMenuAvailability() {
        val site = cartButler.cartSite
        // This warning does not depend on the toast flags below and can appear alongside a menu
        // toast.
        if (!siteButler.isSiteAvailable(site)) {
            showNotification(
                Notification.Builder(R.string.Locations_MenuUnavailableAlert_Body).build(),
                false,
                null,
                false
            )
        }

        if (showFrenchToast) {
            // A null reason means checkout is not blocked, and the drawer call is then made
            // directly.
            val menuBlockingReason = checkoutBlockingButler.isCheckoutBlocked();
            if (menuBlockingReason != null) {
                when (menuBlockingReason) {
                    CheckoutBlockReason.TIME -> {
                        val openHours = siteFormatter.getTodayOpeningTimeText(cartButler.cartSite)
                        // The opening time is included only when the formatter returns a non-empty
                        // text. Otherwise the same message is shown without hours.
                        if (openHours != null && !openHours.isEmpty()) {
                            showMenuNotification(R.string.Menu_ToastCheckout_NoMoreOrders_Message, openHours)
                        } else {
                            showMenuNotification(R.string.Menu_ToastCheckout_NoMoreOrders_Message, null)
                        }
                    }

                    CheckoutBlockReason.DATE -> {
                        showMenuNotification(R.string.Menu_ToastCheckout_NoMoreOrders_Message, null)
                    }

                    else -> setDrawerLocked(true)
                }
            } else setDrawerLocked(true)
            // It is reset after the first check, so later resumes and data events show no further
            // menu toast.
            showFrenchToast = false
        } else if (!isToastShowing) {
            setDrawerLocked(true)
        }
    }

    /**
     * Receives post menu retrieval event and populates UI.
     *
     * @param event Menu Retrieval event
     */
    @Subscribe
    fun onMenuDataLoaded(event: CartTotalsMarker) {
        // An empty menu shows an error and never attaches the adapter. Dismissing that error
        // performs a system back press.
        if (menuButler.getSubMenus(cartButler.cartMenuId, cartButler.orderMode).isEmpty()) {
            val notification = Notification.Builder(R.string.Error_NoMenuForSiteTime_Message)
                .apply { headerStringResource = R.string.Error_NoMenuForSiteTime_Title
                    confirmStringResource = R.string.Error_NoMenuForSiteTime_Confirm
                    // A qualified this is needed because, inside apply, this refers to the
                    // builder.
                    actionOnDismiss = DismissBackListener(this@MainMenuFragment) }.build()
            showNotification(notification, false, null, false)
        } else {
            setupMenuAdapter()
            checkMenuAvailability()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Display main menu background image
        val backgroundIv = view.findViewById<ImageView>(R.id.frag_menu_background_iv)
        // Example: a menu id of 12 appends "12" to the prefix. If that image is missing, the
        // global background image is the backup.
        val globalMenuImageName = getString(R.string.image_name_main_menu_background_image_prefix) + cartButler.cartMenuId
        val loadConfig = ImageLoadConfig.newBuilder(backgroundIv)
                .setImageName(globalMenuImageName)
                .setBackupImageName(getString(R.string.image_name_global_background))
                .setDesignId(cartButler.cartDesignId)
                .setScaleType(ImageLoadConfig.NO_SCALING)
                .prioritize()
                .build()
        imageLoader.loadImage(loadConfig)

        // Both keys are removed, so a later view creation from the same arguments does not show
        // the toast again.
        arguments?.let {
            showFrenchToast = it.getBoolean("show_french_toast_enabled")
            it.remove("order_to_re_add")
            it.remove("show_french_toast_enabled")
        }

        // Only the exact string "tile" selects the grid. Any other value gives a vertical list.
        val isMenuFormatIsTile = settingsButler.menuFormat == "tile"

        isTileLayout = isMenuFormatIsTile

        if (activity != null && isAdded) {
            rvMenus.layoutManager = if (isMenuFormatIsTile) GridLayoutManager(activity, 2) else LinearLayoutManager(activity)
            rvMenus.itemAnimator = DefaultItemAnimator()
        }

        // toMutableList makes a new list, so removing the hidden menu leaves the butler's list
        // unchanged. remove drops the first equal entry and does nothing if there is none.
        subMenus = menuButler.getSubMenus(cartButler.cartMenuId, cartButler.orderMode).toMutableList()
        val hiddenMenu = menuButler.getHiddenMenu(cartButler.cartMenuId, cartButler.orderMode)
        subMenus.remove(hiddenMenu)

        // The listener removes itself on the first global layout, so its drawer check runs only
        // once per view.
        view.viewTreeObserver.addOnGlobalLayoutListener(MenuInfoTutorialListener(this, view))

        rvMenus.setOnScrollChangeListener(MenuScrollListener(this))
    }
}
