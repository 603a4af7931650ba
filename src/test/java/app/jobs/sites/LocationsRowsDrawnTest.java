/*
 * Opens the Locations list at a fixed device position, with native graphics, and checks the layout
 * of every fully drawn site row. For each row it collects the visible text views in reading order
 * and skips rows cut off by the window. It checks that the texts stack downward using the shared
 * helper, then requires each icon to lie right of the name and within the texts' vertical span. A
 * PNG of the screen is saved to view. At least two rows must pass, so an empty or cut-off list
 * fails.
 */
package app.jobs.sites;

import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.jobs.home.NavigationDrawer;
import app.navigation.NavEvent;
import app.site.search.SiteSearchFragment;
import app.start.AppDriver;
import com.unionjoints.engage.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The Locations tab's site rows as drawn in the 1080x1920 window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationsRowsDrawnTest {

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * Job 8: each listed site's row reads its name first, then address, distance and hours, one
     * under another, with its favourite, map and info icons beside those texts, to their right.
     */
    @Test
    public void eachRowReadsNameFirstWithItsIconsBeside() throws Exception {
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        app = AppDriver.startApp();
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
        RecyclerView rows = app.fragment(SiteSearchFragment.class).getView().findViewById(R.id.view_site_search_list_rv);
        // Saves the drawn screen before the checks, so the image exists even when an assertion
        // below fails.
        app.savePng("target/issue44/locations.png");
        int checked = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            View name = row.findViewById(R.id.view_site_search_list_item_item_site_name_tv);
            // Children without a name text are not site rows and are skipped.
            if (name == null) {
                continue;
            }
            int[] ids = {R.id.view_site_search_list_item_item_site_name_tv, R.id.view_site_search_list_item_item_site_address_tv,
                    R.id.view_site_search_list_item_item_site_distance_tv, R.id.view_site_search_list_item_item_site_hour_tv,
                    R.id.view_site_search_list_item_item_site_delivery_hour_tv};
            List<View> texts = new ArrayList<>();
            for (int id : ids) {
                View text = row.findViewById(id);
                // Lines that are gone or invisible are left out, so only the drawn texts are
                // checked for order.
                if (text.getVisibility() == View.VISIBLE) {
                    texts.add(text);
                }
            }
            // The last visible line marks where the row's text ends, both for the window check and
            // for the icons' vertical limit.
            View last = texts.get(texts.size() - 1);
            // A row whose last line crosses the window's edge is only partly drawn, so it is
            // skipped rather than failed.
            if (!fits(last)) {
                continue;
            }
            HomeSiteCardJobTest.assertReadDownwards(texts.toArray(new View[0]));
            int[] top = at(name);
            int[] bottom = at(last);
            for (int id : new int[] {R.id.view_site_search_list_item_item_favorite_site_cb,
                    R.id.view_site_search_list_item_item_map_location_iv, R.id.view_site_search_list_item_item_site_info_iv}) {
                View icon = row.findViewById(id);
                int[] a = at(icon);
                // Example: a name at x=40 and 600 wide needs each icon at x≥640. With the name's
                // top at 500 and the last line ending at 700, a 48-high icon must start between
                // 500 and 652.
                assertTrue(icon + " at " + a[0] + "," + a[1] + " not beside the texts from " + top[1] + " to "
                        + (bottom[1] + last.getHeight()) + " right of " + (top[0] + name.getWidth()),
                        icon.getWidth() > 0 && icon.getHeight() > 0 && a[0] >= top[0] + name.getWidth()
                        && a[1] >= top[1] && a[1] + icon.getHeight() <= bottom[1] + last.getHeight());
            }
            checked++;
        }
        // Requiring two checked rows keeps the test from passing when every row was skipped.
        assertTrue("no whole row drawn", checked >= 2);
    }

    private static int[] at(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }

    /** Whether the view lies inside the window. */
    private static boolean fits(View v) {
        int[] a = at(v);
        // The view must be shown, and its whole height must lie between y=0 and 1920.
        return v.isShown() && a[1] >= 0 && a[1] + v.getHeight() <= 1920;
    }
}
