/*
 * Checks that each detail shown in the opened cart drawer leaves out its empty text lines. The
 * test builds a combo cart, resumes it from Home's cart card and opens the drawer. Then, for each
 * of the four detail views, it sums the heights of the lines that are not GONE, requires each of
 * them to hold text, and compares the sum to the height of their shared parent.
 */
package app.jobs.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.cart.drawer.CartDrawerFragment;
import app.jobs.checkout.Orders;
import app.jobs.menu.MenuFlow;
import app.start.AppDriver;
import com.norsarel.ao.core.ui.menu.cart.CartDrawerDetailsView;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The cart drawer's details (job 27) show only the lines they fill. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartDrawerDetailsLinesTest {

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
     * Job 27: in the open drawer of a pickup order, each detail shows its title and value and only
     * the descriptions it fills (the site's address under "from", the date under "at"); the empty description lines
     * take no room, so each detail is as high as its shown lines.
     */
    @Test
    public void emptyDescriptionLinesTakeNoSpace() throws Exception {
        Orders.comboCart(app);
        app.launchApp();
        app.tap(MenuFlow.cartCard(app).continueButton);
        CartDrawerFragment drawer = MenuFlow.openCartDrawer(app);
        app.savePng("target/screens/cart-drawer.png");
        // Counts only details that are actually shown, since some details may be hidden for this
        // order type.
        int shownDetails = 0;
        for (int id : new int[] {R.id.widget_cart_drawer_details_how, R.id.widget_cart_drawer_details_from,
                R.id.widget_cart_drawer_details_to, R.id.widget_cart_drawer_details_at}) {
            CartDrawerDetailsView details = drawer.detailsWidget.findViewById(id);
            // Hidden details are skipped, and their lines are not checked.
            if (!details.isShown()) {
                continue;
            }
            shownDetails++;
            int linesHeight = 0;
            for (View line : new View[] {details.getTvTitle(), details.getTvBody(), details.getTvDescription(),
                    details.getTvDescription2()}) {
                // Only GONE frees the space. An INVISIBLE line still takes its height, so it is
                // checked here like a shown one and must hold text.
                if (line.getVisibility() != View.GONE) {
                    CharSequence text = ((android.widget.TextView) line).getText();
                    assertTrue(app.current.getResources().getResourceEntryName(id) + ": an empty line of "
                            + line.getHeight() + " px is shown", text.length() > 0);
                    linesHeight += line.getHeight();
                }
            }
            // The parent must be exactly as tall as its non-GONE lines, so no empty line, padding
            // or margin may add to it. For example, a 40 px title and a 30 px body with both
            // descriptions GONE need a 70 px parent.
            assertEquals(((View) details.getTvTitle().getParent()).getHeight(), linesHeight);
        }
        // At least two details must be shown, so the loop cannot pass by skipping every detail.
        assertTrue(shownDetails >= 2);
        CartDrawerDetailsView from = drawer.detailsWidget.findViewById(R.id.widget_cart_drawer_details_from);
        // The "from" detail must show its first description line.
        assertTrue(from.getTvDescription().isShown());
    }
}
