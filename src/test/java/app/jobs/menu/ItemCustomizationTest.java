/*
 * Runs the item customisation paths against a menu opened by MenuFlow: choosing a size for a
 * combo's side, ticking modifiers and a nested modifier on an à la carte item, and editing a cart
 * line from the drawer. Each test taps through the screens as a user would, confirms each one with
 * app.fragment, and saves with its positive button. It then reads the cart butler for the line's
 * contents, price or quantity. The cart field is fetched once in start, after the menu opens, and
 * every test reads it.
 */
package app.jobs.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.PopupMenu;
import app.cart.drawer.CartDrawerFragment;
import app.cart.drawer.CartDrawerItemView;
import app.start.AppDriver;
import app.ui.item.customize.ALaCarteItemFragment;
import app.ui.item.customize.ComboItemFragment;
import app.ui.item.customize.ModifierNestedFragment;
import app.ui.item.customize.NestedModifierFragment;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.unionjoints.engage.R;
import java.math.BigDecimal;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** Section E, item customisation (jobs 22 to 25). */
@RunWith(RobolectricTestRunner.class)
public class ItemCustomizationTest {

    private AppDriver app;
    /**
     * Read by every test after saving, to check the lines the screens put in the cart.
     */
    private ICartButler cart;

    @Before
    public void start() throws Exception {
        app = MenuFlow.start();
        // Every test starts from the main menu, with site 1, pickup and menu 1 as
        // MenuFlow.openMenu sets them up.
        MenuFlow.openMenu(app);
        cart = MenuFlow.component().provideCartButlerProvider.get();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Job 23: the combo's row opens it; the side's edit button opens its item group, where Large is chosen and priced in. */
    @Test
    public void comboSideSizeIsChosenAndPriced() {
        MenuFlow.tap(app, "Combos");
        MenuFlow.tap(app, "Burger Combo");
        // The list of open fragments is the failure message, so a miss shows which screens were
        // open instead.
        assertNotNull(app.fragments().toString(), app.fragment(ComboItemFragment.class));
        MenuFlow.tap(app, "Side");
        // tapIn taps the row's edit button rather than the row itself, so the nested group opens
        // instead of Fries just being selected.
        MenuFlow.tapIn(app, "Fries", R.id.view_customization_list_selections_button);
        NestedModifierFragment group = app.fragment(NestedModifierFragment.class);
        assertNotNull(app.fragments().toString(), group);
        // The third level button is the one taken as Large here, and the price checked at the end
        // depends on it.
        app.tap(group.levelSelector.levelButtons[2]);
        // The group's positive button returns to the combo screen, whose own positive button then
        // adds the combo to the cart.
        app.tap(group.positiveButton.rightButton.container);
        ComboItemFragment combo = app.fragment(ComboItemFragment.class);
        app.tap(combo.positiveButton.rightButton.container);
        // The cast holds because the only line in the cart is the combo just added.
        CartComboItem line = (CartComboItem) cart.getCartItems().get(0);
        // compareTo on the price below, rather than equals, lets a value of different scale such
        // as 12.240 still match 12.24.
        assertTrue(line.getSelectedSalesItemIds().toString(), line.getSelectedSalesItemIds().contains(202));
        // 11.49 and 0.75 for the large side
        assertEquals(0, new BigDecimal("12.24").compareTo(line.getPrice(true).getValue()));
    }

    /**
     * Job 24: the three toppings' rows are ticked (each counts once toward the group's three), Cheese's edit button opens
     * its nested group, where Swiss is ticked; all are priced in.
     */
    @Test
    public void modifierAndNestedModifierArePricedIntoTheLine() {
        ALaCarteItemFragment item = MenuFlow.openItem(app, "Burgers", "Classic Burger");
        MenuFlow.tap(app, "Toppings");
        MenuFlow.tap(app, "Cheese");
        MenuFlow.tap(app, "Bacon");
        MenuFlow.tap(app, "Grilled Onions");
        // Cheese is already ticked by the row tap above when its edit button opens the nested
        // group.
        MenuFlow.tapIn(app, "Cheese", R.id.view_customization_list_selections_button);
        ModifierNestedFragment modifier = app.fragment(ModifierNestedFragment.class);
        assertNotNull(app.fragments().toString(), modifier);
        // Pins the nested screen to the modifier with id 601, the one whose edit button was
        // tapped.
        assertEquals(601, modifier.cartModifier.getId());
        MenuFlow.tap(app, "Cheese Type");
        MenuFlow.tap(app, "Swiss");
        app.tap(modifier.positiveButton.rightButton.container);
        // Looked up again, so the tap goes to the item page that is current after the nested
        // screen closes.
        item = app.fragment(ALaCarteItemFragment.class);
        app.tap(item.positiveButton.rightButton.container);
        // 8.99, cheese 1.00, Swiss 0.50, bacon 1.50, onions 0.00
        assertEquals(0, new BigDecimal("11.99").compareTo(cart.getCartItems().get(0).getPrice(true).getValue()));
    }

    /** Job 25: Edit on the drawer's row opens the line with its choices; saving replaces the line instead of adding one. */
    @Test
    public void editFromCartReplacesTheLine() {
        ALaCarteItemFragment item = MenuFlow.openItem(app, "Burgers", "Veggie Burger");
        app.tap(item.positiveButton.rightButton.container);
        // The Veggie Burger was added at quantity 1, so the drawer holds a single row at index 0.
        CartDrawerFragment drawer = MenuFlow.openCartDrawer(app);
        ViewGroup rows = drawer.itemsWidget.findViewById(R.id.widget_cart_drawer_items_container);
        app.tap(((CartDrawerItemView) rows.getChildAt(0)).getOverflowMenuView());
        // Robolectric's shadow gives the popup opened by the overflow tap. Its listener is called
        // directly with the Edit item, and settle then lets the navigation that follows complete.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.cart_item_edit));
        app.settle();
        ALaCarteItemFragment edit = app.fragment(ALaCarteItemFragment.class);
        // A non-null editingCartItem shows that the page opened for the existing line rather than
        // for a new one.
        assertNotNull(app.fragments().toString(), edit.editingCartItem);
        // Two taps on plus from the line's quantity of 1 give 3. One line at quantity 3 shows that
        // saving replaced the line, not that a second line was added beside it.
        app.tap(edit.quantityWidget.plusButton);
        app.tap(edit.quantityWidget.plusButton);
        app.tap(edit.positiveButton.rightButton.container);
        assertEquals(1, cart.getCartItems().size());
        assertEquals(3, cart.getCartItems().get(0).getQuantity());
    }
}
