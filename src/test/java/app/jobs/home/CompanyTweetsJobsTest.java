/*
 * Checks the company Twitter card on Home and the screens it leads to. The server's settings are
 * set before the app launches, so Home is built with only the Twitter card. From that card the
 * test opens the full tweet list, returns Home by hand, and opens one tweet's details.
 */
package app.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.home.HomeFragment;
import app.start.AppDriver;
import app.twitter.CompanyTweetsFragment;
import app.twitter.TweetDetailFragment;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.twitter.TwitterActivity;
import com.unionjoints.engage.R;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ui.twitter.TwitterCardHolder;

/** Job 80: the company's tweets on the Home card, all of them, and one tweet's details. */
@RunWith(RobolectricTestRunner.class)
public class CompanyTweetsJobsTest {

    private AppDriver app;

    @After
    public void stop() {
        // The app is created inside the test; if startServer() fails, this is reached with app
        // still null.
        app.stop();
    }

    /**
     * With the company's screen name set, the Home Twitter card pages through its two tweets; "see all" lists
     * them, and tapping a tweet's page opens its details.
     */
    @Test
    public void homeShowsTheCompanyTweetsAndOneOpens() throws Exception {
        // Only the server is started, so its settings can change before the app first loads them.
        app = AppDriver.startServer();
        app.server.state().setSetting("CompanyTwitterScreenName", "@DemoKitchen");
        app.server.state().setSetting("MobileHomeCardsOrder", "TWITTER_FEED_CARD");
        Activity home = app.launchApp();
        assertTrue("reached " + home, home instanceof HomeActivity);
        // If the holder at this key is missing, the cast passes on null and the next assert fails;
        // a holder of another type fails at the cast.
        TwitterCardHolder card = (TwitterCardHolder) app.fragment(HomeFragment.class).cardsAdapter.holders.get(12);
        assertNotNull("no Twitter card", card);
        assertEquals(3, card.pager.getAdapter().getCount()); // two tweets and the see-more page
        assertTrue(String.valueOf(card.pager.getAdapter().getPageTitle(0)).contains("Soup of the day: tomato basil."));
        assertTrue(String.valueOf(card.pager.getAdapter().getPageTitle(1)).contains("Now open for online ordering."));

        app.tap(card.itemView.findViewById(R.id.card_twitter_view_all_btn));
        assertTrue(String.valueOf(app.current), app.current instanceof TwitterActivity);
        assertEquals(2, app.fragment(CompanyTweetsFragment.class).adapter.getCount());
        // The list's texts must include a tweet shown on the Home card.
        assertTrue(app.texts().toString(), app.texts().contains("Now open for online ordering."));

        // Back on Home, the first page's tweet opens.
        app.current.finish();
        app.current = home;
        // Child 0 is tapped as the first page.
        app.tap(card.pager.getChildAt(0));
        TweetDetailFragment detail = app.fragment(TweetDetailFragment.class);
        assertNotNull(app.fragments().toString(), detail);
        assertEquals(1002L, detail.tweetId);
        assertTrue(app.texts().toString(), app.texts().contains("Soup of the day: tomato basil."));
    }
}
