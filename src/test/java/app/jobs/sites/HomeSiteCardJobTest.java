/*
 * Checks the Home screen's site card: which site it shows, and that its text lines stack top to
 * bottom inside a 1080 by 1920 window. siteCard forces a measure and layout of the decor view,
 * scrolls the card list to the site card, and lays out again so the card's holder is bound.
 * shownPage then digs the visible SiteInfoCardPage out of the card's pager. assertReadDownwards is
 * shared with other site tests. Each test sets the device position before creating its own driver,
 * so stop only stops a driver that was made.
 */
package app.jobs.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import app.home.HomeFragment;
import app.home.cards.site.SiteCardPresenter;
import app.home.cards.site.SiteCardViewHolder;
import app.jobs.home.HomeJobsTest;
import app.start.AppDriver;
import com.unionjoints.engage.R;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.home.cards.site.SiteInfoCardPage;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home site card (job 12). */
@RunWith(RobolectricTestRunner.class)
public class HomeSiteCardJobTest {

    private AppDriver app;

    @After
    public void stop() {
        // app is only assigned inside each test, so a test that fails before startApp leaves it
        // null.
        if (app != null) {
            app.stop();
        }
    }

    /** Lays Home out tall enough for every card and returns the site card's holder. */
    public static SiteCardViewHolder siteCard(AppDriver app) {
        View root = app.current.getWindow().getDecorView();
        // Exact specs pin the decor view to 1080 by 1920, so the positions read later are in a
        // fixed window.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        app.settle();
        HomeFragment home = app.fragment(HomeFragment.class);
        // View type 11 is the site card (SiteCardPresenter.getViewType).
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (home.cardsAdapter.visibleCards.get(i) instanceof SiteCardPresenter) {
                home.cardRecycler.scrollToPosition(i);
            }
        }
        // A second measure and layout after the scroll binds the position just reached. Without it
        // the site card's holder may not exist yet.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        app.settle();
        // The holder is looked up by view type 11. The caller asserts the result is not null.
        return (SiteCardViewHolder) home.cardsAdapter.holders.get(11);
    }

    public static SiteInfoCardPage shownPage(SiteCardViewHolder card) {
        // Takes the pager child at the current item's index. If that child is not itself a page,
        // its subtree is searched, giving null when no page is found.
        View page = card.pager.getChildAt(card.pager.getCurrentItem());
        return page instanceof SiteInfoCardPage ? (SiteInfoCardPage) page : findPage(page);
    }

    /** Each view is drawn with a size, its top on the screen no higher than the bottom of the one before. */
    public static void assertReadDownwards(View... views) {
        // Starts at MIN_VALUE so the first view passes the order check whatever its top. Example:
        // a name at y=300, 50 high, sets bottom to 350; an address at 340 then fails, while one at
        // 350 passes, since touching is allowed.
        int bottom = Integer.MIN_VALUE;
        for (View v : views) {
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            assertTrue(v + " not drawn", v.isShown() && v.getHeight() > 0 && v.getWidth() > 0);
            assertTrue(v + " at " + at[1] + " over the view before, which ends at " + bottom, at[1] >= bottom);
            bottom = at[1] + v.getHeight();
        }
    }

    /**
     * Fills the caller's array and returns its y, so the caller can still read at[1] after the
     * call.
     */
    private static int at(View v, int[] at) {
        v.getLocationOnScreen(at);
        return at[1];
    }

    /**
     * Depth-first search that returns the first SiteInfoCardPage found, or null when the subtree
     * holds none.
     */
    private static SiteInfoCardPage findPage(View v) {
        if (v instanceof SiteInfoCardPage) {
            return (SiteInfoCardPage) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SiteInfoCardPage p = findPage(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Job 12: Home site card. With the location on, Home's site card shows the nearest site, open. */
    @Test
    public void homeCardShowsTheNearestSite() throws Exception {
        SiteSearchJobsTest.deviceAt(40.7306, -73.9866);
        app = AppDriver.startApp();
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);
        SiteCardViewHolder card = siteCard(app);
        assertNotNull("no site card on Home", card);
        // At this position, the card is expected to show site 2.
        assertEquals(2, card.nearbySite.getSiteId());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("Demo Kitchen Riverside"));
    }

    /**
     * Job 6: the site card on Home reads line by line: the site's name, address, distance and hours one under another,
     * in the window, with neither the spinner nor the error shown beside them.
     */
    @Test
    public void siteCardLinesReadOneUnderAnother() throws Exception {
        SiteSearchJobsTest.deviceAt(40.6413, -73.7781);
        app = AppDriver.startApp();
        SiteInfoCardPage page = shownPage(siteCard(app));
        View hours = page.findViewById(R.id.view_site_info_card_details_today_hours);
        int[] at = new int[2];
        // The user swipes the cards up until the card's lines are in the window.
        for (int i = 0; i < 4 && at(hours, at) + hours.getHeight() > 1920; i++) {
            HomeJobsTest.swipeUp(app, Math.min(1200, at[1] + hours.getHeight() - 1700));
        }
        assertReadDownwards(page.findViewById(R.id.view_site_info_card_site_name),
                page.findViewById(R.id.view_site_info_card_details_address),
                page.findViewById(R.id.view_site_info_card_details_distance),
                page.findViewById(R.id.view_site_info_card_details_today_hours));
        // Measures again, since the loop may have stopped after four swipes with the hours still
        // below the window.
        assertTrue("hours below the window at " + at[1], at(hours, at) + hours.getHeight() <= 1920);
        // The spinner and the error line must both be hidden while the site's lines are shown.
        assertFalse(page.progressBar.isShown());
        assertFalse(page.findViewById(R.id.view_site_info_card_details_error_name_tv).isShown());
    }
}
