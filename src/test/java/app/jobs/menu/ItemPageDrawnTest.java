/*
 * Checks the item customisation page as rendered with native graphics. Each view of the page,
 * header and footer layouts must occur exactly once in the fragment's tree, and key views must lie
 * top to bottom or left to right in the expected order. start turns on item-level special
 * instructions and recipient names on the server before opening the menu, so the footer's fields
 * are present. Tests open a page through MenuFlow, save PNG snapshots, then use
 * assertEachViewOnce, HomeSiteCardJobTest.assertReadDownwards and Drawn.readAcross. The Fries test
 * also drives the size spinner's drop-down across windows, types into footer fields under a focus
 * guard, and checks the cart line that results.
 */
package app.jobs.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;
import app.cart.drawer.CartDrawerFragment;
import app.jobs.checkout.Drawn;
import app.jobs.sites.HomeSiteCardJobTest;
import app.start.AppDriver;
import androidx.fragment.app.Fragment;
import app.ui.item.customize.ALaCarteItemFragment;
import app.ui.item.customize.ComboItemFragment;
import app.ui.item.customize.NestedModifierFragment;
import com.norsarel.ao.core.ui.custom.widget.combo.LevelSelectorButton;
import com.norsarel.ao.core.ui.custom.widget.edittext.FloatingEditText;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.model.cart.CartItem;
import com.unionjoints.engage.R;
import java.math.BigDecimal;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 22-25: the item page as drawn, each of its views once, in reading order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemPageDrawnTest {

    /** The views of the page (frag_customize), its list header (view_item_header) and footer (view_item_list_footer). */
    private static final int[] IDS = {
        R.id.frag_customize_header_iv, R.id.frag_customize_menu_info_bar_tutorial_overlay,
        R.id.frag_customize_expandable_list_view, R.id.frag_customize_bottom_container,
        R.id.frag_customize_positive_button,
        R.id.view_item_header_description, R.id.view_item_header_calorie_tv, R.id.view_item_header_sodium_icon,
        R.id.view_item_header_price_tv, R.id.view_item_header_spinner, R.id.view_item_header_level_selector,
        R.id.view_item_header_quantity_widget, R.id.view_item_header_quantity_tv, R.id.view_item_header_top_divider,
        R.id.view_item_list_footer_spc_instructions, R.id.view_item_list_footer_recipient_name,
        R.id.view_item_list_footer_calorie_disclaimer_text, R.id.view_item_list_footer_sodium_warning_container,
        R.id.view_item_list_footer_sodium_warning_title, R.id.view_item_list_footer_sodium_warning_text,
    };

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = MenuFlow.start();
        // Settings are changed before openMenu, so the pages opened later are built with special
        // instructions (up to 100 characters) and recipient names. serverSettings fails the test
        // unless the reload succeeds.
        MenuFlow.serverSettings(app, "MobileItemLevelSpecialInstructionsEnabled", "true",
                "MaxSpecialInstructionsLength", "100", "MobileItemLevelRecipientsEnabled", "true");
        MenuFlow.openMenu(app);
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Veggie Burger: each view once; description, calories, price, quantity, special instructions, recipient name and
     * disclaimer read downwards, the Add button under them.
     */
    @Test
    public void veggieBurgerShowsEachViewOnceInReadingOrder() throws Exception {
        ALaCarteItemFragment item = MenuFlow.openItem(app, "Burgers", "Veggie Burger");
        // Saved before any scrolling, so this image shows the top of the page.
        app.savePng("target/issue49/item-veggie-top.png");
        assertEachViewOnce(item);
        assertEquals("Grilled vegetable patty.", item.descriptionTextView.getText().toString());
        View footer = item.footerView;
        View disclaimer = footer.findViewById(R.id.view_item_list_footer_calorie_disclaimer_text);
        // Brings the disclaimer at the foot of the list into view, so the second image shows the
        // bottom of the page.
        app.show(disclaimer);
        app.savePng("target/issue49/item-veggie-bottom.png");
        // The order check spans the header's views, the footer's two fields and disclaimer, and
        // then the positive button, so a footer drawn above the header fails.
        HomeSiteCardJobTest.assertReadDownwards(item.descriptionTextView, item.calorieTextView, item.priceTextView,
                item.quantityWidget, footer.findViewById(R.id.view_item_list_footer_spc_instructions),
                footer.findViewById(R.id.view_item_list_footer_recipient_name), disclaimer,
                item.positiveButton);
    }

    /**
     * Job 22, Fries: the size spinner reads its choice's name, Large is tapped in its list; + shows "x 2" between −
     * and +; the special instructions and recipient name each tapped, frames drawn with the focus kept there, then
     * typed as a keyboard does; "add to order" puts the line, with them, in the cart.
     */
    @Test
    public void friesShowSizeNamesAndTheCountBetweenMinusAndPlus() throws Exception {
        ALaCarteItemFragment item = MenuFlow.openItem(app, "Sides", "Fries");
        app.savePng("target/issue49/item-fries-top.png");
        assertEachViewOnce(item);
        // Fries has sizes, so its spinner must sit between the price and the quantity widget.
        HomeSiteCardJobTest.assertReadDownwards(item.priceTextView, item.spinner, item.quantityWidget);
        View small = MenuFlow.find(item.spinner, "Small");
        assertNotNull("no size name on the spinner", small);
        // The spinner must show a size name and a price side by side, reading left to right.
        Drawn.readAcross(item.spinner, small, MenuFlow.find(item.spinner, "$2.49"));
        app.tap(item.spinner);
        // The drop-down list lives in its own window, not under the activity's decor view, so all
        // windows are searched.
        View large = shownInAWindow("Large");
        assertNotNull("no Large in the size list", large);
        // Climbs from the text view to the child of the AdapterView, the row that the list handles
        // a tap on.
        while (!(large.getParent() instanceof AdapterView)) {
            large = (View) large.getParent();
        }
        app.tap(large);
        assertNotNull("Large not on the spinner", MenuFlow.find(item.spinner, "Large"));
        // Choosing Large changes the header price to $3.49.
        assertEquals("$3.49", item.priceTextView.getText().toString());

        // One tap from the starting quantity of 1 gives 2, shown as "x 2".
        app.tap(item.quantityWidget.plusButton);
        TextView count = item.quantityTextView;
        app.show(count);
        app.savePng("target/issue49/item-fries-count.png");
        assertEquals("x 2", count.getText().toString());
        // Minus, the count and plus must lie left to right inside the quantity widget.
        Drawn.readAcross(item.quantityWidget, item.quantityWidget.minusButton, count, item.quantityWidget.plusButton);
        app.show(item.footerView.findViewById(R.id.view_item_list_footer_calorie_disclaimer_text));
        app.savePng("target/issue49/item-fries-bottom.png");
        // Both fields are filled before adding, so the cart line can be checked for both.
        tapAndType(item.specialInstructionsField, "Extra crispy");
        tapAndType(item.recipientNameField, "Sam");

        app.tap(item.positiveButton.rightButton.container);
        ICartButler cart = MenuFlow.component().provideCartButlerProvider.get();
        assertEquals(1, cart.getCartItems().size());
        CartItem added = cart.getCartItems().get(0);
        assertEquals(21, added.getMenuItem().getId());
        // Quantity 2 at Large's 3.49 gives the 6.98 checked next, which shows that both the size
        // and the count were applied.
        assertEquals(2, added.getQuantity());
        // Large, 3.49 each
        assertEquals(0, new BigDecimal("6.98").compareTo(added.getPrice(true).getValue()));
        assertEquals("Extra crispy", added.getSpecialInstructions());
        assertEquals("Sam", added.getRecipientName());
        // The add must also leave a CartDrawerFragment among the open fragments.
        assertNotNull(app.fragments().toString(), app.fragment(CartDrawerFragment.class));
    }

    /**
     * A touch on the footer field focuses it; the page draws its frames with the focus kept there (a list that took it
     * away at each layout would lay itself out for ever), then the keys come.
     */
    private void tapAndType(FloatingEditText field, String text) {
        // Brings the edit text into the window first, so the focus request goes to a shown,
        // laid-out view.
        app.show(field.editText);
        field.editText.requestFocus();
        // Any focus change anywhere in the tree while the page settles fails at once, naming the
        // view that took the focus.
        ViewTreeObserver.OnGlobalFocusChangeListener kept = (lost, gained) -> {
            throw new AssertionError("the focus left " + field.editText + " for " + gained + " as the page drew");
        };
        field.getViewTreeObserver().addOnGlobalFocusChangeListener(kept);
        try {
            app.settle();
        } finally {
            // Removed in finally, so the listener cannot throw during the typing that follows,
            // even when settle fails.
            field.getViewTreeObserver().removeOnGlobalFocusChangeListener(kept);
        }
        // Typing comes only after the focus has held through the layout passes.
        app.type(field, text);
    }

    /** Classic Burger: its modifier group's row lies between the quantity and the special instructions. */
    @Test
    public void modifierGroupsSitBetweenQuantityAndInstructions() throws Exception {
        ALaCarteItemFragment item = MenuFlow.openItem(app, "Burgers", "Classic Burger");
        assertEachViewOnce(item);
        // scrollTo moves the lists until the Toppings row shows, since it may start below the
        // window.
        View group = MenuFlow.scrollTo(app, "Toppings");
        assertNotNull("no Toppings group", group);
        app.savePng("target/issue49/item-classic-groups.png");
        HomeSiteCardJobTest.assertReadDownwards(item.quantityWidget, group,
                item.footerView.findViewById(R.id.view_item_list_footer_spc_instructions));
    }

    /**
     * Burger Combo: its page also holds each view once and draws no size box without names; its side's page (Fries)
     * too, its size boxes named.
     */
    @Test
    public void comboShowsEachViewOnce() throws Exception {
        MenuFlow.tap(app, "Combos");
        MenuFlow.tap(app, "Burger Combo");
        ComboItemFragment combo = app.fragment(ComboItemFragment.class);
        assertNotNull(app.fragments().toString(), combo);
        app.savePng("target/issue49/item-combo-top.png");
        assertEachViewOnce(combo);
        // A spinner that is shown must have an adapter; a hidden spinner passes either way.
        assertFalse("size spinner with no names drawn", combo.spinner.isShown() && combo.spinner.getAdapter() == null);
        // Only shown level boxes must carry size text; hidden ones may be empty.
        for (LevelSelectorButton box : combo.levelSelector.levelButtons) {
            assertFalse("size box with no name drawn", box.isShown() && box.sizeText.getText().length() == 0);
        }

        MenuFlow.tap(app, "Side");
        MenuFlow.tapIn(app, "Fries", R.id.view_customization_list_selections_button);
        NestedModifierFragment side = app.fragment(NestedModifierFragment.class);
        assertNotNull(app.fragments().toString(), side);
        app.savePng("target/issue49/item-combo-side.png");
        assertEachViewOnce(side);
        // The side's nested page must show no size spinner, so its sizes appear only as level
        // boxes.
        assertFalse(side.spinner.isShown());
        for (LevelSelectorButton box : side.levelSelector.levelButtons) {
            assertFalse("size box with no name drawn", box.isShown() && box.sizeText.getText().length() == 0);
        }
        app.show(side.levelSelector.levelButtons[2]);
    }

    /** Each id of the three layouts stands once in the page. */
    private static void assertEachViewOnce(Fragment item) {
        for (int id : IDS) {
            // The message is the id's resource entry name, so a failure names the view that is
            // missing (0) or doubled (2 or more).
            assertEquals(item.getResources().getResourceEntryName(id), 1, count(item.getView(), id));
        }
    }

    /**
     * Counts views with the id across the whole subtree, the root included, where findViewById
     * would stop at the first match. Hidden views count too.
     */
    private static int count(View v, int id) {
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += count(((ViewGroup) v).getChildAt(i), id);
            }
        }
        return n;
    }

    /** The shown text view of the text in any of the app's windows (a spinner's drop-down list is one), or null. */
    private static View shownInAWindow(String text) throws Exception {
        // WindowManagerGlobal is a hidden framework class, so it is reached by reflection. Its
        // view root names cover every window the process has, popups included.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object manager = global.getMethod("getInstance").invoke(null);
        for (String name : (String[]) global.getMethod("getViewRootNames").invoke(manager)) {
            View root = (View) global.getMethod("getRootView", String.class).invoke(manager, name);
            // MenuFlow.find skips views that are not visible, so only a shown copy of the text is
            // returned; the first window in the names list that has one wins.
            View found = MenuFlow.find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
