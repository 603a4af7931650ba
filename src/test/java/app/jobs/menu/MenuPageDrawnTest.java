/*
 * Checks the main menu's layout as it is measured and drawn under Robolectric's native graphics.
 * Each test opens the menu through MenuFlow on the AppDriver that start creates and stop releases,
 * finds views on MainMenuFragment2, and saves a PNG of the screen for inspection. It then compares
 * the views' screen rectangles. Every rectangle comes from rect, which fails the test for a hidden
 * or zero-size view, so no position check can pass on an empty box.
 */
package app.jobs.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import app.jobs.sites.HomeSiteCardJobTest;
import app.menu.secret.MainMenuFragment2;
import app.start.AppDriver;
import com.norsarel.ao.core.ui.menu.MenuInfoDetailsView;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main menu page as drawn in the 1080x1920 window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuPageDrawnTest {

    /**
     * A new driver for each test; start must run before a test uses it, and stop frees it
     * afterwards.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = MenuFlow.start();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Jobs 18 and 21: on the menu's first open the tutorial's instructions are drawn below the info
     * widget, clear of its rows; each info row reads its title first, then its body, with its edit icon beside them.
     */
    @Test
    public void overlayLabelLiesBelowTheInfoWidgetWhoseRowsReadTitleFirst() throws Exception {
        MenuFlow.openMenu(app);
        MainMenuFragment2 menu = app.fragment(MainMenuFragment2.class);
        assertNotNull(app.fragments().toString(), menu);
        // Both views are looked up inside tutorialContainer, so the label checked is the
        // tutorial's copy and not one elsewhere in the fragment.
        View widget = menu.tutorialContainer.findViewById(R.id.menu_info_widget);
        TextView label = menu.tutorialContainer.findViewById(R.id.menu_info_widget_tutorial_overlay_description_tv);
        // Both views go through show before rect reads them, because rect fails on any view that
        // is not shown or has zero size.
        app.show(widget);
        app.show(label);
        app.savePng("target/issue44/menu-overlay.png");
        assertTrue("no instructions", label.getText().length() > 0);
        Rect w = rect(widget);
        Rect l = rect(label);
        // Screen y grows downward, so the label is clear of the widget when its top is at or below
        // the widget's bottom; edges that touch (equal values) pass.
        assertTrue("label " + l.toShortString() + " over the widget " + w.toShortString(), l.top >= w.bottom);

        // The order mode row and the site selection row get the same check: reading order plus
        // non-empty title and body.
        for (int id : new int[] {R.id.widget_menu_info_order_mode_view, R.id.widget_menu_info_site_selection_view}) {
            MenuInfoDetailsView row = widget.findViewById(id);
            TextView title = row.findViewById(R.id.view_menu_info_details_header_tv);
            TextView body = row.findViewById(R.id.view_menu_info_details_body_tv);
            HomeSiteCardJobTest.assertReadDownwards(title, body);
            assertTrue(title.getText().length() > 0 && body.getText().length() > 0);
        }
        MenuInfoDetailsView site = widget.findViewById(R.id.widget_menu_info_site_selection_view);
        Rect icon = rect(site.findViewById(R.id.view_menu_info_details_edit_button_iv));
        Rect title = rect(site.findViewById(R.id.view_menu_info_details_header_tv));
        Rect body = rect(site.findViewById(R.id.view_menu_info_details_body_tv));
        // The icon must start at or right of the title's right edge and overlap the span from the
        // title's top to the body's bottom; e.g. a title from 100 to 160 with a body ending at 220
        // accepts an icon spanning 130 to 170.
        assertTrue("icon " + icon.toShortString() + " not beside the title " + title.toShortString(),
                icon.left >= title.right && icon.top < body.bottom && icon.bottom > title.top);
    }

    /** Job 20: the menu's cart counter's icon and its count bubble are drawn whole inside the window. */
    @Test
    public void cartCounterBubbleLiesInsideTheWindow() throws Exception {
        MenuFlow.openMenu(app);
        MainMenuFragment2 menu = app.fragment(MainMenuFragment2.class);
        View counter = menu.cartMenuItem.getActionView();
        TextView count = counter.findViewById(R.id.cart_counter_count);
        app.show(count);
        app.savePng("target/issue44/menu-cart-counter.png");
        // Nothing is added to the cart in this test, so the bubble must read "0".
        assertEquals("0", count.getText().toString());
        for (View v : new View[] {count, counter.findViewById(R.id.cart_counter_cart_icon_iv)}) {
            Rect at = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is visible, so a fully
            // clipped view fails here first.
            assertTrue(v.getGlobalVisibleRect(at));
            // A visible rect the size of the whole view means nothing is clipped, and right < 1080
            // keeps it inside the window's width; e.g. a 48-wide icon at left 1040 ends at 1088
            // and fails.
            assertTrue(v + " drawn at " + at.toShortString() + " of its " + v.getWidth() + "x" + v.getHeight(),
                    at.width() == v.getWidth() && at.height() == v.getHeight() && at.left >= 0 && at.right < 1080);
        }
    }

    /**
     * Builds the view's rectangle in screen coordinates from getLocationOnScreen plus its measured
     * size, and fails the test if the view is not shown or has no width or height.
     */
    private static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        assertTrue(v + " not drawn", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
