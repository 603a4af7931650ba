/*
 * Exercises the cart through the AppDriver: the drawer's rows and overflow menus, editing a line,
 * upsell suggestions, Home's cart card, and the disabled checkout of an empty cart. start gives
 * each test a fresh app from MenuFlow and the cart butler from that app's component, so cart-size
 * checks read the state the UI changes. comboCartDrawer fills a three-line cart and reaches the
 * drawer from Home. rows finds the drawer's row container, and pickRowOption opens a row's
 * overflow and fires one menu entry through the popup's shadow.
 */
package app.jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import app.cart.drawer.CartDrawerFragment;
import app.cart.drawer.CartDrawerItemView;
import app.cart.summary.CartSummaryViewHolder;
import app.jobs.checkout.Orders;
import app.jobs.menu.MenuFlow;
import app.start.AppDriver;
import app.ui.item.customize.ALaCarteItemFragment;
import com.norsarel.ao.core.ui.menu.cart.CartDrawerDetailsView;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.login.LoginActivity;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import com.unionjoints.engage.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** Section F, the cart (jobs 25 by the drawer, 27 to 30). */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private AppDriver app;
    /**
     * Read from the component after MenuFlow.start has set it up, and used to check cart size
     * after UI actions.
     */
    private ICartButler cart;

    @Before
    public void start() throws Exception {
        app = MenuFlow.start();
        cart = MenuFlow.component().provideCartButlerProvider.get();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Adds the Veggie Burger (7.49) from its item screen and opens the cart drawer, as the user does. */
    private CartDrawerFragment addVeggieBurger() {
        ALaCarteItemFragment item = MenuFlow.openItem(app, "Burgers", "Veggie Burger");
        // Taps the right part of the item page's positive button, which adds the item before the
        // drawer opens.
        app.tap(item.positiveButton.rightButton.container);
        return MenuFlow.openCartDrawer(app);
    }

    /** Fills the cart of a combo x2 and two more lines, resumes it from Home's cart card and opens the drawer. */
    private CartDrawerFragment comboCartDrawer() throws Exception {
        Orders.comboCart(app);
        app.launchApp();
        app.tap(MenuFlow.cartCard(app).continueButton);
        return MenuFlow.openCartDrawer(app);
    }

    /** The drawer's rows, one a line. */
    private ViewGroup rows(CartDrawerFragment drawer) {
        // Each child of this container is one cart line, so a child index is the row's position in
        // the drawer.
        return drawer.itemsWidget.findViewById(R.id.widget_cart_drawer_items_container);
    }

    /** Opens a drawer row's overflow menu and picks the entry. */
    private void pickRowOption(CartDrawerFragment drawer, int index, int option) {
        CartDrawerItemView row = (CartDrawerItemView) rows(drawer).getChildAt(index);
        // Opens the row's popup through a real tap on its overflow view.
        app.tap(row.getOverflowMenuView());
        // Takes the popup most recently shown, which is the one this tap opened. If the tap opened
        // none, an older popup would be used.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The selection is delivered straight to the popup's registered listener. option must be
        // an id in the row's menu, or findItem gives null.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(option));
        // Settling lets the removal or edit reach the cart and the drawer before the caller
        // asserts.
        app.settle();
    }

    /**
     * Job 27: each line of the cart is drawn in the drawer and its overflow opens; Remove on the fries lowers the
     * subtotal; the upsell is reached; removing the other lines empties the cart and disables checkout.
     */
    @Test
    public void drawerShowsAndRemovesTheLine() throws Exception {
        // Upsells are switched on so the drawer holds the upsell widget reached below.
        MenuFlow.serverSettings(app, "MobileUpsellCartEnabled", "true");
        CartDrawerFragment drawer = comboCartDrawer();
        // Three rows, one per line that Orders.comboCart puts in the cart.
        assertEquals(3, rows(drawer).getChildCount());
        // Each row's overflow is opened in turn only to show it opens; no entry is picked here.
        for (int i = 0; i < 3; i++) {
            app.tap(((CartDrawerItemView) rows(drawer).getChildAt(i)).getOverflowMenuView());
        }
        // Before removal, the subtotal is 51.43 and the checkout button is in state 0. Removing
        // the third row takes off 3 x 2.49 = 7.47, so the subtotal becomes 43.96.
        assertTrue(drawer.subtotalView.getText().toString(), drawer.subtotalView.getText().toString().contains("51.43"));
        assertEquals(0, drawer.checkoutButton.rightButtonState);
        pickRowOption(drawer, 2, R.id.cart_item_remove);
        assertEquals(2, cart.getCartSize());
        assertTrue(drawer.subtotalView.getText().toString(), drawer.subtotalView.getText().toString().contains("43.96"));
        app.show(MenuFlow.find(drawer.upsellWidget, "Soda"));
        // Index 0 is used twice because after each removal the remaining row moves up into first
        // place.
        pickRowOption(drawer, 0, R.id.cart_item_remove);
        pickRowOption(drawer, 0, R.id.cart_item_remove);
        assertEquals(0, cart.getCartSize());
        assertEquals(1, drawer.checkoutButton.rightButtonState);
    }

    /** Job 25 (from the drawer): Edit on the burger's row opens its screen holding that line; Bacon taken off lowers the subtotal. */
    @Test
    public void drawerEditOpensTheLine() throws Exception {
        // Row 1 is the combo's burger line, and Edit opens the item page holding that cart line.
        pickRowOption(comboCartDrawer(), 1, R.id.cart_item_edit);
        ALaCarteItemFragment edit = app.fragment(ALaCarteItemFragment.class);
        assertNotNull(app.fragments().toString(), edit);
        assertNotNull(edit.editingCartItem);
        // The edited line must be menu item 11.
        assertEquals(11, edit.cartItem.getMenuItem().getId());
        MenuFlow.tap(app, "Toppings");
        // Tapping Bacon, already on this line, takes it off.
        MenuFlow.tap(app, "Bacon");
        app.tap(edit.positiveButton.rightButton.container);
        CartDrawerFragment drawer = MenuFlow.openCartDrawer(app);
        // 48.43 is 51.43 less 2 x 1.50: Bacon comes off both burgers of the x2 line.
        assertTrue(drawer.subtotalView.getText().toString(), drawer.subtotalView.getText().toString().contains("48.43"));
    }

    /** Job 28: with upsells on, the server's suggestions for the cart reach the upsell butler and show in the drawer. */
    @Test
    public void upsellSuggestionsComeFromTheServer() {
        MenuFlow.serverSettings(app, "MobileUpsellCartEnabled", "true");
        MenuFlow.openMenu(app);
        CartDrawerFragment drawer = addVeggieBurger();
        MenuFlow.shownTexts(app);
        // The upsell widget must be visible before its entries are looked for.
        assertEquals(android.view.View.VISIBLE, drawer.upsellWidget.getVisibility());
        assertNotNull(MenuFlow.find(drawer.upsellWidget, "Soda"));
        List<String> suggested = new java.util.ArrayList<>();
        for (com.norsarel.engage.api.nolo.model.menu.NoloMenuItem item
                : MenuFlow.component().provideUpsellButlerProvider.get().getSuggestedMenuItems()) {
            suggested.add(item.getDisplayName());
        }
        // The butler's suggestions must be exactly these names, in this order.
        assertEquals(java.util.Arrays.asList("Fries", "Soda"), suggested);
    }

    /** Job 29: Home, opened again, shows the cart card with its three lines; Continue resumes the order on the menu, Clear empties the cart. */
    @Test
    public void cartCardResumesAndClears() throws Exception {
        Orders.comboCart(app);
        app.launchApp();
        // Home must be the current activity after relaunch, since the cart card lives there.
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);
        CartSummaryViewHolder card = MenuFlow.cartCard(app);
        // The card's first container holds one child per cart line.
        assertEquals(3, card.itemsContainerOne.getChildCount());
        for (int i = 0; i < 3; i++) {
            // Each line is brought into view, which fails if it cannot be shown.
            app.show(card.itemsContainerOne.getChildAt(i));
        }
        app.tap(card.continueButton);
        assertTrue("reached " + app.current + " " + app.fragments(), app.current instanceof MenuActivity);
        // Home is opened again so the card is back on screen for Clear.
        app.launchApp();
        app.tap(MenuFlow.cartCard(app).clearButton);
        assertEquals(0, cart.getCartSize());
    }

    /** Job 27: the drawer opens with each detail a row (icon beside its title and value) and the cart's first lines under them. */
    @Test
    public void openDrawerShowsTheFirstLinesUnderTheDetails() throws Exception {
        CartDrawerFragment drawer = comboCartDrawer();
        CartDrawerDetailsView at = drawer.detailsWidget.findViewById(R.id.widget_cart_drawer_details_at);
        Rect icon = shown(at.getIvIcon()), title = shown(at.getTvTitle());
        // The icon ends at or left of the title's start and overlaps it vertically, so both sit in
        // one row.
        assertTrue(icon.right <= title.left && title.top < icon.bottom);
        // The body value starts at or below the title's bottom edge.
        assertTrue(shown(at.getTvBody()).top >= title.bottom);
        Rect details = shown(drawer.detailsWidget);
        // Only the first two rows are checked. Each must start below the details and be drawn at
        // its full height, not cut by the window.
        for (int i = 0; i < 2; i++) {
            Rect line = shown(rows(drawer).getChildAt(i));
            assertTrue(line.toShortString(), line.top >= details.bottom && line.height() == rows(drawer).getChildAt(i).getHeight());
        }
    }

    /** The part of the view drawn inside the window, as the drawer opened it. */
    private static Rect shown(View view) {
        Rect r = new Rect();
        // Fails unless the view is shown, has a visible part, and that part ends within the root
        // view's height.
        assertTrue(view.toString(), view.isShown() && view.getGlobalVisibleRect(r) && r.bottom <= view.getRootView().getHeight());
        return r;
    }

    /** The empty cart's Checkout, drawn disabled (unclickable, half alpha), is refused to a tap. */
    @Test
    public void emptyCartCheckoutIsRefused() {
        MenuFlow.openMenu(app);
        CartDrawerFragment drawer = MenuFlow.openCartDrawer(app);
        // State 1 is the disabled checkout, against 0 for a filled cart.
        assertEquals(1, drawer.checkoutButton.rightButtonState);
        // AppDriver.tap throws an AssertionError when the touch reaches no clickable view. The
        // message check makes sure the failure is that refusal and not some other assertion.
        AssertionError refused = assertThrows(AssertionError.class, () -> app.tap(drawer.checkoutButton.rightButton.container));
        assertTrue(refused.getMessage(), refused.getMessage().startsWith("a touch reaches no clickable view"));
    }
}
