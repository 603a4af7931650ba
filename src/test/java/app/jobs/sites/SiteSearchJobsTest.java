package app.jobs.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.navigation.NavEvent;
import app.site.details.SiteSearchListAdapter;
import app.site.search.SiteSearchFragment;
import app.start.AppDriver;
import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.impl.LocationButler;
import com.norsarel.ao.core.ui.sites.SitesActivity;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.unionjoints.engage.R;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Site search and selection (jobs 8 and 9). */
@RunWith(RobolectricTestRunner.class)
public class SiteSearchJobsTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startAppOnStandIn();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The user has granted the location permission, GPS is on, and the device has a fresh fix here. */
    static void deviceAt(double lat, double lng) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DaggerEngageComponent c = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        LocationButler.LocationState state = (LocationButler.LocationState) ((LocationButler) c.providesLocationButlerProvider.get()).state;
        state.lastKnownCoordinates = new LatLng(lat, lng);
        state.lastKnownCoordinatesTimestamp = System.currentTimeMillis();
    }

    /** The texts the screen shows once laid out at phone size, as a device draws it. */
    static List<String> shown(AppDriver app) {
        View root = app.current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return app.texts();
    }

    /** Job 8: find nearby sites. The site search opens and lists the sites near the device, nearest first. */
    @Test
    public void findNearbySites() {
        deviceAt(40.7128, -74.0060);
        app.navigate(NavEvent.ROOT_SITE_SEARCH_SELECTED, null);
        assertTrue("reached " + app.current, app.current instanceof SitesActivity);
        SiteSearchFragment search = app.fragment(SiteSearchFragment.class);
        assertNotNull(app.fragments().toString(), search);
        List<NoloNearbySite> sites = search.getSiteSearchState().getLastKnowNearbySites();
        assertNotNull("no sites listed", sites);
        assertEquals(1, sites.get(0).getSiteId());
        SiteSearchListAdapter list = search.getVSiteSearchList().getSiteSearchListAdapter();
        assertEquals(sites.size() + 1, list.getItemCount());
        assertEquals("Demo Kitchen Downtown", list.getNearbySitesById().get(0).getSite().getName());
        shown(app);
        RecyclerView rows = search.getView().findViewById(R.id.view_site_search_list_rv);
        assertTrue("no rows drawn", rows.getChildCount() > 0);
    }
}
