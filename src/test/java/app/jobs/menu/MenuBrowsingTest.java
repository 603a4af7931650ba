/*
 * Covers browsing once order setup is done: the main menu opening, the secret menu under server
 * settings, a sub-menu and its toolbar, a combo row's price, and the info bar and calories. start
 * only launches the app, and each test calls MenuFlow.openMenu itself, so serverSettings can run
 * first where needed. Screens are checked by fragment lookups and by the texts collected as the
 * lists are scrolled.
 */
package app.jobs.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import app.menu.secret.MainMenuFragment2;
import app.menu.secret.SecretMenuFragment;
import app.menu.secret.SubMenuFragment;
import app.start.AppDriver;
import app.ui.item.customize.ALaCarteItemFragment;
import com.norsarel.ao.core.ui.menu.MenuActivity;
import com.unionjoints.engage.R;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Section D, menu browsing (jobs 18 to 21). */
@RunWith(RobolectricTestRunner.class)
public class MenuBrowsingTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = MenuFlow.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Job 18: the menu loads from the server into the cart's menu and MENU_LOADED opens the main menu, its rows drawn. */
    @Test
    public void menuLoadedOpensTheMainMenu() {
        MenuFlow.openMenu(app);
        // The message lists the activity and the fragments reached, so a wrong landing shows what
        // was reached instead.
        assertTrue("reached " + app.current + " " + app.fragments(), app.current instanceof MenuActivity);
        assertNotNull(app.fragments().toString(), app.fragment(MainMenuFragment2.class));
        // openMenu sets menu 1 on the order setup, so a cart menu id of 1 shows that the load
        // reached the cart.
        assertEquals(1, MenuFlow.component().provideCartButlerProvider.get().getCartMenuId());
        // shownTexts scrolls the lists, so rows below the first window still count; it is called
        // once for the message and once for the check.
        assertTrue(MenuFlow.shownTexts(app).toString(),
                MenuFlow.shownTexts(app).containsAll(java.util.Arrays.asList("Burgers", "Sides", "Drinks", "Combos")));
    }

    /** Job 19: with the tile format and a secret menu name set on the server, the main menu tag opens the secret menu. */
    @Test
    public void secretMenuOpensWhenTheServerNamesOne() {
        // The settings change before openMenu, and the secret menu fragment is then expected to be
        // open.
        MenuFlow.serverSettings(app, "MobileMenuFormat", "tile", "MobileSecretMenuName", "Combos");
        MenuFlow.openMenu(app);
        assertNotNull(app.fragments().toString(), app.fragment(SecretMenuFragment.class));
    }

    /**
     * Job 20: tapping a main menu row opens its sub-menu with its items drawn, under its toolbar: its title shows,
     * its cart counter opens the cart drawer and its up arrow goes back to the main menu.
     */
    @Test
    public void subMenuShowsItsItems() {
        MenuFlow.openMenu(app);
        MenuFlow.tap(app, "Burgers");
        SubMenuFragment sub = app.fragment(SubMenuFragment.class);
        assertNotNull(app.fragments().toString(), sub);
        // The opened sub-menu must be the one with id 10, the row tapped.
        assertEquals(10, sub.subMenu.getId());
        assertTrue(MenuFlow.shownTexts(app).toString(),
                MenuFlow.shownTexts(app).containsAll(java.util.Arrays.asList("Classic Burger", "Veggie Burger")));
        // Looked up in the sub-menu's own view, so the title and up arrow found belong to this
        // screen.
        Toolbar toolbar = sub.getView().findViewById(R.id.toolbar);
        assertNotNull("no title in the toolbar", MenuFlow.find(toolbar, "Burgers"));
        // openCartDrawer asserts that the counter opens the drawer. The drawer is then closed and
        // settled, so the up arrow is tapped with the drawer out of the way.
        MenuFlow.openCartDrawer(app).drawerLayout.closeDrawer(Gravity.END);
        app.settle();
        ArrayList<View> up = new ArrayList<>();
        // The up arrow has no text, so it is found by the toolbar's navigation content
        // description.
        toolbar.findViewsWithText(up, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        app.tap(up.get(0));
        // Back on the main menu, the sub-menu fragment must be gone and the main menu fragment
        // present.
        assertNull(app.fragments().toString(), app.fragment(SubMenuFragment.class));
        assertNotNull(app.fragments().toString(), app.fragment(MainMenuFragment2.class));
    }

    /** Job 20: a combo's row shows its base level's price as its starting price. */
    @Test
    public void comboRowShowsTheComboPrice() {
        MenuFlow.openMenu(app);
        MenuFlow.tap(app, "Combos");
        // Matched by prefix, since the row's text may go on after "$11.49+". The same 11.49 is the
        // combo price that ItemCustomizationTest adds 0.75 to.
        assertTrue(MenuFlow.shownTexts(app).toString(), MenuFlow.shownTexts(app).stream().anyMatch(t -> t.startsWith("$11.49+")));
    }

    /** Job 21: the menu's info bar shows the cart's site, and an item's screen its calories from the nutrition formatter. */
    @Test
    public void menuInfoAndItemCaloriesShow() {
        MenuFlow.openMenu(app);
        // Read with app.texts rather than shownTexts, so the site name has to be in view without
        // any scrolling.
        assertTrue(app.texts().toString(), app.texts().contains("Demo Kitchen Downtown"));
        MenuFlow.tap(app, "Burgers");
        MenuFlow.tap(app, "Classic Burger");
        ALaCarteItemFragment item = app.fragment(ALaCarteItemFragment.class);
        assertNotNull(app.fragments().toString(), item);
        // Checked with contains, so the number passes even when the formatter adds words or units
        // around it.
        assertTrue(item.calorieTextView.getText().toString(), item.calorieTextView.getText().toString().contains("650"));
    }
}
