/*
 * Hosts the ordering menu screens. Its dependencies are wired by hand from the Dagger component. A
 * "fragment_target" token from a Bundle, taken from the arguments or a new intent's extras, is
 * turned into a tagged NavItem and handed to the navigation manager. Navigation also decides
 * whether the screen needs the cart drawer, which is added once through cartDrawerManager, the
 * same object as navigationManager. While resumed, the activity listens on the event bus for cart
 * changes. For one ordering type it also reloads the menu when the menu timestamp no longer
 * matches the cart's promise time, showing a loading view in the meantime.
 */
package com.norsarel.ao.core.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.di.AppUtilsKt;
import app.checkin.payment.MenuLoadTasker;
import app.cart.item.CartItemMarker;
import app.navigation.ActivityRouter;
import app.navigation.NavItem;
import app.menu.ui.MenuDataRefreshHandler;
import app.menu.ui.MenuNavigationManager;
import app.menu.ui.OutdatedDataHandler;
import app.cart.drawer.CartDrawerFragment;
import com.squareup.otto.Subscribe;
import app.ui.item.customize.ALaCarteItemFragment;
import app.ui.item.customize.ComboItemFragment;
import app.ui.item.customize.ModifierNestedFragment;
import app.ui.item.customize.NestedModifierFragment;
import app.menu.secret.MainMenuFragment2;
import app.menu.secret.SecretMenuFragment;
import app.menu.secret.SubMenuFragment;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.control.butler.IOrderSetupButler;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.custom.widget.loading.CustomLoadingWidget;
import com.unionjoints.engage.R;

import javax.inject.Inject;
import javax.inject.Provider;

public class MenuActivity extends BaseActivity {

    /**
     * Same instance as navigationManager, kept with its concrete type so the cart drawer calls
     * (getCartDrawer, addCartDrawer) need no cast; it is null until setupNavigationManager runs.
     */
    public MenuNavigationManager cartDrawerManager;

    @Inject public IMenuButler menuButler;
    @Inject public IOrderSetupButler orderSetupButler;
    @Inject public MenuLoadTasker loadMenuDataCoordinator;

    /**
     * Stored as providers rather than instances, so a fragment is requested through get() only
     * when navigateToFragment reaches its case.
     */
    @Inject public Provider<SecretMenuFragment> secretMainMenuFragmentProvider;
    @Inject public Provider<MainMenuFragment2> mainMenuFragmentProvider;
    @Inject public Provider<SubMenuFragment> subMenuFragmentProvider;
    @Inject public Provider<ALaCarteItemFragment> menuItemFragmentProvider;
    @Inject public Provider<ComboItemFragment> comboCustomizationFragmentProvider;
    @Inject public Provider<NestedModifierFragment> itemGroupCustomizationFragmentProvider;
    @Inject public Provider<ModifierNestedFragment> modifierCustomizationFragmentProvider;

    public ImageView menuImageView;

    @Override
    public void inject() {
        // The base-class fields and this class's injected fields are all set here from the one
        // component; fragment factories are kept as providers, services as the object get()
        // returns now.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = component.provideAnalyticsHelperProvider.get();
        appReviewTasker = component.provideAppReviewTaskerProvider.get();
        appSessionButler = component.provideAppSessionButlerProvider.get();
        beaconHelper = component.provideBeaconHelperProvider.get();
        bus = component.provideBusProvider.get();
        cartButler = component.provideCartButlerProvider.get();
        colorsManager = component.provideColorsManagerProvider.get();
        contentButler = component.provideContentButlerProvider.get();
        customerButler = component.provideCustomerButlerProvider.get();
        errorNotificationManagerProvider = component.provideErrorNotificationManagerProvider;
        getAvailableFilesTasker = AppUtilsKt.provideGetAvailableFilesTasker(component.taskerModule);
        getCustomerInfoTasker = component.provideGetCustomerInfoTaskerProvider.get();
        loadSettingsTasker = component.provideLoadSettingsTaskerProvider.get();
        loadStringsTasker = component.provideLoadStringsTaskerProvider.get();
        logoutTasker = component.provideLogoutTaskerProvider.get();
        navigationDrawerFragmentProvider = component.provideNavigationDrawerFragmentProvider;
        primingButler = component.providePrimingButlerProvider.get();
        sessionControlButler = component.provideSessionControlsButlerProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
        stringsManager = component.provideStringsManagerProvider.get();

        menuItemFragmentProvider = component.provideMenutemFragmentProvider;
        comboCustomizationFragmentProvider = component.provideComboCustomizationFragmentProvider;
        itemGroupCustomizationFragmentProvider = component.providetemGroupCustomizationFragmentProvider;
        mainMenuFragmentProvider = component.provideMainMenuFragmentProvider;
        modifierCustomizationFragmentProvider = component.provideModifierCustomizationFragmentProvider;
        subMenuFragmentProvider = component.provideSubMenuFragmentProvider;
        secretMainMenuFragmentProvider = component.provideSecretMainMenuFragmentProvider;

        loadMenuDataCoordinator = component.provideLoadMenuDataCoordinatorProvider.get();
        menuButler = component.provideMenuButlerProvider.get();
        orderSetupButler = component.provideOrderSetupButlerProvider.get();
    }

    @Override
    public int getContentViewId() {
        return R.layout.act_menu;
    }

    @Override
    public int getFragmentContainer() {
        return R.id.act_menu_container;
    }

    @Override
    public ActivityRouter getDefaultFirstFragment() {
        return new ActivityRouter(5, "MainMenuFragment");
    }

    @Override
    public void setupNavigationManager(Bundle savedInstanceState) {
        // The manager is created and stored under both fields before delegating to the base setup,
        // so both refer to the same manager from then on.
        navigationManager = new MenuNavigationManager(this);
        cartDrawerManager = (MenuNavigationManager) navigationManager;
        super.setupNavigationManager(savedInstanceState);
    }

    @Override
    public void navigateToFragment(Bundle arguments) {
        NavItem.Builder navItemBuilder = null;
        //determine the fragment type from the arguments
        String fragToken = arguments.getString("fragment_target", "");
        // A missing "fragment_target" yields an empty token which, like an unknown token, matches
        // no case, leaves the builder null and navigates nowhere.
        switch (fragToken) {
            case "MainMenuFromReviewFragment":
            case "MainMenuFragment":
                // Each case writes includesCartDrawer into the same Bundle; it is read back after
                // the switch, and the Bundle is then passed on as the fragment's arguments.
                arguments.putBoolean("includesCartDrawer", true);
                final Fragment frag;
                // The secret menu replaces the main menu whenever the menu butler finds one for
                // the cart's menu id and order mode; either fragment gets the tag
                // "MainMenuFragment".
                if (menuButler.getSecretMenu(cartButler.getCartMenuId(), cartButler.getOrderMode()) != null) {
                    frag = secretMainMenuFragmentProvider.get();
                } else {
                    frag = mainMenuFragmentProvider.get();
                }
                navItemBuilder = new NavItem.Builder(getFragmentContainer(), "MainMenuFragment", frag);
                break;
            case "ItemGroupCustomizationFragment":
                arguments.putBoolean("includesCartDrawer", false);
                navItemBuilder = new NavItem.Builder(getFragmentContainer(), "ItemGroupCustomizationFragment",
                        itemGroupCustomizationFragmentProvider.get());
                break;
            case "OrderModifierFragment":
                arguments.putBoolean("includesCartDrawer", false);
                // The tag carries the nesting level, so each level gets its own tag:
                // modifier_level 2 gives "ModifierFragment2", and a missing level gives
                // "ModifierFragment0".
                String modifierTag = "ModifierFragment" + arguments.getInt("modifier_level", 0);
                navItemBuilder = new NavItem.Builder(getFragmentContainer(), modifierTag,
                        modifierCustomizationFragmentProvider.get());
                break;
            case "OrderEditComboItemFragment":
            case "OrderEditALaCarteItemFragment":
                arguments.putBoolean("includesCartDrawer", true);
                String itemJson = arguments.getString("edit_item_from_cart");
                // The cart item arrives as JSON. When parsing yields null the tag falls back to
                // "MenuItemFragment0"; otherwise it ends with the cart item id, e.g.
                // "MenuItemFragment7".
                CartItem item = CartItem.fromJson(itemJson);
                String tag = "MenuItemFragment" + (item != null ? item.getCartItemId().toString() : "0");

                // Both edit tokens share one tag scheme; only the combo token gets the combo
                // fragment, the other gets the à la carte item fragment.
                Fragment menuItemFrag = fragToken.equals("OrderEditComboItemFragment")  ?
                        comboCustomizationFragmentProvider.get() : menuItemFragmentProvider.get();

                navItemBuilder = new NavItem.Builder(getFragmentContainer(), tag, menuItemFrag);
                break;
            case "ComboCustomizationFragment":
                arguments.putBoolean("includesCartDrawer", true);
                final int comboItemId = arguments.getInt("menu_item_id", -1);
                String comboTag = "ComboCustomizationFragment";
                // Only a positive id is appended: menu_item_id 42 gives
                // "ComboCustomizationFragment_42", while a missing id (default -1) or 0 leaves the
                // bare tag.
                if (comboItemId > 0) {
                    comboTag += "_" + Integer.toString(comboItemId);
                }
                navItemBuilder = new NavItem.Builder(getFragmentContainer(), comboTag,
                        comboCustomizationFragmentProvider.get());
                // The icon step is applied to the already built-up builder with settingsButler and
                // menuImageView; the submenu and item cases make the same call.
                AppUtilsKt.applyCustomizationIcon(settingsButler, navItemBuilder, menuImageView);
                break;
            case "SubMenuFragment":
                arguments.putBoolean("includesCartDrawer", true);
                final Fragment subMenuFragment = subMenuFragmentProvider.get();
                navItemBuilder = new NavItem.Builder(getFragmentContainer(), "SubMenuFragment", subMenuFragment);
                AppUtilsKt.applyCustomizationIcon(settingsButler, navItemBuilder, menuImageView);
                break;
            case "MenuItemFragment":
                arguments.putBoolean("includesCartDrawer", true);
                final int itemId = arguments.getInt("menu_item_id", -1);
                Fragment menuFragment = menuItemFragmentProvider.get();
                String menuTag = "MenuItemFragment";
                // Same tag rule as the combo case: 42 gives "MenuItemFragment_42", and a
                // non-positive id leaves the bare tag.
                if (itemId > 0) {
                    menuTag += "_" + Integer.toString(itemId);
                }
                navItemBuilder = new NavItem.Builder(getFragmentContainer(), menuTag, menuFragment);
                AppUtilsKt.applyCustomizationIcon(settingsButler, navItemBuilder, menuImageView);
                break;
        }

        // An unknown token leaves the builder null and nothing happens. The drawer is added only
        // when the target asks for it and none exists, so drawer screens reuse one drawer; a
        // target that sets the flag false does not remove an existing drawer.
        if (navItemBuilder != null) {
            boolean includesCartDrawer = arguments.getBoolean("includesCartDrawer");
            if (includesCartDrawer && cartDrawerManager.getCartDrawer() == null) {
                cartDrawerManager.addCartDrawer();
            }
            navItemBuilder.setArguments(arguments);
            navigationManager.navigateToFragmentInternal(navItemBuilder.build());
        }
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras without a target still reach navigateToFragment, where the empty token matches no
        // case.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            navigateToFragment(extras);
            // Removed after the extras have been handled, so the intent no longer carries this
            // target.
            intent.removeExtra("fragment_target");
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Registration here pairs with unregistration in onPause, so onCartModified is delivered
        // only while the activity is resumed.
        bus.register(this);
        supportInvalidateOptionsMenu();
        if (settingsButler.getMobileOrderingType() == 1) {
            long cartMenuTimestamp = menuButler.getMenuTimeMillis();
            // Reload only when a menu timestamp exists (positive) and differs from the cart's
            // promise time: 1000 against 2000 reloads, and 0 never does. The loading view stays
            // until something calls setLoading(false).
            if (cartMenuTimestamp > 0 && cartMenuTimestamp != cartButler.getCartPromiseTimeMillis()) {
                setLoading(true);
                loadMenuDataCoordinator.onResume(new MenuDataRefreshHandler(this), new OutdatedDataHandler(this));
            }
        }
    }

    @Override public void onPause(){
        super.onPause();
        try {
            bus.unregister(this);
        } catch (IllegalArgumentException ignored) { //was not registered - no issue
        }
    }

    @Subscribe
    public void onCartModified(CartItemMarker marker) {
        // Any cart change posted on the bus rebuilds the options menu.
        supportInvalidateOptionsMenu();
    }

    @Override public void onBackPressed(){
        boolean consumed = false;
        // An existing cart drawer gets first use of Back; the default handling runs only when the
        // drawer does not consume the press.
        CartDrawerFragment cartDrawer = cartDrawerManager.getCartDrawer();
        if(cartDrawer != null){
            consumed = cartDrawer.closeDrawerOnBack();
        }
        if(!consumed){
            super.onBackPressed();
        }
    }

    /**
     * Handle display for loading and no loading state
     */
    public final void setLoading(boolean isLoading) {

        // The three views are looked up on each call, so the current layout must contain these
        // ids. Loading hides the menu container and the cart drawer content and shows the loading
        // widget; false reverses all three.
        FrameLayout menuContainer = findViewById(R.id.act_menu_container);
        LinearLayout cartContainer = findViewById(R.id.checkout_cart_right_drawer);
        CustomLoadingWidget loadingLayout = findViewById(R.id.act_order_loading);
        menuContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        cartContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);

    }

    /**
     * Does nothing until navigation has added a cart drawer.
     */
    public void openCartDrawer() {
        CartDrawerFragment cartDrawer = cartDrawerManager.getCartDrawer();
        // A locked drawer is left alone; otherwise the drawer at the END edge is opened when it
        // is closed, and the checkout state is refreshed after.
        if (cartDrawer != null && !cartDrawer.drawerLocked) {
            if (!cartDrawer.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                cartDrawer.drawerLayout.openDrawer(GravityCompat.END);
                cartDrawer.updateCheckoutState();
            }
        }
    }

}
