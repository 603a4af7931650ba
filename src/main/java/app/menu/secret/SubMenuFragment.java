/*
 * Screen that lists the items of one sub menu, chosen by the sub_menu_id argument. onCreate looks
 * the sub menu up, and if it is missing it shows an error snackbar whose dismissal goes back.
 * onViewCreated binds the views, picks a two-column grid or a vertical list from the sub menu
 * format setting, loads the background and header images, and fills SubMenuAdapter2 with the sub
 * menu's items for the current order mode. Item taps go through ItemSelectListener and cart taps
 * through DirectAddListener, both reading this fragment's shared fields. onResume clears any
 * pending cart item, sets the title and posts a relayout.
 */
package app.menu.secret;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICreateCartElementsButler;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.engage.api.nolo.model.menu.NoloSubMenu;
import com.unionjoints.engage.R;

import javax.inject.Inject;

import app.cart.summary2.CartSummaryMarker;
import app.cart.totals.CartTotalsMarker;
import app.di.AppUtilsKt;
import app.menu.ui.AbstractMenuFragment;
import app.menu.ui.list.SubMenuAdapter2;
import app.navigation.NavEvent;

public class SubMenuFragment extends AbstractMenuFragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Both injected fields are also assigned by hand in inject, from the component's providers.
     */
    @Inject
    public ICreateCartElementsButler createCartElementsButler;
    @Inject
    public IMenuButler menuButler;

    /**
     * Set in onCreate from the sub_menu_id argument. It stays null when there are no arguments or
     * the lookup fails, and then onViewCreated returns before the adapter and span lookup that
     * read it are created.
     */
    public NoloSubMenu subMenu;

    public CustomTextView toolbarTitle;
    public RecyclerView recyclerView;
    public ImageView headerImage;
    public ImageView backgroundImage;

    @Override
    public boolean useNavigationMenu() {
        return false;
    }

    /**
     * Serves as the toolbar title in onResume and falls back to the generic menu title while
     * subMenu is null.
     */
    @Override
    public String getFragmentLabel() {
        if(subMenu != null) {
            return subMenu.getDisplayName(true);
        } else {
            return menuStringsManager.get(R.string.MenuItem_NavBarTitle);
        }
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_menu_submenu);
    }

    @Override
    public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ORDER;
    }

    /**
     * Alongside the inherited fields, this fills createCartElementsButler, which DirectAddListener
     * uses to build cart items, and menuButler, which onCreate needs for the sub menu lookup.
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
        appSessionButler = injector.provideAppSessionButlerProvider.get();
        barcodeTasker = injector.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = injector.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        customerButler = injector.provideCustomerButlerProvider.get();
        fontButler = injector.provideFontButlerProvider.get();
        imageLoader = injector.provideImageLoaderProvider.get();
        loyaltyButler = injector.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = injector.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = injector.provideMessagesButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        orderSetupButler = injector.provideOrderSetupButlerProvider.get();
        oneTimeButler = injector.provideOneTimeButlerProvider.get();
        menuStringsManager = injector.provideStringsManagerProvider.get();
        menuFormatter = injector.provideMenuFormatterProvider.get();
        createCartElementsButler = injector.provideCreateCartElementsButlerProvider.get();
        menuButler = injector.provideMenuButlerProvider.get();
    }

    /**
     * On a failed load the header is collapsed with GONE, so no empty band is left above the list.
     */
    public ImageLoadConfig.ImageLoadCallback headerCallback = new ImageLoadConfig.ImageLoadCallback() {
        @Override
        public void onFailure() {
            headerImage.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Drawable drawable) {
            headerImage.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Does nothing while detached. Otherwise it gives the title the font butler's typeface and the
     * titleBarText color, the same as the main menu variant.
     */
    public final void applyTitleFont() {
        Context context = getActivity();
        if (context != null) {
            Typeface toolbarTypeface = fontButler.getTypeface(context, 2);
            toolbarTitle.setTypeface(toolbarTypeface);
            toolbarTitle.setTextColor(ContextCompat.getColor(context, R.color.titleBarText));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_submenu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Unlike the main menu variant, the parent runs first here and the views are bound
        // afterwards.
        super.onViewCreated(view, savedInstanceState);

        toolbarTitle = (CustomTextView) view.findViewById(R.id.tv_toolbar_title);
        tutorialContainer = (ConstraintLayout) view.findViewById(R.id.frag_submenu_info_widget_tutorial_overlay);
        recyclerView = (RecyclerView) view.findViewById(R.id.frag_submenu_recycler_view);
        backgroundImage = (ImageView) view.findViewById(R.id.frag_submenu_background_iv);
        headerImage  = (ImageView) view.findViewById(R.id.frag_submenu_header_iv);
        // Without a sub menu from onCreate, the error notification is showing and the content is
        // left unbound.
        if (subMenu == null) {
            return;
        }
        // The header's transition name comes from the sub menu id, giving each sub menu's header
        // its own name.
        AppUtilsKt.setTransitionName(headerImage, subMenu.getId());

        applyTitleFont();

        String subMenuFormat = settingsButler.getSubMenuFormat();
        // Only the exact string "tile" selects the grid; any other value, including another letter
        // case, gives the vertical list.
        boolean tiledDisplay = subMenuFormat.equals("tile");
        LinearLayoutManager layoutManager = null;

        FragmentActivity activity = getActivity();
        // A layout manager is built only while an activity is attached and the fragment is added;
        // otherwise layoutManager is still null when it is set on the list.
        if (activity != null && isAdded()) {
            if (tiledDisplay) {
                // Two columns. SubMenuSpanLookup gives span 2 to the position equal to the number
                // of menu item ids. For example, with 5 ids positions 0 to 4 take one column each
                // and position 5 takes the full row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                gridLayoutManager.setSpanSizeLookup(new SubMenuSpanLookup(this));
                layoutManager = gridLayoutManager;
            } else {
                layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            }
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        if (subMenu != null) {
            // The background loads with priority, with the global background image name as its
            // backup name.
            imageLoader.loadImage(ImageLoadConfig.newBuilder(backgroundImage)
                    .setImageName(getString(R.string.image_name_submenu_background_prefix) + subMenu.getId())
                    .setBackupImageName(getString(R.string.image_name_global_background))
                    .setDesignId(cartButler.getCartDesignId())
                    .setScaleType(0)
                    .prioritize()
                    .build());
        }

        // Reports through headerCallback, so a header that fails to load is collapsed.
        imageLoader.loadImage(ImageLoadConfig.newBuilder(headerImage)
                .setImageName(getString(R.string.image_name_submenu_header_prefix) + subMenu.getId())
                .setDesignId(cartButler.getCartDesignId())
                .setGlideCallback(headerCallback)
                .setScaleType(0)
                .build());

        // The items come from the menu butler for this sub menu id and the cart's current order
        // mode.
        menuAdapter = new SubMenuAdapter2(menuButler.getMenuItems(subMenu.getId(), cartButler.getOrderMode()));
        // A chained assignment: the pencil and item listeners both get clickListener and so both
        // open the item detail. The two listener fields are field initializers, so they already
        // exist when this runs.
        menuAdapter.pencilListener =
        menuAdapter.itemListener = clickListener;
        menuAdapter.cartListener   = directAddListener;

        recyclerView.setAdapter(menuAdapter);

        // The progress indicator is hidden only after the adapter is attached, so the early return
        // above leaves it as the layout defines it.
        view.findViewById(R.id.frag_submenu_progress).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume drops any pending cart item, for example one left after coming back from an
        // item screen.
        cartButler.clearPendingCartItem();
        setToolbarTitle(getFragmentLabel());
        // new Handler binds to the current thread's looper, so the relayout runs after the current
        // resume pass instead of during it.
        new Handler().post(new LayoutRequester(this));
    }

    @com.squareup.otto.Subscribe
    public void onFontUpdated(CartSummaryMarker event) {
        applyTitleFont();
    }

    /**
     * Any CartTotalsMarker sends the promise-time-changed navigation event; the event's contents
     * are not read.
     */
    @com.squareup.otto.Subscribe
    public void onMenuDataLoaded(CartTotalsMarker event) {
        navigateToTargetFromInitiator(NavEvent.PROMISE_TIME_CHANGED_FROM_OUTSIDE_MAIN_MENU);
    }

    public SubMenuAdapter2.ItemActionListener clickListener = new ItemSelectListener(this);

    public SubMenuAdapter2.ItemActionListener directAddListener = new DirectAddListener(this);

    /**
     * Both listeners call this when an addition would go past the cart limit. It shows a snackbar
     * rather than a dialog.
     */
    public final void showMaxLineItemWarning() {
        Notification.Builder builder = new Notification.Builder(R.string.MyOrder_MaxLineItemExceededAlert_Title);
        builder.displayType = Notification.DisplayType.SNACKBAR;
        showNotification(builder.build(), false, null, false);
    }

    /**
     * Created in onViewCreated, so it is null before that and whenever the sub menu was not found.
     */
    public SubMenuAdapter2 menuAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            // -1 is the value when the key is absent; whether that id finds anything is left to
            // the menu butler.
            int nextSubMenuId = arguments.getInt("sub_menu_id", -1);
            subMenu = menuButler.getSubMenu(nextSubMenuId);
            // An unknown sub menu shows an error whose dismissal goes back; the view code then
            // skips the sub menu content.
            if(subMenu == null) {
                // The snackbar's dismiss action is a BackNavigationListener, so closing the error
                // goes back through the system back handling.
                Notification.Builder builder = new Notification.Builder(R.string.Error_Invalid_Menu_Data);
                builder.displayType = Notification.DisplayType.SNACKBAR;
                builder.actionOnDismiss = new BackNavigationListener(this);
                showNotification(builder.build(), false, null, false);
            }
        }
    }

    @Override
    public void navigateUp() {
        // If no fragment tagged "SubMenuFragment" is found in the fragment manager, the up button
        // sends its own navigation event. Otherwise it falls back to the activity's back handling.
        if(getBaseActivity().getSupportFragmentManager().findFragmentByTag("SubMenuFragment") == null) {
            navigateToTargetFromInitiator(NavEvent.UP_BUTTON_FROM_SUB_MENU);
        } else {
            getBaseActivity().onBackPressed();
        }
    }
}
