/*
 * Signs a seeded customer in, ticks the favourite box on a nearby site's details, and checks the
 * favourites the server ends up holding. Each test gets a fresh AppDriver from start and loses it
 * in stop. signIn is static so other site tests can sign in with their own driver. The favourite
 * test needs its steps in order: sign in, fix the device position, open site search, open the
 * details, tap the box, then push the sync through the coordinator before reading the server's
 * state.
 */
package app.jobs.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import app.jobs.home.NavigationDrawer;
import app.navigation.NavEvent;
import app.site.details.SiteSearchListAdapter;
import app.site.search.SiteDetailsFragment;
import app.site.search.SiteSearchFragment;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.customer.impl.BaseLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox;
import com.unionjoints.engage.R;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourite sites (job 11) for a signed-in customer. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSiteJobsTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Signs in a seeded customer (favourite: site 1) through the login coordinator, as the login screen does. */
    static void signIn(AppDriver app, String email, String password) {
        DaggerEngageComponent c = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        // Holds TRUE on success or the failure's Notification, so a failed login shows up as the
        // assertion's actual value rather than a bare false.
        AtomicReference<Object> result = new AtomicReference<>();
        c.provideLoginCoordinatorProvider.get().login(email, password, new app.checkout.contract.LoginCoordinator.LoginCallback() {
            @Override
            public void onSuccess(boolean isFromAccountCreation) {
                result.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(Notification notification) {
                result.set(notification);
            }
        });
        app.settle();
        // If neither callback has fired by the time settle returns, result is still null and this
        // check fails on null.
        assertEquals("sign-in", Boolean.TRUE, result.get());
    }

    /** Job 11: favourite a site. Ticking the favourite box on a site's details adds it to the customer's favourites on the server. */
    @Test
    public void favoriteASite() {
        signIn(app, "dana@example.com", "Passw0rd!");
        SiteSearchJobsTest.deviceAt(40.7128, -74.0060);
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
        SiteSearchFragment search = app.fragment(SiteSearchFragment.class);
        // The adapter is read directly, so the order of the listed sites can be checked without
        // scanning drawn rows.
        SiteSearchListAdapter list = search.getVSiteSearchList().getSiteSearchListAdapter();
        // Favourites first (site 1), then the other nearby sites: Riverside (2) is the nearest.
        assertEquals(2, list.getNearbySitesById().get(1).getSiteId());
        // Calls the row's info listener for the entry at index 1, the first site that is not
        // already a favourite, instead of tapping a drawn icon.
        list.getOnInfoClickListener().invoke(list.getNearbySitesById().get(1));
        app.settle();

        // Lays the details out at phone size so the ListView has drawn children; with no children,
        // getChildAt(0) would return null.
        SiteSearchJobsTest.shown(app);
        ListView details = app.fragment(SiteDetailsFragment.class).getView().findViewById(R.id.frag_site_details_lv);
        CustomCheckBox favorite = details.getChildAt(0).findViewById(R.id.view_site_details_main_item_favorite_site_cb);
        app.tap(favorite);
        assertTrue(favorite.isChecked());

        // The changes go to the server when the site screens close.
        ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideSetFavoriteSitesCoordinatorProvider.get().syncFavoriteSites();
        app.settle();
        assertEquals("[1,2]", app.server.state().favoriteSiteIds("1001"));
    }
}
