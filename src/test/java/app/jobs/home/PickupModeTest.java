package app.jobs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.home.HomeFragment;
import app.obmevo.home.ObmeVoCardViewHolder;
import app.site.search.SiteSearchFragment;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.ui.home.HomeActivity;
import com.norsarel.ao.core.ui.sites.SitesActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 51 item 1, job 6: Home's order-modes card offers Pickup, and a tap on it starts a pickup order. */
@RunWith(RobolectricTestRunner.class)
public class PickupModeTest {

    private AppDriver app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    @Test
    public void homeOffersPickupAndItsTapStartsAPickupOrder() throws Exception {
        app = AppDriver.startApp();
        assertTrue("reached " + app.current, app.current instanceof HomeActivity);
        ObmeVoCardViewHolder modes = (ObmeVoCardViewHolder) app.fragment(HomeFragment.class).cardsAdapter.holders.get(1);
        assertEquals(View.VISIBLE, modes.getPickupButton().getVisibility());

        app.tap(modes.getPickupButton());
        // A guest with no favourite or past site chooses the site of the pickup order on the Sites screen.
        assertTrue("reached " + app.current + " " + app.fragments(), app.current instanceof SitesActivity);
        assertNotNull(app.fragments().toString(), app.fragment(SiteSearchFragment.class));
        assertEquals(1, ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideOrderSetupButlerProvider.get().getOrderMode());
    }
}
