/*
 * Abstract page for customizing a menu item, either building a new cart item or editing a copy of
 * one already in the cart. onCreate reads the fragment arguments to choose the mode and sets the
 * shared state cartItem, editingCartItem and menuItemId. onViewCreated and onResume then bind the
 * footer fields, header image, description, quantity widget and add-to-order button from that
 * state. Subclasses supply setupViews, setupQuantityWidget and getMaxQuantity. The page registers
 * itself and itemRemovedSubscriber on the event bus while active, and onPause unregisters them.
 */
package app.ui.item.customize.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.cart.combo.adapter.ModifierListAdapter;
import app.cart.build.ItemBuildException;
import app.cart.drawer.CartDrawerFragment;
import app.cart.item.CartItemHolder;
import app.locator.AnalyticsHelper;
import app.navigation.NavEvent;
import app.navigation.args.SubMenuArgs;

import com.norsarel.ao.core.control.butler.ICreateCartElementsButler;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.control.formatter.INutritionFormatter;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.activity.BaseNavigationManager;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.ui.custom.widget.quantity.QuantityWidget;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.squareup.otto.Subscribe;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public abstract class ItemCustomizationFragment extends ItemCustomizeBaseFragment {

    @Inject public IMenuButler menuButler;
    @Inject public AnalyticsHelper analyticsTracker;
    @Inject public ICreateCartElementsButler createCartElementsButler;

    // Listeners
    // bottom right
    public android.view.View.OnClickListener rightButtonClickListener = new AddToCartClickListener(this);

    // These are views that we need to deal with specifically for Items
    public FloatingEditText specialInstructionsField;
    public FloatingEditText recipientNameField;
    /**
     * Non-null only when the page was opened with an "edit_item_from_cart" argument; it switches
     * the button label, disables the submenu route in navigateUp, and is the item matched in
     * itemRemovedSubscriber.
     */
    public CartItem editingCartItem;
    public ModifierListAdapter itemState;

    @Inject public INutritionFormatter nutritionFormatter;

    /**
     * In edit mode this comes from the cloned cart item; otherwise it comes from the
     * "menu_item_id" argument, defaulting to 0.
     */
    public int menuItemId;

    public abstract void setupViews();

    public abstract void setupQuantityWidget();

    public abstract int getMaxQuantity();

    @Override
    public boolean useNavigationMenu(){
        return false;
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_item_customization);
    }

    @Override
    public BasePageFragment.DrawerSection getDrawerModule() {
        return BasePageFragment.DrawerSection.ORDER;
    }

    @Override
    public void navigateUp() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity == null) {
            return;
        }
        FragmentManager fm = getBaseActivity().getSupportFragmentManager();
        // The submenu route is taken only for a new item when no fragment tagged "SubMenuFragment"
        // exists; every other case falls through to the activity's back handling.
        if (editingCartItem == null && fm.findFragmentByTag("SubMenuFragment") == null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                int subMenuId = arguments.getInt("sub_menu_id");
                // getInt returns 0 when the key is missing, so only a positive id selects a
                // submenu.
                if (subMenuId > 0) {
                    SubMenuArgs args = new SubMenuArgs(subMenuId);
                    navigateToTargetFromInitiator(NavEvent.UP_BUTTON_FROM_MENU_ITEM, args, false);
                    return;
                }
            }
        }
        baseActivity.onBackPressed();
    }

    ////////////////////////////////////////////////
    // Fragment Lifecycle
    ////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bus.register(this);
        bus.register(itemRemovedSubscriber);

        Bundle args = getArguments();
        if (args != null) {
            String editItemFromCartJson = args.getString("edit_item_from_cart");
            // A non-null result puts the page into edit mode; otherwise a fresh cart item is built
            // below.
            editingCartItem = CartItem.fromJson(editItemFromCartJson);

            if (editingCartItem != null) {
                // Removing the key means the same arguments bundle won't re-enter edit mode or
                // toggle the drawer again if onCreate runs once more.
                args.remove("edit_item_from_cart");
                if (getActivity() != null) {
                    final MenuActivity activity = (MenuActivity) getActivity();
                    final CartDrawerFragment cartDrawerFragment = activity.cartDrawerManager.getCartDrawer();
                    if (cartDrawerFragment != null) {
                        cartDrawerFragment.toggleDrawer();
                    }
                }
                // Customization works on a clone, while editingCartItem keeps the cart's instance
                // for the id comparison in itemRemovedSubscriber.
                cartItem = editingCartItem.createClone();
                menuItemId = cartItem.getMenuItem().getId();
            } else {
                menuItemId = args.getInt("menu_item_id", 0);
                final CartItem pendingCartItem = cartButler.getPendingCartItem();
                if (pendingCartItem != null) {
                    final NoloMenuItem menuItem = pendingCartItem.getMenuItem();
                    // A pending item for a different menu item is dropped. For example, pending id
                    // 12 with menuItemId 15 clears it, while a matching id keeps it.
                    if (menuItem.getId() != menuItemId) {
                        cartButler.clearPendingCartItem();
                    }
                }

                try {
                    cartItem = createCartElementsButler.createCartItem(menuItemId, cartButler.getOrderMode());
                    cartButler.setPendingCartItem(cartItem);
                } catch (ItemBuildException ibe) {
                    // cartItem isn't assigned on this path; dismissing the notification calls
                    // navigateUp, and onResume leaves the page when cartItem is null.
                    engageLogger.e("IllegalItemException", ibe.getMessage());

                    final Notification.Builder builder = new Notification.Builder(R.string.Error_Invalid_Menu_Data);
                    builder.actionOnDismiss = this::navigateUp;
                    builder.confirmStringResource = R.string.AlertView_Ok;
                    final Notification notification = builder.build();

                    showNotification(notification, false, null, false);
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Otto throws IllegalArgumentException when unregistering an object that isn't registered,
        // so swallowing it lets onPause run whatever the registration state.
        try {
            bus.unregister(this);
            bus.unregister(itemRemovedSubscriber);
        } catch (IllegalArgumentException quiet) {
            // ignore
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // cartItem is null when the item couldn't be built or no arguments were given, so the page
        // backs out instead of binding views.
        if (cartItem == null) {
            systemOnBackPressed();
        } else {
            bus.register(this);
            bus.register(itemRemovedSubscriber);
            setToolbarTitle(cartItem.getMenuItem().getDisplayName());

            specialInstructionsField = (FloatingEditText) footerView.findViewById(R.id.view_item_list_footer_spc_instructions);
            recipientNameField = (FloatingEditText) footerView.findViewById(R.id.view_item_list_footer_recipient_name);

            TextView tvCalorieWarning = (CustomTextView) footerView.findViewById(R.id.view_item_list_footer_calorie_disclaimer_text);
            TextView tvSodiumTitle = (CustomTextView) footerView.findViewById(R.id.view_item_list_footer_sodium_warning_title);
            TextView tvSodiumWarning = (CustomTextView) footerView.findViewById(R.id.view_item_list_footer_sodium_warning_text);

            tvSodiumTitle.setText(stringsManager.get(R.string.Sodium_Warning_Title));
            tvSodiumWarning.setText(stringsManager.get(R.string.Sodium_Warning_Body));
            tvCalorieWarning.setText(stringsManager.get(R.string.MenuItem_NutritionalDisclaimer));

            final NoloSite site = cartButler.getCartSite();
            final NoloMenuItem menuItem = cartItem != null ? cartItem.getMenuItem() : menuButler.getMenuItem(menuItemId);
            // setup FloatingEditTexts
            if (menuItem.isCombo() || site == null) {
                specialInstructionsField.setVisibility(View.GONE);
            } else {
                final int siteId = site.getId();

                if (settingsButler.getMobileItemLevelSpecialInstructionsEnabled(siteId)) {
                    int specialInstructionsLength = settingsButler.getMaxSpecialInstructionsLength(siteId);

                    if (specialInstructionsLength > 0) {
                        specialInstructionsField.setHint(stringsManager.get(R.string.Item_Special_Instructions));
                        specialInstructionsField.setOnFocusChangeListener(new ScrollOnFocusListener());
                        specialInstructionsField.setCloudMaximumLength(specialInstructionsLength);
                        specialInstructionsField.setVisibility(View.VISIBLE);
                    } else {
                        specialInstructionsField.setVisibility(View.GONE);
                    }
                } else {
                    specialInstructionsField.setVisibility(View.GONE);
                }
            }

            // The recipient field follows the same combo and site rule, but it depends only on the
            // site's recipients setting.
            if (menuItem.isCombo() || site == null) {
                recipientNameField.setVisibility(View.GONE);
            } else {
                if (settingsButler.getMobileItemLevelRecipientsEnabled(site.getId())) {
                    recipientNameField.setHint(stringsManager.get(R.string.Item_Recipient_Name));
                    recipientNameField.setOnFocusChangeListener(new ScrollOnFocusListener());
                    recipientNameField.setVisibility(View.VISIBLE);
                } else {
                    recipientNameField.setVisibility(View.GONE);
                }
            }

            if (cartItem != null) {
                String specialInstructions = cartItem.getSpecialInstructions();
                if (specialInstructions != null) {
                    specialInstructionsField.setText(specialInstructions);
                }

                String recipientName = cartItem.getRecipientName();
                if (recipientName != null) {
                    recipientNameField.setText(recipientName);
                }

                // The footer sodium container is only ever made visible here, never hidden again.
                if (menuButler.shouldShowSodiumWarning(menuItem)) {
                    RelativeLayout container = (RelativeLayout) footerView.findViewById(R.id.view_item_list_footer_sodium_warning_container);
                    container.setVisibility(View.VISIBLE);
                }
            }

            // load image
            final NoloMenuItem cartMenuItem = cartItem.getMenuItem();
            final int specificMenuItemHeader = R.string.image_name_menu_item_header_prefix;
            // The image name is the localized prefix with the menu item id appended, e.g. id 42
            // appends "42".
            final String itemHeaderImageName = getTextValue(specificMenuItemHeader) + menuItemId;

            imageLoader.loadImage(ImageLoadConfig.newBuilder(headerImage)
                            .setImageName(itemHeaderImageName)
                            .setDesignId(cartButler.getCartDesignId())
                            .setGlideCallback(imageLoadCallback)
                            .prioritize()
                            .build()
            );

            // The header sodium icon is shown for the same condition as the footer warning, and
            // tapping it runs CollapseAllClickListener.
            if (menuButler.shouldShowSodiumWarning(cartMenuItem)) {
                ImageView tv_sodium = (ImageView) headerView.findViewById(R.id.view_item_header_sodium_icon);
                tv_sodium.setVisibility(View.VISIBLE);
                tv_sodium.setOnClickListener(new CollapseAllClickListener(this));
            }

            // Description (may contain bullet char or \n)
            TextView descriptionView = (CustomTextView) headerView.findViewById(R.id.view_item_header_description);
            if ((cartMenuItem.getDescription() == null) || (cartMenuItem.getDescription().isEmpty())) {
                descriptionView.setVisibility(View.GONE);
            } else {
                // Swaps U+25CF for U+2022 and turns each literal two-character backslash-n into a
                // real newline, so "a\nb" as typed text renders on two lines.
                String description = cartMenuItem.getDescription().replace('\u25cf', '\u2022').replace("\\n", "\n");
                descriptionView.setText(description);
            }

            // The subclass prepares quantityWidget here, before the following calls configure it.
            setupQuantityWidget();

            quantityWidget.setQuantityCustomTextView(quantityTextView);
            int maxQuantity = getMaxQuantity();
            quantityWidget.setMaxWithUpdate(maxQuantity);
            quantityWidget.setOnQuantityChangedListener(quantityChangeListener);
            quantityWidget.updateQuantity(cartItem.getQuantity());
            // The widget is hidden when quantities are disabled or the maximum is 1 or less, e.g.
            // max 1. Its quantity is still set from the cart item above.
            if (!settingsButler.getMobileMenuItemQuantitiesEnabled() || maxQuantity <= 1) {
                quantityWidget.setVisibility(View.GONE);
            }

            updateAddToOrderButton();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is attached before setupViews, so subclasses can rely on the button being
        // wired.
        positiveButton.setRightOnClickListener(rightButtonClickListener);
        setupViews();
        // Uses the cartItem and menuItemId set in onCreate, which runs before onViewCreated.
        analyticsTracker.trackItemViewAnalytics(
                cartItem,
                cartButler.getCartDesignId(),
                cartButler.getCartMenuId(),
                menuButler.getMenuItem(menuItemId),
                getBaseActivity());
        analyticsTracker.trackViewItemEvent(cartItem, getFragmentLabel());
    }

    ////////////////////////////////////////////////
    // UI Tasks
    ////////////////////////////////////////////////
    public void setFooterNote(String note) {
        // A null note hides the view, while an empty string still shows an empty view.
        if (note == null) {
            calorieTextView.setText("");
            calorieTextView.setVisibility(View.GONE);
        } else {
            calorieTextView.setText(note);
            calorieTextView.setVisibility(View.VISIBLE);
        }
    }

    public void updateAddToOrderButton() {
        Money itemPrice = cartItem.getPrice(true);

        // Button text is "<label> | <price>"
        String toOrderString = "%@ | %$";
        // Both tokens are filled with plain String.replace, not a format call. The label depends
        // on edit mode, and the price comes from getPrice(true) run through moneyFormatter.
        toOrderString = toOrderString.replace("%@",stringsManager.get(editingCartItem != null ? R.string.SalesItem_SaveChangesToMyOrderButton : R.string.SalesItem_AddToMyOrderButton));
        toOrderString = toOrderString.replace("%$",moneyFormatter.format(itemPrice));

        positiveButton.setTextRight(toOrderString);
        // Button state 0 is used when the cart item meets its requirements, and state 1 otherwise.
        if (cartItem.meetsRequirements()) {
            positiveButton.setButtonRightState(0);
        } else {
            positiveButton.setButtonRightState(1);
        }
    }

    public QuantityWidget.OnQuantityChangedListener quantityChangeListener = new QuantityChangeListener(this);

    /**
     * Registered and unregistered alongside the fragment itself. It reacts only in edit mode, when
     * the removed item's id compares equal to editingCartItem's id.
     */
    public Object itemRemovedSubscriber = new Object() {
        @Subscribe
        public void onItemRemovedFromCart(CartItemHolder cartItemRemovedEvent) {
            if (editingCartItem != null && (editingCartItem.getCartItemId().compareTo(cartItemRemovedEvent.cartItem.getCartItemId()) == 0)) {
                // Clear the whole back stack
                final BaseNavigationManager navigationManager = getNavigationManager();
                // The sub-navigation counter is reset together with the fragment back stack so
                // both describe an empty stack.
                navigationManager.subNavigationCount = 0;
                if (navigationManager.fragmentManager.getBackStackEntryCount() > 0) {
                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every
                    // back-stack entry.
                    navigationManager.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
        }
    };

    /**
     * Runs on both gaining and losing focus and scrolls toward the position equal to the adapter's
     * count, the end of the list.
     */
    public class ScrollOnFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ExpandableListView list = expandableListView;
            list.smoothScrollToPosition(list.getAdapter().getCount());
        }
    }
}
