package app.jobs.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.menu.secret.MainMenuFragment2;
import app.menu.secret.SecretMenuFragment;
import app.menu.secret.SubMenuFragment;
import app.navigation.NavEvent;
import app.navigation.args.MenuItemArgs;
import app.navigation.args.SubMenuArgs;
import app.start.AppDriver;
import app.ui.item.customize.ALaCarteItemFragment;
import com.norsarel.ao.core.ui.menu.MenuActivity;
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

    /** Job 18: the menu loads from the server into the cart's menu and MENU_LOADED opens the main menu. */
    @Test
    public void menuLoadedOpensTheMainMenu() {
        MenuFlow.openMenu(app);
        assertTrue("reached " + app.current + " " + app.fragments(), app.current instanceof MenuActivity);
        assertNotNull(app.fragments().toString(), app.fragment(MainMenuFragment2.class));
        assertEquals(1, MenuFlow.component().provideCartButlerProvider.get().getCartMenuId());
        assertTrue(MenuFlow.shownTexts(app).toString(), MenuFlow.shownTexts(app).contains("Burgers"));
    }

    /** Job 19: with the tile format and a secret menu name set on the server, the main menu tag opens the secret menu. */
    @Test
    public void secretMenuOpensWhenTheServerNamesOne() {
        MenuFlow.serverSettings(app, "MobileMenuFormat", "tile", "MobileSecretMenuName", "Combos");
        MenuFlow.openMenu(app);
        assertNotNull(app.fragments().toString(), app.fragment(SecretMenuFragment.class));
    }

    /** Job 20: SUB_MENU_SELECTED opens the sub-menu with its items. */
    @Test
    public void subMenuShowsItsItems() {
        MenuFlow.openMenu(app);
        app.navigate(NavEvent.SUB_MENU_SELECTED, new SubMenuArgs(10));
        SubMenuFragment sub = app.fragment(SubMenuFragment.class);
        assertNotNull(app.fragments().toString(), sub);
        assertEquals(10, sub.subMenu.getId());
        assertEquals(2, sub.menuAdapter.items.size());
        assertTrue(MenuFlow.shownTexts(app).toString(), MenuFlow.shownTexts(app).contains("Classic Burger"));
    }

    /** Job 21: the menu's info bar shows the cart's site, and an item's screen its calories from the nutrition formatter. */
    @Test
    public void menuInfoAndItemCaloriesShow() {
        MenuFlow.openMenu(app);
        assertTrue(app.texts().toString(), app.texts().contains("Demo Kitchen Downtown"));
        app.navigate(NavEvent.MENU_ITEM_SELECTED, new MenuItemArgs(10, 11));
        ALaCarteItemFragment item = app.fragment(ALaCarteItemFragment.class);
        assertNotNull(app.fragments().toString(), item);
        assertTrue(item.calorieTextView.getText().toString(), item.calorieTextView.getText().toString().contains("650"));
    }
}
