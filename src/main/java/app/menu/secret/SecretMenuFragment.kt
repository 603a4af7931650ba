/*
 * Shows the menu screen with one sub-menu held back until the user over-scrolls the list.
 * onViewCreated binds the views, looks up the secret sub-menu, takes it out of subMenus and builds
 * the adapter. If the session says the secret menu should not show yet, setupMenuAdapter hides the
 * secret item and puts an OverScrollEffect on rvMenus. That effect's scroll listener starts or
 * cancels a SecretMenuRevealTimer, and its state listener animates the item in. Otherwise the
 * secret container is simply made visible. The timer, timerRunning and revealReady fields are
 * state that the timer and the two listener classes read and write.
 */
package app.menu.secret

import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.di.provideApp
import app.di.provideContext
import app.di.provideNavigationMapper
import app.di.setTransitionName
import app.menu.overscroll.OverScrollEffect
import app.menu.overscroll.OverScrollViewAdapter
import app.navigation.NavEvent
import app.navigation.args.SubMenuArgs
import com.google.android.material.appbar.AppBarLayout
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.layout.RectangleRelativeLayout
import com.norsarel.ao.core.ui.menu.MenuActivity
import com.norsarel.engage.api.nolo.model.menu.NoloSubMenu
import com.unionjoints.engage.R

class SecretMenuFragment : MainMenuFragment() {
    lateinit var secretMenu : NoloSubMenu
    lateinit var secretMenuItem : RectangleRelativeLayout
    lateinit var secretMenuImage : ImageView
    lateinit var secretMenuName : CustomTextView
    lateinit var secretMenuContainer : AppBarLayout
    lateinit var colonelImageContainer : FrameLayout
    lateinit var colonelImage : CustomImageView
    lateinit var decorator : OverScrollEffect
    lateinit var timer : CountDownTimer
    /**
     * Set and cleared by SecretMenuScrollListener, so that start and cancel are only called when
     * the pull crosses the trigger.
     */
    var timerRunning = false
    /**
     * Set by SecretMenuRevealTimer.onFinish and checked by SecretMenuStateListener before it plays
     * the reveal animation.
     */
    var revealReady = false

    /**
     * Fills the inherited fields straight from the Dagger component's providers; menuButler,
     * cartButler, appSessionButler, imageLoader and menuFormatter, used below, all come from here.
     */
    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).apply {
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
            orderSetupButler = provideOrderSetupButlerProvider.get()
            oneTimeButler = provideOneTimeButlerProvider.get()
            // Uses the same provider as stringsManager above.
            menuStringsManager = provideStringsManagerProvider.get()

            menuFormatter = provideMenuFormatterProvider.get()
            checkoutBlockingButler = provideCheckoutBlockingButlerProvider.get()
            menuButler = provideMenuButlerProvider.get()
            siteButler = provideSiteButlerProvider.get()
            siteFormatter = provideSiteFormatterProvider.get()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {


        return inflater.inflate(R.layout.frag_secret_main_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every view field must be bound before super.onViewCreated, which reads rvMenus,
        // toolbarView and tutorialContainer.
        colonelImageContainer = view.findViewById(R.id.frag_secret_main_menu_colonel_image_container_fl)
        colonelImage = view.findViewById(R.id.frag_secret_main_menu_colonel_iv)
        secretMenuContainer = view.findViewById(R.id.frag_secret_main_menu_container_abl)
        secretMenuItem = view.findViewById(R.id.frag_secret_main_menu_item_rl)
        rvMenus = view.findViewById(R.id.frag_menu_recycler_view)
        secretMenuImage = view.findViewById(R.id.frag_secret_main_menu_item_iv)
        secretMenuName = view.findViewById(R.id.frag_secret_main_menu_item_tv)
        toolbarView = view.findViewById(R.id.toolbar)
        tutorialContainer = view.findViewById(R.id.frag_menu_info_widget_tutorial_overlay)



        super.onViewCreated(view, savedInstanceState)

        // A null lookup falls back to an empty NoloSubMenu, so secretMenu is always set before its
        // id is read below.
        secretMenu = menuButler.getSecretMenu(cartButler.cartMenuId, cartButler.orderMode) ?: NoloSubMenu()

        // Gives the item's image view to MenuActivity, turns off further selection, logs the click
        // with a true flag and navigates to the secret sub-menu's id.
        secretMenuItem.setOnClickListener {
            if (activity is MenuActivity) {
                (activity as MenuActivity).menuImageView = secretMenuImage
            }

            isSelectionEnabled = false
            analyticsHelper.trackClickSubMenu(cartButler.cartDesignId, cartButler.cartMenuId, secretMenu.id, true)
            navigateToTargetFromInitiator(NavEvent.SUB_MENU_SELECTED, SubMenuArgs(secretMenu.id), false)
        }

        colonelImage.let {
            imageLoader.loadImage(
                    ImageLoadConfig.newBuilder(it).apply {
                        setImageName(getString(R.string.image_name_app_secret_menu_reveal))
                    }.build()
            )
        }

        // Removed before the adapter is built so the secret sub-menu is not also listed in the
        // regular list.
        subMenus.remove(secretMenu)
        setupMenuAdapter()

        // The timer is only created here and is started later by the scroll listener. It waits
        // 11000 ms when getSecretMenuState() is 0 and 1000 ms otherwise; its 500 ms ticks do
        // nothing.
        timer = SecretMenuRevealTimer(this, if (appSessionButler.getSecretMenuState() == 0) 11000L else 1000L, 500L)
    }

    /**
     * Cancelling stops a pending onFinish from touching rvMenus and the session after the fragment
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    override fun setupMenuAdapter() {
        secretMenu.let {
            setTransitionName(secretMenuImage, it.id)
            imageLoader.loadImage(ImageLoadConfig.newBuilder(secretMenuImage)
                .apply {
                    // The image name is the formatter's sub-menu prefix joined to the sub-menu id.
                    setImageName(menuFormatter.getSubmenuImagePrefix() + it.id)
                    setBackupImageName(resources.getString(R.string.image_name_menu_placeholder))
                    setDesignId(cartButler.cartDesignId)
                    setScaleType(ImageLoadConfig.NO_SCALING)
                    setPlaceholderDrawableResourceId(R.drawable.thumbnail_placeholder)
                    if (isTileLayout) {
                        setPlaceholderDrawableTintResourceId(R.color.menuTilePlaceholderTint)
                    }
                }.build())

            secretMenuImage.visibility = View.VISIBLE
            secretMenuName.text = it.getDisplayName(true)
        }

        if (!appSessionButler.shouldShowSecretMenu()) {
            // Half the screen width, for example 540 on a 1080-pixel-wide screen. It is both the
            // effect's motionSlop and the scroll listener's maxOffset.
            val motionSlop = resources.displayMetrics.widthPixels / 2
            val viewAdapter = OverScrollViewAdapter(rvMenus)
            // Remaining effect parameters keep their defaults
            decorator = OverScrollEffect(viewAdapter, 1.2f, motionSlop = motionSlop)

            // A new DisplayMetrics has heightPixels of 0, so with no baseActivity the trigger
            // offset becomes 0 and any pull starts the timer.
            val displayMetrics = DisplayMetrics()
            (baseActivity?.resources?.displayMetrics ?: displayMetrics)
                    .heightPixels.let {
                        // One fifth of the screen height, for example 400 on a 2000-pixel-tall
                        // screen.
                        val triggerOffset = it * .2f
                        // The item starts invisible and at zero scale so that
                        // SecretMenuStateListener can grow it into view.
                        secretMenuItem.alpha = 0f
                        secretMenuItem.scaleX = 0f
                        secretMenuItem.scaleY = 0f
                        decorator.scrollListener = SecretMenuScrollListener(this, triggerOffset, motionSlop)
                        decorator.stateListener = SecretMenuStateListener(this)
                    }
        } else {
            secretMenuContainer.visibility = View.VISIBLE
        }

        // The base adapter setup runs only after the secret item and any over-scroll listeners are
        // in place.
        super.setupMenuAdapter()
    }
}
