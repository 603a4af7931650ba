/*
 * Runs the home screen: a collapsing toolbar with a welcome title, a background image, a list of
 * cards, and a header that shows once the order-modes card reaches the top. onViewCreated binds
 * the views and runs HomeSetupAction, either at once when the cached order modes are fresh or by
 * handing it to the order-modes tasker. HomeSetupAction builds the layout manager and the adapter,
 * and HomeLayoutListener then sets layoutReady. refreshCards reloads the cards only when
 * layoutReady is set; otherwise it sets refreshPending for that listener to replay. Scroll
 * callbacks go to updateCardsOnScroll, which reports newly visible card holders and moves the
 * header. Favourite-site changes posted on the bus are synced in onPause.
 */
package app.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.favorite.FavoriteSiteHolder;
import app.cart.summary2.CartSummaryMarker;
import app.checkout.contract.FavoriteSiteManager;
import app.di.AppUtilsKt;
import app.home.cards.BelowLimitFilter;
import app.home.cards.Card;
import app.home.cards.CardItemMapper;
import app.home.cards.CardViewHolder;
import app.home.cards.CardViewMapper;
import app.home.cards.HolderByPositionMapper;
import app.home.cards.HomeCardsAdapter;
import app.home.cards.NonNullCardFilter;
import app.home.cards.NonNullHolderFilter;
import app.home.cards.VisibleHolderFilter;
import com.annimon.stream.Stream;

import java.util.Iterator;

import com.google.firebase.perf.metrics.Trace;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderSetupAutoSelectionButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.settings.impl.LoadObmeVoTasker;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomDrawerIcon;
import com.norsarel.ao.core.ui.custom.layout.appbar.ScalingAppBarLayout;
import com.norsarel.ao.core.ui.custom.layout.appbar.multiline.MultilineCollapsingToolbar;
import com.norsarel.ao.core.ui.home.HomeObmeVoHeaderWidget;
import com.unionjoints.engage.R;

import javax.inject.Inject;

/**
 * The fields are public so HomeSetupAction, HomeLayoutListener, HomeDelegateImpl and
 * ScrollCheckRunnable can read and set this fragment's state.
 */
public class HomeFragment extends BasePageFragment {
    public static final int INITIAL_INDEX = 0;
    /**
     * Built with this fragment and passed to each new HomeCardsAdapter by HomeSetupAction.
     */
    public final HomeDelegate delegate = new HomeDelegateImpl(this);

    /**
     * Null until HomeSetupAction runs, and replaced by a new adapter on each of its runs;
     * onDestroy checks for null.
     */
    public HomeCardsAdapter cardsAdapter;
    public HomeObmeVoHeaderWidget obmeVoHeader;
    public LinearLayoutManager layoutManager;
    public Handler handler;

    public ScalingAppBarLayout appBarLayout;
    public RecyclerView cardRecycler;
    public MultilineCollapsingToolbar collapsingToolbar;
    public Toolbar toolbar;
    public CustomDrawerIcon barcodeIcon;

    /**
     * Set by the bus event and cleared both on resume and after the sync on pause, so only changes
     * made between a resume and the next pause get synced.
     */
    public boolean favoritesChanged;
    /**
     * Records a refresh asked for before layout was ready; HomeLayoutListener checks it on the
     * first layout after setup.
     */
    public boolean refreshPending;
    /**
     * False from the start of HomeSetupAction until the first global layout after it; refreshCards
     * depends on it.
     */
    public boolean layoutReady;

    public String deepLinkMessage;

    @Inject
    public FavoriteSiteManager favoriteSitesCoordinator;

    @Inject
    public LoadObmeVoTasker obmeVoTasker;

    @Inject
    public IOrderSetupAutoSelectionButler autoSelectionButler;

    /**
     * A single instance, so the listener removed in onPause is the same one that
     * ScrollCheckRunnable adds.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            updateCardsOnScroll(HomeFragment.this);
        }
    };

    /**
     * Treats adapter.selectedIndex as the highest position already reported visible, so in this
     * path each position gets onVisible at most once until refreshCards resets it to -1. Scrolling
     * back up leaves lastVisiblePosition at or below selectedIndex, and then nothing is reported.
     */
    public static void updateCardsOnScroll(HomeFragment home) {
        LinearLayoutManager lm = home.layoutManager;
        // Last fully visible child, searched backwards; -1 when there are no children.
        int lastVisiblePosition = lm.findLastCompletelyVisibleItemPosition();
        HomeCardsAdapter adapter = home.cardsAdapter;

        // Mark the cards newly scrolled into view as being on screen.
        if (adapter.ordersChanged && adapter.selectedIndex < lastVisiblePosition) {
            // The count of visible cards, given to BelowLimitFilter as its bound.
            int cardCount = adapter.visibleCards.size();
            // Stream.range excludes its end, so with selectedIndex 2 and lastVisiblePosition 5 it
            // yields 3, 4 and 5, the positions not yet reported. The filters and mappers then turn
            // each position into its bound holder and drop any position that fails a step.
            Iterator holders = Stream.range(adapter.selectedIndex + 1, lastVisiblePosition + 1)
                    .filter(new BelowLimitFilter(cardCount))
                    .map(new CardItemMapper(adapter))
                    .map(card -> ((Card) card).getViewType())
                    .filter(NonNullCardFilter.INSTANCE)
                    .map(new HolderByPositionMapper(adapter))
                    .filter(VisibleHolderFilter.INSTANCE)
                    .iterator();
            while (holders.hasNext()) {
                CardViewHolder holder = (CardViewHolder) holders.next();
                adapter.logger.v("HomeCardsAdapter", "setOnScreen " + lastVisiblePosition);
                holder.onVisible();
            }
            // Advances even when no holder passed the filters, so those positions are not tried
            // again until refreshCards.
            adapter.selectedIndex = lastVisiblePosition;
        }

        // Show the header once the order modes card has scrolled off the top.
        if (home.cardsAdapter != null) {
            // Without that holder there is nothing to measure, and the header keeps its current
            // visibility.
            if (home.cardsAdapter.obmeVoHolder != null) {
                int[] location = new int[2];
                home.cardsAdapter.obmeVoHolder.itemView.getLocationOnScreen(location);
                // location[1] is the card's top edge on screen. Zero or negative means it has
                // reached or passed the top: y = -40 shows the header, y = 120 hides it.
                boolean visible = !((float) location[1] > 0.0f);
                // INVISIBLE, unlike GONE, keeps the header's layout space.
                home.obmeVoHeader.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                home.obmeVoHeader.animate();
            }
        }
    }

    @Override
    public String getAnalyticsLabel() {
        return this.getTextValue(R.string.analytics_page_home);
    }

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.HOME;
    }

    @Override
    public String getFragmentLabel() {
        return this.stringsManager.get(R.string.Home_NavBarTitle);
    }

    /**
     * Both index resets make updateCardsOnScroll report every card again. All cards are marked
     * changed and not ready in a first loop before any load starts, so a callback from any load
     * already sees every card reset.
     */
    public final void refreshCards() {
        if (this.layoutReady) {
            HomeCardsAdapter adapter = cardsAdapter;
            adapter.logger.v("HomeCardsAdapter", "refreshCards");
            adapter.lastDoneIndex = -1;
            adapter.selectedIndex = -1;
            for (Card card : adapter.allCards) {
                card.changed = true;
                card.ready = false;
            }
            for (Card card : adapter.allCards) {
                card.load(adapter.cardCallback);
            }
        } else {
            // HomeLayoutListener replays this on the first layout.
            refreshPending = true;
        }
    }

    /**
     * Uses the same bold typeface for both title states but makes both colours transparent and the
     * title empty, which hides the collapsing title until onResume sets the welcome text and real
     * colours. When the bus event runs this after onResume, the title stays hidden until the next
     * resume.
     */
    public final void applyToolbarFonts() {
        Typeface boldFont = this.fontButler.getTypeface(getActivity(), 2);

        this.collapsingToolbar.setCollapsedTitleTypeface(boldFont);
        this.collapsingToolbar.setExpandedTitleTypeface(boldFont);
        this.collapsingToolbar.setExpandedTitleColor(this.colorsManager.getColor(R.color.transparent));
        this.collapsingToolbar.setCollapsedTitleTextColor(this.colorsManager.getColor(R.color.transparent));

        this.collapsingToolbar.setTitle("");
    }

    @Override
    public void inject() {
        DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.app = AppUtilsKt.provideApp(engageComponent.engageModule);
        this.analyticsHelper = engageComponent.provideAnalyticsHelperProvider.get();
        this.bus = engageComponent.provideBusProvider.get();
        this.colorsManager = engageComponent.provideColorsManagerProvider.get();
        this.configuration = engageComponent.provideCoreConfigurationProvider.get();
        this.engageLogger = engageComponent.provideEngageLoggerProvider.get();
        this.navigationMapper = AppUtilsKt.provideNavigationMapper(engageComponent.engageModule);
        this.stringsManager = engageComponent.provideStringsManagerProvider.get();
        this.appSessionButler = engageComponent.provideAppSessionButlerProvider.get();
        this.barcodeTasker = engageComponent.provideLoyaltyBarcodeTaskerProvider.get();
        this.cartButler = engageComponent.provideCartButlerProvider.get();
        this.context = AppUtilsKt.provideContext(engageComponent.engageModule);
        this.customerButler = engageComponent.provideCustomerButlerProvider.get();
        this.fontButler = engageComponent.provideFontButlerProvider.get();
        this.imageLoader = engageComponent.provideImageLoaderProvider.get();
        this.loyaltyButler = engageComponent.provideLoyaltyButlerProvider.get();
        this.loyaltyPlanFormatter = engageComponent.provideLoyaltyPlanFormatterProvider.get();
        this.messagesButler = engageComponent.provideMessagesButlerProvider.get();
        this.settingsButler = engageComponent.provideSettingsButlerProvider.get();
        AppUtilsKt.provideOrderSetupNavigationCoordinator(engageComponent.navigationCoordinatorModule);
        this.favoriteSitesCoordinator = engageComponent.provideSetFavoriteSitesCoordinatorProvider.get();
        this.obmeVoTasker = engageComponent.provideLoadObmeVoTaskerProvider.get();
        this.autoSelectionButler = engageComponent.provideOrderSetupAutoSelectionButlerProvider.get();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // 0 equals View.VISIBLE. showingBarcodeIcon is inherited, and onResume repeats this same
        // check.
        this.barcodeIcon.setVisibility(Integer.valueOf(
                this.showingBarcodeIcon ? 0 : View.GONE).intValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.handler = new Handler();

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_home, container, false);
    }

    @Override
    public void onDestroy() {
        HomeCardsAdapter adapter = this.cardsAdapter;
        if (adapter != null) {
            Iterator holders = Stream.range(0, adapter.holders.size())
                    .map(new CardViewMapper(adapter))
                    .filter(NonNullHolderFilter.INSTANCE)
                    .iterator();
            while (holders.hasNext()) {
                ((CardViewHolder) holders.next()).onHidden();
            }
            adapter.holders.clear();
        }
        super.onDestroy();
    }

    @com.squareup.otto.Subscribe
    public void onFavoriteSitesUpdated(FavoriteSiteHolder event) {
        this.favoritesChanged = true;
    }

    @com.squareup.otto.Subscribe
    public void onFontUpdated(CartSummaryMarker event) {
        applyToolbarFonts();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removed while the page is paused; ScrollCheckRunnable adds it back along with a fresh
        // visibility check.
        this.cardRecycler.removeOnScrollListener(this.scrollListener);

        if (this.favoritesChanged) {
            this.favoriteSitesCoordinator.syncFavoriteSites();
            this.favoritesChanged = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only request code 43 counts, and only its first result. 0 equals
        // PackageManager.PERMISSION_GRANTED, and an empty result array, as for a cancelled
        // request, refreshes nothing.
        boolean permSet = requestCode == 43 && grantResults.length > 0 && grantResults[0] == 0;
        if (permSet) {
            this.refreshCards();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The action-bar title is blanked so the collapsing toolbar's welcome text is the only
        // title shown.
        this.setToolbarTitle("");
        this.getBaseActivity().setToolbarTransparent(this.toolbar);

        // Null for signed-out users and for a signed-in user with no first name; both get the
        // generic welcome.
        String userFirstName = this.customerButler.isUserAuthenticated() ?
                this.customerButler.getCustomer().getFirstName() : null;
        this.collapsingToolbar.setTitle(userFirstName != null ?
                this.stringsManager.get(R.string.Home_Welcome_Personal, userFirstName) :
                this.stringsManager.get(R.string.Home_Welcome)
        );

        // These colours replace the transparent ones that applyToolbarFonts set.
        this.collapsingToolbar.setCollapsedTitleTextColor(
                this.colorsManager.getColor(R.color.titleBarText));
        this.collapsingToolbar.setExpandedTitleColor(
                this.colorsManager.getColor(R.color.homeTitleText));
        this.collapsingToolbar.setExpandedShadowColor(
                this.colorsManager.getColor(R.color.homeTitleShadow));

        // Clearing here drops favourite-site events received while the page was not resumed, so
        // onPause syncs only changes made since this resume.
        this.favoritesChanged = false;

        this.barcodeIcon.setVisibility(Integer.valueOf(
                this.showingBarcodeIcon ? 0 : View.GONE).intValue());
        // On the first resume the list has not been laid out after HomeSetupAction, so this only
        // sets refreshPending.
        this.refreshCards();
        // deepLinkMessage comes from the fragment arguments read in onViewCreated.
        if (this.deepLinkMessage != null) {
            Notification notification = Notification.buildFromMessage(
                    this.deepLinkMessage).build();
            this.showNotification(notification, false, this.toolbar, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A Firebase Performance trace around the whole view setup; stop has to stay the last step
        // for the timing to cover all of it.
        Trace onCreateTrace = Trace.create("homeFragmentOnViewCreated");
        onCreateTrace.start();

        super.onViewCreated(view, savedInstanceState);
        // Without this, onCreateOptionsMenu, which sets the barcode icon's visibility, is not
        // called.
        this.setHasOptionsMenu(true);

        this.toolbar = view.findViewById(R.id.frag_home_toolbar);
        this.cardRecycler = view.findViewById(R.id.frag_home_card_rv);
        ImageView backgroundImage = view.findViewById(R.id.frag_home_background_iv);
        this.collapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        this.appBarLayout = view.findViewById(R.id.frag_home_appbar);
        this.barcodeIcon = view.findViewById(R.id.frag_home_barcode_icon_background_iv);
        this.obmeVoHeader = view.findViewById(R.id.frag_home_order_modes_header);

        this.getBaseActivity().setSupportActionBar(this.toolbar);
        this.applyToolbarFonts();

        // Use the cached order modes unless they are older than the settings timeout.
        LoadObmeVoTasker tasker = this.obmeVoTasker;
        HomeSetupAction setupAction = new HomeSetupAction(this);
        boolean modesExpired = true;
        // With a 60000 ms timeout at time 1,000,000 the threshold is 940,000. A cached timestamp
        // of 950,000 is not below it, so the cache counts as fresh.
        long threshold = System.currentTimeMillis() - tasker.getSETTINGS_TIMEOUT();
        ISettingsButler taskerSettingsButler = tasker.settingsButler;
        if (threshold <= taskerSettingsButler.getCompanyObmeVoTimeStamp()) {
            modesExpired = false;
        }
        ISettingsButler taskerSettings = tasker.settingsButler;
        // A null cache forces a load even when the timestamp is fresh; the tasker gets the same
        // setupAction as its argument.
        if (taskerSettings.getCompanyObmeVo() != null && !modesExpired) {
            setupAction.invoke();
        } else {
            tasker.loadSupportedObmeVo(setupAction);
        }

        // Loads the background image, named by two string resources: the home image, with the
        // global one as backup.
        ImageLoadConfig config = ImageLoadConfig.newBuilder(backgroundImage)
                .setImageName(this.getString(R.string.image_name_home_background))
                .setBackupImageName(this.getString(R.string.image_name_global_background))
                .prioritize()
                .build();
        this.imageLoader.loadImage(config);

        // Accessibility focus on the list itself collapses the app bar; focus on one of its cards
        // scrolls that card to the top of the list.
        this.cardRecycler.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityEvent(View host,
                    AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                if (event.getEventType()
                        == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    HomeFragment.this.appBarLayout.setExpanded(false);
                }
            }

            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                    AccessibilityEvent event) {
                if (child != null && event.getEventType()
                        == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    if (host instanceof RecyclerView) {
                        RecyclerView recyclerView = (RecyclerView) host;
                        int childPosition = recyclerView.getChildAdapterPosition(child);
                        // -1 is RecyclerView.NO_POSITION, for a child with no adapter position;
                        // then no scroll happens.
                        if (childPosition != -1) {
                            RecyclerView.LayoutManager layoutManager =
                                    recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                // HomeSetupAction installs a LinearLayoutManager, which makes this
                                // cast hold.
                                LinearLayoutManager linearLayoutManager =
                                        (LinearLayoutManager) layoutManager;
                                // Scroll the focused card to the top of the list; offset 0 puts
                                // the card at the very top.
                                linearLayoutManager.scrollToPositionWithOffset(childPosition, 0);
                            }
                        }
                    }
                }
                // The event is passed up whether or not a scroll happened.
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });

        // If there are no arguments, deepLinkMessage keeps its previous value.
        Bundle args = this.getArguments();
        if (args != null) {
            this.deepLinkMessage = args.getString("deep_link_site_closed_message");
        }

        onCreateTrace.stop();
    }

    @Override
    public void showNotification(Notification notification) {
        // Same placement and flags as the deep-link notification in onResume.
        this.showNotification(notification, false, this.toolbar, false);
    }

    @Override
    public boolean pageUsesBarcodeAction() {
        return true;
    }

    @Override
    public boolean showRewardsExpirationNotification() {
        return true;
    }
}
