/*
 * Drives the home-screen site card, a ViewPager whose first page is for the nearest site and whose
 * following pages are the customer's favorite sites. bindContent picks the path. A single-site
 * configuration loads one site through siteCallback. Otherwise the holder uses the remembered
 * nearest site, or requests the location first and shows a loading page while it waits. Every path
 * ends in setContents, which rebuilds the list, creates a new SiteCardAdapter, chooses the page
 * and restyles the indicator. The nearbySite, locating and locationEnabled fields carry state
 * between these calls. The holder also listens on the event bus and rebuilds the card when a
 * favorite changes, and onHidden removes that subscription.
 */
package app.home.cards.site;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.cart.favorite.FavoriteSiteHolder;
import app.di.AppUtilsKt;
import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;
import app.locator.AnalyticsHelper;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.ILocationButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.impl.PrimingButler;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomImageView;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.button.CustomButton;
import com.norsarel.ao.core.ui.custom.widget.pageIndicator.CarouselIndicator;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.squareup.otto.Bus;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ViewHolder for a card that displays information about one or more sites.
 */
public class SiteCardViewHolder extends CardViewHolder {

    /**
     * Position of the nearest-site slot, both in the page list and in the indicator dots.
     */
    public static final int DEFAULT_INDEX = 0;

    @Inject
    public EngageLogger logger;
    @Inject
    public Bus bus;
    @Inject
    public ISettingsButler settingsButler;
    @Inject
    public ILoadSitesTasker loadSitesTasker;
    @Inject
    public AnalyticsHelper analyticsHelper;
    @Inject
    public ICustomerButler customerButler;
    @Inject
    public PrimingButler primingButler;
    @Inject
    public ILocationButler locationButler;

    public final ViewPager pager;

    public final CarouselIndicator indicator;

    public final LinearLayout locationDisabledLayout;

    public final CustomButton disabledButton;

    public final CustomTextView disabledText;

    public final CustomImageView disabledImage;

    public final View.OnClickListener clickListener = new TurnOnLocationClickListener(this);

    public SiteCardModel.Callbacks callbacks;

    // Remember the nearest site that we got, so we can reapply it to the card if something
    // refreshes it.
    public NoloNearbySite nearbySite;

    /**
     * True while a location request started by bindContent is pending. setContents then picks the
     * starting page as if no adapter existed.
     */
    public boolean locating;

    /**
     * Set in setContents to the negation of isLocationEnabled, so it is true when location
     * services are off.
     */
    public boolean locationEnabled;

    public SiteCardAdapter adapter;

    public BaseActivity activity;

    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // No-op
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // No-op
        }

        @Override
        public void onPageSelected(int arg0) {
            // The disabled panel belongs only to page 0, so its visibility is recomputed whenever
            // the selected page changes.
            updateDisabledVisibility();
            announceAdapterPage(pager, arg0);
        }
    };


    public final ILoadSitesTasker.OnNearbySitesLoadedCallback nearbySitesCallback =
            new ILoadSitesTasker.OnNearbySitesLoadedCallback() {
                @Override
                public void onLoadSucceeded(List<NoloNearbySite> sites) {
                    // An empty result and a failure both rebuild the card with no nearest site,
                    // which leaves only the favorites or the empty slot.
                    if (sites.isEmpty()) {
                        setContents(null, false, -1);
                    } else {
                        NoloNearbySite site = sites.get(DEFAULT_INDEX);
                        setContents(site, false, -1);
                    }
                }

                @Override
                public void onLoadFailed(Notification notification) {
                    setContents(null, false, -1);
                }
            };

    public final ILoadSitesTasker.OnSiteLoadedCallback siteCallback =
            new ILoadSitesTasker.OnSiteLoadedCallback() {
                @Override
                public void onLoadSucceeded(NoloSiteResult nsr) {
                    NoloSite site = nsr.getSite();
                    List<NoloNearbySite> nearbySites = new ArrayList<>();
                    // Wraps the single site in a NoloNearbySite so it can share the nearby-site
                    // page layout.
                    NoloNearbySite nns = new NoloNearbySite(
                            site,
                            nsr.getSiteAttributes(),
                            nsr.getSiteSettings()
                    );
                    nearbySites.add(nns);

                    // setContents runs first, because it builds its own adapter with favorites
                    // added. The single-site adapter below then replaces it, and the indicator is
                    // hidden again.
                    setContents(nns, false, -1);

                    logger.v("SiteCard", "create adapter (single site)");
                    adapter = new SiteCardAdapter(activity, nearbySites, false);
                    adapter.callbacks = callbacks;
                    pager.setAdapter(adapter);

                    indicator.setVisibility(View.INVISIBLE);

                    locating = false;
                }

                @Override
                public void onLoadFailed(Notification notification) {
                    setContents(null, false, -1);
                }
            };

    /**
     * Creates a site card view holder.
     *
     * @param view         the view
     * @param baseActivity the hosting activity
     */
    public SiteCardViewHolder(View view,
            BaseActivity baseActivity) {
        super(view);
        activity = baseActivity;

        // Assumes bus is already assigned at this point; setupViews is what fills it in.
        bus.register(this);

        pager = view.findViewById(R.id.card_site_info_pager);
        indicator = view.findViewById(R.id.card_site_info_pager_indicator);

        locationDisabledLayout = view.findViewById(
                R.id.card_site_info_location_services_disabled_ll);
        disabledButton = view.findViewById(R.id.view_card_disabled_button);
        disabledText = view.findViewById(R.id.view_card_disabled_tv);
        disabledImage = view.findViewById(R.id.view_card_disabled_image);
    }

    @Override
    public void bindContent(CardContent content) {
        logger.v("SiteCard", "onCardSet");

        callbacks = ((SiteCardModel) content).callbacks;
        // Bindings after the first pass the new callbacks to the existing adapter, so pages
        // already on screen use them too.
        if (adapter != null) {
            adapter.callbacks = callbacks;
        }

        if (!settingsButler.hasSingleSite()) {
            disabledText.setText(strings.get(R.string.Home_Site_LocationServicesDisabledMessage));
            disabledButton.setVisibility(View.VISIBLE);
            disabledButton.setOnClickListener(clickListener);

            disabledButton.setText(strings.get(R.string.Home_Site_TurnOnLocationServices));

            // Tint the button background with the positive button color.
            tracker.tintDrawableColor(disabledButton.getBackground(), R.color.buttonPositiveBackground);

            settings.loadImage((ImageLoadConfig.newBuilder(disabledImage)
                    .setImageName(activity.getString(
                            R.string.image_name_site_card_location_services_disabled))
                    .setPlaceholderDrawableResourceId(
                            R.drawable.ic_mobile_home_location_disabled_card)
                    .build()));

            // The listener is added on each bind of a multi-site card.
            pager.addOnPageChangeListener(pageListener);

            // Show a loading page while the user's location is requested.
            if (nearbySite == null && AppUtilsKt.isLocationEnabled(context)) {
                setContents(null, true, -1);
                locating = true;
                locationButler.getLocation(new NearestSiteLocationCallback(this));
            } else {
                setContents(nearbySite, false, -1);
            }
        } else {
            // Load the configured single site.
            int singleSiteId = settingsButler.getSingleSiteId();
            // Results arrive in siteCallback.
            loadSitesTasker.loadSite(singleSiteId, siteCallback);
        }
    }

    @Override
    public void onHidden() {
        // Unregistering when not registered throws IllegalArgumentException. The catch lets
        // onHidden be called more than once.
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException e) {
            // Not registered.
        }
    }

    public final void updateDisabledVisibility() {
        // The panel shows only on page 0, with no nearest site, while location is off. It then
        // announces itself assertively, takes focus, and hides the pager and its pages from
        // accessibility services so only the panel and its button are read.
        if (pager.getCurrentItem() == DEFAULT_INDEX
                && nearbySite == null
                && locationEnabled) {
            locationDisabledLayout.setVisibility(View.VISIBLE);
            locationDisabledLayout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
            locationDisabledLayout.setFocusable(true);
            locationDisabledLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            locationDisabledLayout.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            disabledButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            pager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else {
            // In every other case the panel is removed from layout, and the pager is made readable
            // again and refocused.
            locationDisabledLayout.setVisibility(View.GONE);
            pager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            pager.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /**
     * Applies section-specific content to the card.
     *
     * @param nearestSite nearest loaded site by location
     * @param loading     whether the page should display a loading placeholder
     * @param siteId      id of the site whose page should be selected, or -1 to keep
     *                    the current page
     */
    public final void setContents(NoloNearbySite nearestSite, boolean loading, int siteId) {
        logger.v("SiteCard", "setContents");

        nearbySite = nearestSite;
        locationEnabled = !AppUtilsKt.isLocationEnabled(context);

        // Slot 0 always starts as the nearest site, even when it is null. A null slot becomes the
        // placeholder page that the adapter draws blank while location is off.
        List<NoloNearbySite> sites = new ArrayList<>();
        sites.add(nearestSite);
        List<NoloNearbySite> favorites = customerButler.getSortedFavoriteSites();

        // Favorites are added after the nearest site, leaving out the nearest site itself.
        if (nearestSite != null) {
            List<NoloNearbySite> filtered = (List) com.annimon.stream.Stream.of(favorites)
                .filter(new SiteIdMismatchFilter(nearestSite))
                .collect(com.annimon.stream.Collectors.toList());
            sites.addAll(filtered);
        } else {
            sites.addAll(favorites);
        }

        // Drop the empty nearest-site slot when there is no nearest site and other sites exist.
        if (nearbySite == null && !locationEnabled && sites.size() > 1) {
            sites.remove(DEFAULT_INDEX);
        }

        int index;
        // On a first build or right after locating, the start is page 1 when the list holds one
        // more entry than the favorites, and page 0 otherwise. For example, a nearest site not
        // among two favorites gives three entries against two favorites, so page 1 is chosen. A
        // nearest site that is itself a favorite gives 1 + 2 = 3 entries against three favorites,
        // so page 0 is chosen.
        if (adapter == null || locating) {
            index = (favorites.size() < sites.size() ? 1 : DEFAULT_INDEX);
        } else {
            index = pager.getCurrentItem();
            // A non-negative siteId moves to the first non-null entry with that id. If none
            // matches, the current page is kept.
            if (siteId >= 0) {
                // Find the page that shows the requested site.
                index = (Integer) com.annimon.stream.Stream.range(0, sites.size())
                    .filter(new ValidSiteIndexFilter(sites))
                    .filter(new SiteIdMatchFilter(sites, siteId))
                    .findFirst()
                    .orElse(index);
            }
        }

        // Keep the index inside the list bounds.
        index = (index > (sites.size() - 1)) ? sites.size() - 1 : index;

        // With location off and no nearest site, page 0 is the blank placeholder, so the first
        // favorite on page 1 is selected instead. The removal above never happens in this case, so
        // index 1 exists whenever the list has more than one entry.
        if (nearbySite == null && locationEnabled && sites.size() > 1) {
            index = 1;
        }

        logger.v("SiteCard", "create adapter");
        // A new adapter is built on every call, because SiteCardAdapter's list is fixed at
        // construction.
        adapter = new SiteCardAdapter(activity, sites, loading);
        adapter.callbacks = callbacks;
        pager.setAdapter(adapter);

        pager.setCurrentItem(index, true);

        // The indicator is reattached after the adapter swap so its dots match the new page count.
        // The first dot is then restyled, which relies on the indicator having at least one child.
        indicator.attachToPager(pager);

        updateDisabledVisibility();

        indicator.setVisibility(sites.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        locating = false;

        // Use the current-location icon for the first indicator dot.
        View indicatorSelect = indicator.getChildAt(DEFAULT_INDEX);
        indicator.dotDrawables.set(DEFAULT_INDEX, R.drawable.ic_current_location_filled);
        indicator.selectedDotDrawables.set(DEFAULT_INDEX, R.drawable.ic_current_location_filled);
        indicatorSelect.setBackground(
                ContextCompat.getDrawable(indicator.getContext(),
                        R.drawable.ic_current_location_filled));

        // Size the first dot to 8dp.
        Activity indicatorActivity = (Activity) indicator.getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        // The dot size is converted from dp to pixels. For example, a density of 2.0 gives (int)(8
        // * 2.0) = 16 pixels for width and height.
        float density = (indicatorActivity != null
                ? indicatorActivity.getResources().getDisplayMetrics() : metrics).density;
        int dotSize = (int) (8 * density);
        indicatorSelect.getLayoutParams().width = dotSize;
        indicatorSelect.getLayoutParams().height = dotSize;
    }

    @com.squareup.otto.Subscribe
    public void onFavoriteSitesUpdated(FavoriteSiteHolder event) {
        // Events without a site are ignored. Otherwise the nearest site is kept and the page
        // showing the updated site is selected by its id.
        if (event.site != null && event.site.getSite() != null) {
            setContents(nearbySite, false, event.site.getSiteId());
        }
    }

    @Override
    public void setupViews() {
        // Fills the inherited context, tracker, settings and strings fields as well as this
        // holder's own dependencies, all from the global injector. bus, logger and the butlers
        // used in the constructor and bindContent come from here.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        context = AppUtilsKt.provideContext(injector.engageModule);
        tracker = injector.provideColorsManagerProvider.get();
        settings = injector.provideImageLoaderProvider.get();
        strings = injector.provideStringsManagerProvider.get();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        customerButler = injector.provideCustomerButlerProvider.get();
        logger = injector.provideEngageLoggerProvider.get();
        loadSitesTasker = injector.provideLoadSitesTaskerProvider.get();
        locationButler = injector.providesLocationButlerProvider.get();
        primingButler = injector.providePrimingButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
    }
}
