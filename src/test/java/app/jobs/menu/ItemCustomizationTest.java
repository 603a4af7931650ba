package app.jobs.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.cart.drawer.CartDrawerFragment;
import app.navigation.NavEvent;
import app.navigation.args.EditCartItemArgs;
import app.navigation.args.MenuItemArgs;
import app.start.AppDriver;
import app.ui.item.customize.ALaCarteItemFragment;
import app.ui.item.customize.ComboItemFragment;
import app.ui.item.customize.ModifierNestedFragment;
import app.ui.item.customize.NestedModifierFragment;
import app.ui.item.customize.listeners.ModifierItemClickListener;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.cart.CartLookupTag;
import com.norsarel.ao.core.model.cart.CartModifierGroup;
import java.math.BigDecimal;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Section E, item customisation (jobs 22 to 25). */
@RunWith(RobolectricTestRunner.class)
public class ItemCustomizationTest {

    private AppDriver app;
    private ICartButler cart;

    @Before
    public void start() throws Exception {
        app = MenuFlow.start();
        MenuFlow.openMenu(app);
        cart = MenuFlow.component().provideCartButlerProvider.get();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Job 22: MENU_ITEM_SELECTED opens the item; quantity 2 and "add to order" put it in the cart and reopen the menu. */
    @Test
    public void aLaCarteItemGoesIntoTheCart() {
        ALaCarteItemFragment item = MenuFlow.openItem(app, 10, 12);
        item.cartItem.setQuantity(2);
        item.positiveButton.rightButton.container.performClick();
        app.settle();
        assertEquals(1, cart.getCartItems().size());
        CartItem added = cart.getCartItems().get(0);
        assertEquals(12, added.getMenuItem().getId());
        assertEquals(2, added.getQuantity());
        assertNotNull(app.fragments().toString(), app.fragment(CartDrawerFragment.class));
    }

    /** Job 23: COMBO_MENU_ITEM_SELECTED opens the combo; a component's sales item opens its item group screen. */
    @Test
    public void comboOpensAndItsComponentCanBeEdited() {
        app.navigate(NavEvent.COMBO_MENU_ITEM_SELECTED, new MenuItemArgs(40, 41));
        ComboItemFragment combo = app.fragment(ComboItemFragment.class);
        assertNotNull(app.fragments().toString(), combo);
        CartComboItem item = (CartComboItem) combo.cartItem;
        assertEquals(3, item.getComponentCount());
        click(combo, NavEvent.EDIT_SELECTED_COMBO_SALES_ITEM, item.getComponents().get(0).getSelectedItemGroup().getIdPath(), 0);
        NestedModifierFragment group = app.fragment(NestedModifierFragment.class);
        assertNotNull(app.fragments().toString(), group);
        assertNotNull(group.itemGroup);
    }

    /** Job 24: a modifier of the item opens its own screen; a topping chosen there is priced into the cart line. */
    @Test
    public void modifierOpensAndIsPricedIntoTheLine() {
        ALaCarteItemFragment item = MenuFlow.openItem(app, 10, 11);
        CartModifierGroup toppings = ((CartALaCarteItem) item.cartItem).getCartModifierGroupsForSelection().get(0);
        click(item, NavEvent.NESTED_MODIFIER_SELECTED, toppings.getCartModifier(601).getIdPath(), toppings.getLevel());
        ModifierNestedFragment modifier = app.fragment(ModifierNestedFragment.class);
        assertNotNull(app.fragments().toString(), modifier);
        assertEquals(601, modifier.cartModifier.getId());
        toppings.setModifierQuantity(601, 1);
        item.positiveButton.rightButton.container.performClick();
        app.settle();
        assertEquals(0, new BigDecimal("9.99").compareTo(cart.getCartItems().get(0).getPrice(true).getValue()));
    }

    /** Job 25: editing a cart line opens it with its choices; saving replaces the line instead of adding one. */
    @Test
    public void editFromCartReplacesTheLine() {
        ALaCarteItemFragment item = MenuFlow.openItem(app, 10, 12);
        item.positiveButton.rightButton.container.performClick();
        app.settle();
        CartItem line = cart.getCartItems().get(0);
        app.navigate(NavEvent.EDIT_A_LA_CARTE_ITEM_FROM_CART, new EditCartItemArgs(line));
        ALaCarteItemFragment edit = app.fragment(ALaCarteItemFragment.class);
        assertNotNull(app.fragments().toString(), edit.editingCartItem);
        edit.cartItem.setQuantity(3);
        edit.positiveButton.rightButton.container.performClick();
        app.settle();
        assertEquals(1, cart.getCartItems().size());
        assertEquals(3, cart.getCartItems().get(0).getQuantity());
    }

    /** Clicks a customisation row as its adapter tags it, through the screen's own listener. */
    private void click(app.ui.item.customize.listeners.ItemCustomizeBaseFragment screen, NavEvent event,
            java.util.List<Long> idPath, int level) {
        View row = new View(app.current);
        row.setTag(new CartLookupTag(idPath, level));
        new ModifierItemClickListener(screen, event).onClick(row);
        app.settle();
    }
}
