/*
 * Robolectric tests that remove saved favourite orders from the Favourites tab of order history,
 * each on a freshly started app. Orders are placed and the history opened through HistoryJobsTest
 * helpers. Rows are then found by their remove icon, the icon's popup menu is opened, and its
 * Remove item is fired through the listener the shadow holds. After the pop-up is confirmed, both
 * the server's saved-order list and the fragment's orders list must be empty. The second test
 * opens another row's menu while the first removal is still pending.
 */
package app.jobs.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import androidx.appcompat.app.AlertDialog;
import app.jobs.account.LoginJobsTest;
import app.start.AppDriver;
import app.ui.orderhistory.FavoriteOrdersFragment;
import app.ui.orderhistory.OrderHistoryPagerFragment;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import com.unionjoints.engage.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;

/** Removing a favourite order from its row on the Favourites tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteRemoveTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Job 48: on the Favourites tab the row's remove control is drawn; a tap on it opens its menu, whose Remove,
     * confirmed on its readable pop-up, deletes the saved order at the stand-in and drops the row.
     */
    @Test
    public void tappingTheRowsRemoveControlDeletesTheFavourite() throws Exception {
        HistoryJobsTest.openHistoryWithOneOrder(app);
        OrderHistoryPagerFragment pager = app.fragment(OrderHistoryPagerFragment.class);
        assertNotNull(app.fragments().toString(), pager);
        // Tab 1 is the Favourites tab, whose fragment the next line reads.
        app.tap(pager.tabLayout.getTabAt(1).view);
        FavoriteOrdersFragment favourites = app.fragment(FavoriteOrdersFragment.class);
        assertEquals(1, favourites.orders.size());
        View row = null;
        // Every child of the list is scanned, and the last one holding a remove icon is kept;
        // children without the icon are skipped.
        for (int i = 0; i < favourites.ordersList.getChildCount(); i++) {
            View child = favourites.ordersList.getChildAt(i);
            if (child.findViewById(R.id.view_order_history_cell_remove_order_iv) != null) {
                row = child;
            }
        }
        assertNotNull("no favourite row drawn", row);
        View remove = row.findViewById(R.id.view_order_history_cell_remove_order_iv);
        app.show(remove);
        app.savePng("target/screens/favourite-orders.png");
        app.tap(remove);

        // The latest popup menu is the one this tap opened, so it is read straight after the tap.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("no menu opened", popup);
        assertTrue("menu not shown", shadowOf(popup).isShowing());
        assertEquals(app.current.getString(R.string.Cart_Remove),
                String.valueOf(popup.getMenu().findItem(R.id.favorite_order_remove).getTitle()));
        // The Remove item is clicked through the menu's registered listener rather than through a
        // drawn menu row.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.favorite_order_remove));
        // Settling runs the click's work, so the confirmation dialog fragment exists before it is
        // looked up.
        app.settle();
        NotificationMessageDialogFragment confirm = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), confirm);
        LoginJobsTest.assertPopUpButtonsReadable(app, confirm);
        app.tap(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // An empty JSON array means customer 1001 has no saved orders left on the server; the
        // limit of 25 easily covers the single one.
        assertEquals("[]", HistoryJobsTest.get(app, "v1/Customers/1001/Order/Saved?offset=0&limit=25"));
        assertEquals(0, favourites.orders.size());
    }

    /**
     * Job 48 with two favourites: the second's menu, opened while the first's removal is on its way to the stand-in,
     * removes the second once the first has gone.
     */
    @Test
    public void aMenuOpenedDuringAnotherRemovalRemovesItsOwnFavourite() throws Exception {
        // This favourite and the "My usual" one placed by openHistoryWithOneOrder make the two
        // rows counted below.
        HistoryJobsTest.placeOrder(app, "1001", "Friday lunch");
        HistoryJobsTest.openHistoryWithOneOrder(app);
        app.tap(app.fragment(OrderHistoryPagerFragment.class).tabLayout.getTabAt(1).view);
        FavoriteOrdersFragment favourites = app.fragment(FavoriteOrdersFragment.class);
        List<View> removes = new ArrayList<>();
        for (int i = 0; i < favourites.ordersList.getChildCount(); i++) {
            View remove = favourites.ordersList.getChildAt(i).findViewById(R.id.view_order_history_cell_remove_order_iv);
            if (remove != null) {
                removes.add(remove);
            }
        }
        assertEquals(2, removes.size());
        app.tap(removes.get(0));
        PopupMenu first = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(first).getOnMenuItemClickListener().onMenuItemClick(first.getMenu().findItem(R.id.favorite_order_remove));
        app.settle();
        ((AlertDialog) app.fragment(NotificationMessageDialogFragment.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The user opens the second favourite's menu before the first's removal has come back.
        removes.get(1).performClick();
        // The second menu is captured before settling, so it is the one opened against the list
        // that still holds both rows.
        PopupMenu second = ShadowPopupMenu.getLatestPopupMenu();
        app.settle();
        // Once settled, the first removal has completed and only the second favourite remains.
        assertEquals(1, favourites.orders.size());

        shadowOf(second).getOnMenuItemClickListener().onMenuItemClick(second.getMenu().findItem(R.id.favorite_order_remove));
        app.settle();
        app.tap(((AlertDialog) app.fragment(NotificationMessageDialogFragment.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Both favourites must now be gone from the server, not just from the screen.
        assertEquals("[]", HistoryJobsTest.get(app, "v1/Customers/1001/Order/Saved?offset=0&limit=25"));
        assertEquals(0, favourites.orders.size());
    }
}
