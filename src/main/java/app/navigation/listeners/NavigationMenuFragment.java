/*
 * Navigation drawer fragment that builds its rows from settings, configuration and customer state.
 * The rows fall into a main section, an optional dynamic URL section, an account section and a
 * "More" section. The list is rebuilt on resume, and on bus posts of DrawerItemSpec or
 * CartPromoMarker. highlightIndex and drawerSection hold the current selection, and each rebuild
 * marks the highlighted row and hands the list to the adapter. A tap on the order row starts the
 * order-setup flow with a MenuActionListener. Other taps close the drawer with a navigator, or
 * just close it. View fields come from onViewCreated, which Android runs before onResume's rebuild
 * touches them.
 */
package app.navigation.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.model.link.DynamicUrl;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.unionjoints.engage.R;
import com.urbanairship.UAirship;

import app.di.AppUtilsKt;
import app.cart.promo.CartPromoMarker;
import app.navigation.DrawerItemFactory;
import app.navigation.NavEvent;
import app.navigation.adapter.NavigationDrawerAdapter;
import app.navigation.args.LinkDynamicArgs;
import app.navigation.model.DrawerItemSpec;
import app.navigation.request.NavigationRequest;
import app.order.delivery.OrderSetupNavigator;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class NavigationMenuFragment extends BaseFragment {

    /**
     * Row highlighted for every section except dynamic URL. It is the first row, which is home
     * whenever createItem returns a home item.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Index into menuItems of the row whose showSubMenu is set on the next rebuild. Values at or
     * past the list size are ignored there.
     */
    public int highlightIndex = 0;
    /**
     * Section of the current page. It is handed to the adapter and lets a tap on the order row
     * just close the drawer when already in ORDER.
     */
    public BasePageFragment.DrawerSection drawerSection;

    /**
     * Assigned in onViewCreated and null before it.
     */
    public CustomTextView termsTextView;
    public CustomTextView tourTextView;
    public ImageView brandImageView;
    public LinearLayout footerLayout;
    public ListView menuListView;

    /**
     * These fields are assigned explicitly in inject(): the adapter and DrawerItemFactory are
     * constructed there, and the rest come from component providers.
     */
    @Inject public NavigationDrawerAdapter drawerAdapter;
    @Inject public ICartButler cartButler;
    @Inject public ISettingsButler settingsButler;
    @Inject public IOrderButler orderButler;
    @Inject public DrawerItemFactory menuBuilder;
    @Inject public OrderSetupNavigator orderSetupCoordinator;

    /**
     * List from the latest rebuildMenu, the same instance given to the adapter, so click positions
     * index it directly. It is null before the first rebuild.
     */
    public List<NavigationRequest> menuItems;

    /**
     * Also fills inherited fields such as bus, configuration and navigationMapper. The cast throws
     * ClassCastException if the shared injector is any other component type.
     */
    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(injector.engageModule);
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        colorsManager = injector.provideColorsManagerProvider.get();
        configuration = injector.provideCoreConfigurationProvider.get();
        engageLogger = injector.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(injector.engageModule);
        stringsManager = injector.provideStringsManagerProvider.get();
        drawerAdapter = new NavigationDrawerAdapter();
        cartButler = injector.provideCartButlerProvider.get();
        menuBuilder = new DrawerItemFactory();
        orderButler = injector.provideOrderButlerProvider.get();
        orderSetupCoordinator = AppUtilsKt.provideOrderSetupNavigationCoordinator(injector.navigationCoordinatorModule);
        settingsButler = injector.provideSettingsButlerProvider.get();
    }

    @Override
    public boolean canListenToErrors() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        return inflater.inflate(R.layout.frag_navigation_menu, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so the rows reflect settings and sign-in state as read at that
        // moment.
        rebuildMenu();

        if (configuration.isPreprodEnvironment()) {
            colorsManager.tintImageView(brandImageView, R.color.primary);
        } else {
            colorsManager.tintImageView(brandImageView, R.color.navDrawerPoweredBy);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        menuListView = view.findViewById(R.id.frag_nav_menu_lv_menu);
        footerLayout = view.findViewById(R.id.frag_nav_menu_footer_ll);
        tourTextView = view.findViewById(R.id.frag_nav_menu_tour_tv);
        termsTextView = view.findViewById(R.id.frag_nav_menu_terms_tv);
        CustomTextView privacyPolicyTextView = view.findViewById(R.id.frag_nav_menu_privacy_policy_tv);
        brandImageView = view.findViewById(R.id.frag_nav_menu_ncr_brand_iv);
        CustomTextView versionNumberTextView = view.findViewById(R.id.frag_nav_menu_version_number_tv);
        View viewInterceptor = view.findViewById(R.id.frag_nav_menu_container_interceptor);

        menuListView.setOnItemClickListener(itemClickListener);
        // A view with a click listener is clickable and consumes taps, so touches on this
        // container do not reach views behind the drawer.
        viewInterceptor.setOnClickListener(NoOpClickListener.instance);
        tourTextView.setOnClickListener(tourClickListener);
        privacyPolicyTextView.setOnClickListener(privacyClickListener);
        termsTextView.setOnClickListener(termsClickListener);
        // Prefixes the configured version, e.g. 5.2.0 shows as v5.2.0.
        versionNumberTextView.setText("v" + configuration.getAppVersion());

        // Needs the views looked up above. It runs again at the end of every rebuildMenu.
        updateFooterVisibility();

        // The adapter is attached here but gets its items only from rebuildMenu.
        menuListView.setAdapter(drawerAdapter);
    }

    /**
     * Otto bus handler. A posted spec whose section is null is ignored entirely, leaving the
     * highlight and the list unchanged.
     */
    @Subscribe
    public void updateDrawerHighlight(DrawerItemSpec menuItem) {
        BasePageFragment.DrawerSection sectionType = menuItem.section;
        if (sectionType != null) {
            if (sectionType == BasePageFragment.DrawerSection.DYNAMICURL) {
                // Dynamic URL rows start after the main items and a section header, so badgeCount
                // is the offset inside that section. With three main items, dynamicUrlStartIndex
                // is 4 and badgeCount 2 highlights row 6. For other sections highlightIndex goes
                // back to the default row.
                highlightIndex = menuBuilder.dynamicUrlStartIndex + menuItem.badgeCount;
            } else {
                highlightIndex = DEFAULT_INDEX;
            }
            // Kept for the adapter and for the order-row check in itemClickListener.
            drawerSection = sectionType;
            rebuildMenu();
        }
    }

    /**
     * Any posted cart promo marker triggers a full rebuild.
     */
    @Subscribe
    public void updateNavigationDrawer(CartPromoMarker cartPromoMarker) {
        rebuildMenu();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions past the list end are ignored. Rows with a null target are neither
            // navigated nor tracked.
            if (position < menuItems.size()) {
                NavigationRequest menuItem = menuItems.get(position);
                if (menuItem.target != null) {
                    final BaseActivity activity = getBaseActivity();
                    if (menuItem.target == NavEvent.ROOT_ORDER_SELECTED) {
                        // Already on an order page, so the flow is not restarted.
                        if (drawerSection == BasePageFragment.DrawerSection.ORDER) {
                            activity.closeNavigationDrawer(null);
                        } else {
                            // The flag is set and drawn before the flow starts. MenuActionListener
                            // clears it again on navigate or cancel.
                            menuItem.clearBackStack = true;
                            drawerAdapter.notifyDataSetChanged();
                            orderSetupCoordinator.navigateToOrderSource(3, new MenuActionListener(NavigationMenuFragment.this, menuItem));
                        }
                    } else if (menuItem.target == NavEvent.ROOT_DYNAMIC_URL_SELECTED) {
                        // showSubMenu is set by rebuildMenu on the highlighted row, so tapping the
                        // dynamic URL already shown just closes the drawer.
                        if (menuItem.showSubMenu) {
                            activity.closeNavigationDrawer(null);
                        } else {
                            ItemClickNavigatorWithParams navigator
                                    = new ItemClickNavigatorWithParams(NavigationMenuFragment.this, menuItem);
                            // The navigator is handed to closeNavigationDrawer instead of running
                            // at once.
                            activity.closeNavigationDrawer(navigator);
                        }
                    } else {
                        ItemClickNavigator navigator = new ItemClickNavigator(NavigationMenuFragment.this, menuItem);
                        activity.closeNavigationDrawer(navigator);
                    }

                    // Tracked for every row with a target, including taps that only close the
                    // drawer.
                    analyticsHelper.trackNavigationMenuSelected(menuItem.title);
                }
            }
        }
    };

    /**
     * Each footer listener keeps a reference to this fragment.
     */
    public View.OnClickListener tourClickListener = new DrawerCloseTourClickListener(
            NavigationMenuFragment.this);

    public View.OnClickListener privacyClickListener = new DrawerClosePrivacyClickListener(
            NavigationMenuFragment.this);

    public View.OnClickListener termsClickListener = new DrawerCloseTermsClickListener(
            NavigationMenuFragment.this);

    public final void updateFooterVisibility() {
        // post queues the runnable on the UI thread, so it runs after this call returns, once
        // rebuildMenu has handed the new list to the adapter.
        menuListView.post(refreshRunnable);

        // Hide the tour link when there are no intro screens
        tourTextView.setVisibility(menuBuilder.settingsButler.getIntroScreenCount() > 0 ? View.VISIBLE : View.GONE);

        // A null or empty URL hides the terms link.
        String termsUrl = menuBuilder.settingsButler.getSetting(0, "mobiletermsandconditionsurl")
                .getStringValue();
        // Do not display terms & conditions text View if terms and conditions url is not set
        termsTextView.setVisibility((termsUrl != null && termsUrl.length() > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * One instance, reused by every post from updateFooterVisibility.
     */
    public Runnable refreshRunnable = new FooterElevationUpdater(NavigationMenuFragment.this);;

    public final void rebuildMenu() {
        DrawerItemFactory factory = menuBuilder;
        // Feature and customer flags are read once into the factory's fields, and every section
        // test below uses these copies.
        factory.usesOrdering = factory.settingsButler.usesOrdering();
        factory.usesRewards = factory.settingsButler.usesRewards();
        factory.usesStoredValue = factory.settingsButler.usesStoredValue();
        factory.hasBrazeKey = factory.configuration.getCurrentAppConfiguration().brazeApiKey != null;
        factory.isUserAuthenticated = factory.customerButler.isUserAuthenticated();
        factory.hasLoyaltyNumber = factory.customerButler.hasLoyaltyNumber();

        List<NavigationRequest> items = new ArrayList<>();

        // Main section
        List<NavigationRequest> mainItems = new ArrayList<>();
        // createItem may return null; each such item is skipped, and this applies to every
        // createItem call below.
        NavigationRequest homeItem = factory.createItem(NavEvent.ROOT_HOME_SELECTED);
        if (homeItem != null) {
            mainItems.add(homeItem);
        }
        String mobileViewMasterMenu = factory.settingsButler.getMobileViewMasterMenu();
        // An empty master menu string hides the view-menu row.
        if (mobileViewMasterMenu.length() > 0) {
            NavigationRequest viewMenuItem = factory.createItem(NavEvent.ROOT_VIEW_MENU_SELECTED);
            if (viewMenuItem != null) {
                mainItems.add(viewMenuItem);
            }
        }
        // Site search appears only when more than one site is configured.
        if (!factory.settingsButler.hasSingleSite()) {
            NavigationRequest siteSearchItem = factory.createItem(NavEvent.ROOT_SITE_SEARCH_SELECTED);
            if (siteSearchItem != null) {
                mainItems.add(siteSearchItem);
            }
        }
        if (factory.usesOrdering) {
            NavigationRequest orderItem = factory.createItem(NavEvent.ROOT_ORDER_SELECTED);
            if (orderItem != null) {
                mainItems.add(orderItem);
            }
        }
        // The message center appears when a Braze API key is set, or when Urban Airship is enabled
        // and Airship is flying.
        if (factory.hasBrazeKey || (factory.settingsButler.isUrbanAirshipEnabled() && UAirship.isFlying())) {
            NavigationRequest messageCenterItem = factory.createItem(NavEvent.ROOT_MESSAGE_CENTER_SELECTED);
            if (messageCenterItem != null) {
                mainItems.add(messageCenterItem);
            }
        }
        items.addAll(mainItems);
        // Rows before the dynamic URL section; used below to compute dynamicUrlStartIndex.
        int mainItemCount = items.size();

        // Dynamic URL section, ordered by key
        List<NavigationRequest> dynamicUrlItems = new ArrayList<>();
        // The whole dynamic URL section, header included, depends on isInDefinedTimeZones.
        if (factory.firebaseRemoteConfigTasker.isInDefinedTimeZones()) {
            HashMap<Integer, String> dynamicCustomUrls = factory.settingsButler.getDynamicCustomUrls();
            Set<Integer> keys = dynamicCustomUrls.keySet();
            // Keys are sorted ascending, so keys {5, 2, 9} give rows in the order 2, 5, 9.
            Iterator iterator = kotlin.collections.CollectionsKt.sorted(keys).iterator();
            // Counts every key, including skipped ones, so positions can have gaps: with key 2
            // mapped to null and key 5 to a URL, key 5 gets position 1.
            int position = 0;
            while (iterator.hasNext()) {
                Integer key = (Integer) iterator.next();
                String url = dynamicCustomUrls.get(key);
                if (url != null) {
                    int urlId = key;
                    // Title is the resource string formatted with the URL id.
                    String title = factory.stringsManager.get(R.string.Dynamic_Url_Title_, urlId);
                    Context baseContext = factory.app.getBaseContext();
                    String imageName = (baseContext != null
                            ? baseContext.getString(R.string.image_name_nav_drawer_dynamic_url)
                            : null) + urlId;
                    DynamicUrl dynamicUrl = new DynamicUrl(url, title, position, urlId, new HashMap<>());
                    NavigationRequest dynamicUrlItem = new NavigationRequest(NavEvent.ROOT_DYNAMIC_URL_SELECTED,
                            new LinkDynamicArgs(dynamicUrl), title, R.drawable.ic_custom_url, imageName,
                            BasePageFragment.DrawerSection.DYNAMICURL);
                    // Entries without a title are left out
                    if (title.length() != 0) {
                        dynamicUrlItems.add(dynamicUrlItem);
                    }
                }
                position++;
            }
            if (dynamicUrlItems.size() > 0) {
                String sectionTitle = factory.stringsManager.get(R.string.Drawer_DynamicUrlSection_Title);
                // The header is added only when at least one titled row exists, and it goes before
                // them.
                dynamicUrlItems.add(0, new NavigationRequest(sectionTitle, true, null));
                // The header takes index mainItemCount, so the first URL row is one past it.
                factory.dynamicUrlStartIndex = mainItemCount + 1;
            }
        }
        items.addAll(dynamicUrlItems);

        // Account section
        List<NavigationRequest> accountItems = new ArrayList<>();
        // Header and account row appear when any of ordering, rewards or stored value is on.
        if (factory.usesOrdering || factory.usesRewards || factory.usesStoredValue) {
            String accountTitle = factory.stringsManager.get(R.string.Drawer_AccountDivider_Title);
            accountItems.add(new NavigationRequest(accountTitle, true, null));
            NavigationRequest accountItem = factory.createItem(NavEvent.ROOT_ACCOUNT_SELECTED);
            if (accountItem != null) {
                accountItems.add(accountItem);
            }
        }
        // Barcode needs rewards or stored value, the barcode setting, a signed-in user and a
        // loyalty number.
        if ((factory.usesRewards || factory.usesStoredValue)
                && factory.settingsButler.getBarcodeScreenEnabled()
                && factory.isUserAuthenticated && factory.hasLoyaltyNumber) {
            NavigationRequest barcodeItem = factory.createItem(NavEvent.ROOT_BARCODE_SELECTED);
            if (barcodeItem != null) {
                accountItems.add(barcodeItem);
            }
        }
        // Stored value also requires a signed-in user and a loyalty number.
        if (factory.usesStoredValue && factory.isUserAuthenticated && factory.hasLoyaltyNumber) {
            NavigationRequest storedValueItem = factory.createItem(NavEvent.ROOT_STORED_VALUE_SELECTED);
            if (storedValueItem != null) {
                accountItems.add(storedValueItem);
            }
        }
        // Order history needs ordering and a signed-in user.
        if (factory.usesOrdering && factory.isUserAuthenticated) {
            NavigationRequest orderHistoryItem = factory.createItem(NavEvent.ROOT_ORDER_HISTORY_SELECTED);
            if (orderHistoryItem != null) {
                accountItems.add(orderHistoryItem);
            }
        }
        items.addAll(accountItems);

        // "More" section with up to five custom URLs
        List<NavigationRequest> moreItems = new ArrayList<>();
        String[] mobileCustomURLs = factory.settingsButler.getMobileCustomURLs();
        List<NavigationRequest> customUrlItems = new ArrayList<>();
        // Counts every array slot, empty ones included, so slots map to fixed events: ["a", "",
        // "c"] yields URL1 and URL3 rows.
        int urlIndex = 0;
        for (String customUrl : mobileCustomURLs) {
            if (customUrl != null && customUrl.length() != 0) {
                NavigationRequest customUrlItem;
                switch (urlIndex) {
                    case 0:
                        customUrlItem = new NavigationRequest(NavEvent.ROOT_CUSTOM_URL1_SELECTED,
                                factory.stringsManager.get(R.string.CustomURL1_Drawer_Title), R.drawable.ic_custom_url,
                                R.string.image_name_nav_drawer_custom_url_1, BasePageFragment.DrawerSection.URL1);
                        break;
                    case 1:
                        customUrlItem = new NavigationRequest(NavEvent.ROOT_CUSTOM_URL2_SELECTED,
                                factory.stringsManager.get(R.string.CustomURL2_Drawer_Title), R.drawable.ic_custom_url,
                                R.string.image_name_nav_drawer_custom_url_2, BasePageFragment.DrawerSection.URL2);
                        break;
                    case 2:
                        customUrlItem = new NavigationRequest(NavEvent.ROOT_CUSTOM_URL3_SELECTED,
                                factory.stringsManager.get(R.string.CustomURL3_Drawer_Title), R.drawable.ic_custom_url,
                                R.string.image_name_nav_drawer_custom_url_3, BasePageFragment.DrawerSection.URL3);
                        break;
                    case 3:
                        customUrlItem = new NavigationRequest(NavEvent.ROOT_CUSTOM_URL4_SELECTED,
                                factory.stringsManager.get(R.string.CustomURL4_Drawer_Title), R.drawable.ic_custom_url,
                                R.string.image_name_nav_drawer_custom_url_4, BasePageFragment.DrawerSection.URL4);
                        break;
                    case 4:
                        customUrlItem = new NavigationRequest(NavEvent.ROOT_CUSTOM_URL5_SELECTED,
                                factory.stringsManager.get(R.string.CustomURL5_Drawer_Title), R.drawable.ic_custom_url,
                                R.string.image_name_nav_drawer_custom_url_5, BasePageFragment.DrawerSection.URL5);
                        break;
                    // Slots from the sixth on never produce a row.
                    default:
                        customUrlItem = null;
                        break;
                }
                if (customUrlItem != null) {
                    customUrlItems.add(customUrlItem);
                }
            }
            urlIndex++;
        }
        // The "More" header is added only when a custom URL row exists.
        if (!customUrlItems.isEmpty()) {
            String moreTitle = factory.stringsManager.get(R.string.Drawer_MoreDivider_Title);
            moreItems.add(new NavigationRequest(moreTitle, true, null));
            moreItems.addAll(customUrlItems);
        }
        // Dev settings appear for dev builds, the preprod environment, or customers allowed to
        // switch environments. The row can appear with no "More" header before it.
        if (factory.configuration.isDevBuild()
                || factory.configuration.isPreprodEnvironment()
                || factory.customerButler.hasAccessToChangeEnvironment(
                        factory.configuration.getCurrentAppConfiguration().environmentSwitchGuid)) {
            NavigationRequest devSettingsItem = factory.createItem(NavEvent.ROOT_DEV_SETTINGS_SELECTED);
            if (devSettingsItem != null) {
                moreItems.add(devSettingsItem);
            }
        }
        items.addAll(moreItems);

        // Replaces the list that click positions index.
        menuItems = items;
        // highlightIndex marks a row only while it is a valid row of the rebuilt list.
        if (highlightIndex < menuItems.size()) {
            NavigationRequest currentSelectedItem = menuItems.get(highlightIndex);
            currentSelectedItem.showSubMenu = true;
            menuItems.set(highlightIndex,currentSelectedItem);
        }

        // The adapter shares this list instance and the current section, and notifyDataSetChanged
        // redraws the rows.
        drawerAdapter.items = menuItems;
        drawerAdapter.selectedSection = drawerSection;
        drawerAdapter.notifyDataSetChanged();

        // The footer is refreshed after every rebuild, which posts the footer refresh again.
        updateFooterVisibility();
    }

}
