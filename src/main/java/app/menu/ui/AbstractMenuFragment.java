/*
 * Base for menu screens that adds a cart counter to the action bar and, in subclasses that enable
 * it, a tutorial overlay on the first resume. onCreate reads arguments that decide whether the
 * cart action item exists and whether the drawer opens at once. onCreateOptionsMenu adds the item,
 * and each onPrepareOptionsMenu refreshes its bubble colour, icon, count and click handling. A
 * pending jiggle flag makes the count show one less, then CartCounterJiggle restores the real
 * count 200 ms later with an animation. The info widget's listener and the overlay listener either
 * route taps to order setup screens or hide the tutorial container.
 */
package app.menu.ui;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IOneTimeButler;
import com.norsarel.ao.core.control.butler.IOrderSetupButler;
import com.norsarel.ao.core.control.formatter.IMenuFormatter;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.menu.MenuInfoWidget;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import com.unionjoints.engage.R;

import app.navigation.NavEvent;

import javax.inject.Inject;

public abstract class AbstractMenuFragment extends BasePageFragment {
    public static final int DEFAULT_STATE = 0;

    @Inject
    public IOneTimeButler oneTimeButler;

    @Inject
    public IOrderSetupButler orderSetupButler;

    @Inject
    public IMenuFormatter menuFormatter;

    @Inject
    public IStringsManager menuStringsManager;

    /**
     * Set from the includesCartDrawer argument, which defaults to true when arguments exist; with
     * no arguments it stays false, so no cart action item and no options menu are added.
     */
    public boolean includesCartDrawer = false;
    public boolean openCartDrawer = false;
    /**
     * Action item with id 10, kept so onPrepareOptionsMenu can reach its action view; it is null
     * until onCreateOptionsMenu runs with the drawer enabled.
     */
    public MenuItem cartMenuItem;
    /**
     * Looked up in onPrepareOptionsMenu and animated later by CartCounterJiggle, so it must be set
     * before that runnable fires.
     */
    public ImageView cartCounterIcon;

    /**
     * Applied to the cart item both when it is created and on every prepare, so a change takes
     * effect the next time the options menu is prepared.
     */
    public boolean cartMenuVisible = true;
    /**
     * Cleared at the end of the first onResume, so the tutorial block runs at most once per
     * fragment instance.
     */
    public boolean firstResume = true;

    /**
     * When true, the next prepare shows the cart count minus one and schedules CartCounterJiggle,
     * which clears this flag.
     */
    public boolean cartJigglePending = false;

    public MenuInfoWidget menuInfoWidget;

    /**
     * When null, onResume shows no tutorial even if the tutorial is enabled.
     */
    public ConstraintLayout tutorialContainer;

    /**
     * Syncs the order setup with the current cart, then navigates to the initiator's target.
     */
    public static void navigateWithCartState(AbstractMenuFragment fragment, NavEvent initiator) {
        fragment.orderSetupButler.setStateFromCart(fragment.cartButler.getCart());
        fragment.navigateToTargetFromInitiator(initiator, null, false);
    }

    @Override
    public RequiredInfo getRequiredInfo() {
        return RequiredInfo.CART;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            includesCartDrawer = getArguments().getBoolean("includesCartDrawer", true);
            openCartDrawer = getArguments().getBoolean("open_cart_drawer", false);
            // Removing the open flag after reading it means arguments kept with the fragment do
            // not reopen the drawer when the fragment is created again.
            getArguments().remove("open_cart_drawer");
        }
        // The options menu callbacks below run only when the cart item is wanted.
        setHasOptionsMenu(includesCartDrawer);
    }

    @Override
    public String getFragmentLabel() {
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (includesCartDrawer) {
            // Id 10 is what findItem uses just below to fetch this same item.
            MenuItem item = menu.add(Menu.FIRST, 10, 131072,
                    menuStringsManager.get(R.string.Cart_Open_Cart_Action_Bar));
            // The counter layout supplies the count text and icon views that onPrepareOptionsMenu
            // looks up.
            item.setActionView(R.layout.widget_cart_counter);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            cartMenuItem = menu.findItem(10);
            cartMenuItem.setVisible(cartMenuVisible);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Returns early when there is no cart item, such as with the drawer disabled.
        if (!(includesCartDrawer && cartMenuItem != null)) {
            return;
        }
        // getString below needs the fragment to be attached, so a detached fragment updates
        // nothing.
        if (!isAdded()) {
            return;
        }

        View view = cartMenuItem.getActionView();
        CustomTextView cartCountTextView = view.findViewById(R.id.cart_counter_count);
        cartCounterIcon = view.findViewById(R.id.cart_counter_cart_icon_iv);

        // The count background must be a LayerDrawable whose bubble layer is a GradientDrawable,
        // or these casts throw; the bubble is recoloured from the theme on every prepare.
        LayerDrawable counterBg = (LayerDrawable) cartCountTextView.getBackground();
        GradientDrawable icon = (GradientDrawable) counterBg.findDrawableByLayerId(R.id.cart_counter_bubble_shape_oval);
        icon.setColor(colorsManager.getThemeColor(R.color.titleBarCartCountBubbleBackground));

        imageLoader.loadImage(ImageLoadConfig.newBuilder(cartCounterIcon)
                .setImageName(getString(R.string.image_name_icon_cart))
                .setPlaceholderDrawableResourceId(R.drawable.ic_shopping_cart_white_36dp)
                .setPlaceholderDrawableTintResourceId(R.color.cartWidgetIconTint)
                .build());

        final Cart cart = cartButler.getCart();
        // Example: with 3 items in the cart and a pending jiggle, the text shows 2 now and 3 after
        // 200 ms, when CartCounterJiggle runs.
        if (cartJigglePending) {
            updateCartCount(cartCountTextView, cart, true);
            // A Handler built this way uses the calling thread's looper, so the jiggle runs on the
            // same thread as this method.
            Handler handler = new Handler();
            handler.postDelayed(new CartCounterJiggle(this, cartCountTextView, cart), 200);
        } else {
            updateCartCount(cartCountTextView, cart, false);
        }
        view.setOnClickListener(new CartDrawerClickListener(this));
        // The flag opens the cart drawer, and is then cleared so it runs only once.
        if (openCartDrawer) {
            ((MenuActivity) getBaseActivity()).openCartDrawer();
            openCartDrawer = false;
        }
        cartMenuItem.setVisible(cartMenuVisible);
    }

    /**
     * Shows 0 when there is no cart; otherwise shows the item quantity count, lowered by one when
     * less1 is set so the later call from CartCounterJiggle raises it back by one.
     */
    public final void updateCartCount(CustomTextView cartCountTextView, Cart cart, boolean less1) {
        if (cart == null) {
            cartCountTextView.setText("0");
        } else {
            int count = cart.getItemQuantityCount();
            if (less1) {
                count--;
            }
            cartCountTextView.setText(String.valueOf(count));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // isTutorialEnabled returns false here, so this block runs only in a subclass that
        // overrides it, and only on the first resume.
        if (isTutorialEnabled() && firstResume) {
            String tutorialStr = menuFormatter.generateMenuTutorialString(cartButler.getOrderMode());
            if (tutorialContainer != null) {
                tutorialContainer.setVisibility(View.VISIBLE);
                menuInfoWidget = tutorialContainer.findViewById(R.id.menu_info_widget);
                if (menuInfoWidget != null) {
                    menuInfoWidget.setVisibility(View.VISIBLE);
                    menuInfoWidget.updateForOrderMode(cartButler.getOrderMode());
                    menuInfoWidget.setMenuInfoWidgetListener(menuInfoWidgetListener);
                }

                CustomTextView menuInfoWidgetTutorialOverlayDescriptionTv =
                        tutorialContainer.findViewById(R.id.menu_info_widget_tutorial_overlay_description_tv);
                CustomTextView menuInfoWidgetTutorialOverlayArrowTv =
                        tutorialContainer.findViewById(R.id.menu_info_widget_tutorial_overlay_arrow_tv);
                tutorialContainer.findViewById(R.id.overlay_body_view)
                        .setOnClickListener(new OverlayDismissListener(this));
                // The overlay text appears only once: marking it seen right after it is shown
                // keeps later visits from showing it again.
                if (!oneTimeButler.haveSeenMenuInfoWidgetTutorial()
                        && menuInfoWidget.getVisibility() == View.VISIBLE) {
                    menuInfoWidgetTutorialOverlayDescriptionTv.setVisibility(View.VISIBLE);
                    menuInfoWidgetTutorialOverlayArrowTv.setVisibility(View.VISIBLE);
                    menuInfoWidgetTutorialOverlayDescriptionTv.setText(tutorialStr);
                    oneTimeButler.neverShowMenuInfoWidgetTutorialAgain();
                } else {
                    menuInfoWidgetTutorialOverlayDescriptionTv.setVisibility(View.GONE);
                    menuInfoWidgetTutorialOverlayArrowTv.setVisibility(View.GONE);
                }
            }
        }
        firstResume = false;
    }

    public boolean isTutorialEnabled() {
        return false;
    }

    /**
     * Built during construction with this fragment, so the widget's taps reach this fragment's own
     * order setup and tutorial container.
     */
    public MenuInfoWidget.MenuInfoWidgetListener menuInfoWidgetListener = new MenuInfoHolder(this);

    /**
     * Sends the menu info widget's rows to their order setup screens; dismiss hides the tutorial.
     */
    public static final class MenuInfoHolder implements MenuInfoWidget.MenuInfoWidgetListener {
        public final AbstractMenuFragment menuFragment;

        public MenuInfoHolder(AbstractMenuFragment menuFragment) {
            this.menuFragment = menuFragment;
        }

        @Override
        public void onOrderModeSelectorClicked() {
            navigateWithCartState(menuFragment, NavEvent.ORDER_DETAILS_ORDER_MODE);
        }

        @Override
        public void onTimeSelectorClicked() {
            navigateWithCartState(menuFragment, NavEvent.ORDER_DETAILS_TIME_SELECTION);
        }

        @Override
        public void onDismissClicked() {
            menuFragment.tutorialContainer.setVisibility(View.GONE);
        }

        @Override
        public void onSiteSelectorClicked() {
            navigateWithCartState(menuFragment, NavEvent.ORDER_DETAILS_SITE_SELECTION);
        }

        @Override
        public void onDeliveryAddressClicked() {
            navigateWithCartState(menuFragment, NavEvent.ORDER_DETAILS_CUSTOMER_ADDRESS_SELECTION);
        }
    }
}
