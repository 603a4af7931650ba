package app.jobs.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.location.LocationManager;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import app.jobs.home.NavigationDrawer;
import app.navigation.NavEvent;
import app.permission.priming.PermissionPrimingDialog;
import app.site.details.SiteSearchListAdapter;
import app.site.search.SiteDetailsFragment;
import app.site.search.SiteSearchFragment;
import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;
import app.start.AppDriver;
import com.google.android.gms.maps.model.LatLng;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.impl.LocationButler;
import com.norsarel.ao.core.ui.custom.widget.site.CustomSiteSearchView;
import com.norsarel.ao.core.ui.sites.SitesActivity;
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.unionjoints.engage.R;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Site search and selection (jobs 8 and 9). */
@RunWith(RobolectricTestRunner.class)
public class SiteSearchJobsTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The user has granted the location permission, GPS is on, and the device has a fresh fix here. */
    public static void deviceAt(double lat, double lng) {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DaggerEngageComponent c = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        LocationButler.LocationState state = (LocationButler.LocationState) ((LocationButler) c.providesLocationButlerProvider.get()).state;
        state.lastKnownCoordinates = new LatLng(lat, lng);
        state.lastKnownCoordinatesTimestamp = System.currentTimeMillis();
    }

    /** The texts the screen shows once laid out at phone size, as a device draws it. */
    public static List<String> shown(AppDriver app) {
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
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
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

    /**
     * Job 8 without a fix: after "Not now" on the location priming, Locations shows no sites and no spinner; with
     * location off, it lists the sites near the last fix, nearest first.
     */
    @Test
    public void locationsAfterNotNowAndWithLocationOff() {
        for (LatLng lastFix : new LatLng[] {null, new LatLng(40.7306, -73.9866)}) {
            shadowOf((LocationManager) app.current.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            DaggerEngageComponent c = (DaggerEngageComponent) EngageDaggerManager.getInjector();
            ((LocationButler.LocationState) ((LocationButler) c.providesLocationButlerProvider.get()).state).lastKnownCoordinates = lastFix;
            NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
            PermissionPrimingDialog priming = app.fragment(PermissionPrimingDialog.class);
            assertNotNull(app.fragments().toString(), priming);
            app.tap(priming.getDialog().findViewById(R.id.frag_permission_priming_decline_btn));
            SiteSearchFragment search = app.fragment(SiteSearchFragment.class);
            assertTrue("reached " + app.current, app.current instanceof SitesActivity);
            assertFalse(search.getView().findViewById(R.id.progress_overlay_ll).isShown());
            List<NoloNearbySite> sites = search.getSiteSearchState().getLastKnowNearbySites();
            assertEquals(lastFix == null ? 0 : 2, sites == null ? 0 : sites.get(0).getSiteId());
            NavigationDrawer.pick(app, NavEvent.ROOT_HOME_SELECTED);
        }
    }

    /**
     * The device's geocoding service: the places it knows by name, and the address it gives for the device's position
     * (Robolectric's answers only its listener form).
     */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        public static final Map<String, Address> places = new HashMap<>();
        public static Address atDevice;
        /** A name the geocoding service fails on. */
        public static String failsOn;

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            if (name.equals(failsOn)) {
                throw new IllegalStateException("geocoding service failed");
            }
            return places.containsKey(name) ? Collections.singletonList(places.get(name)) : Collections.emptyList();
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return atDevice == null ? Collections.emptyList() : Collections.singletonList(atDevice);
        }

        /** A street address in Springfield at the given point. */
        public static Address place(String street, double lat, double lng) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, street + ", Springfield");
            address.setSubThoroughfare(street.substring(0, street.indexOf(' ')));
            address.setThoroughfare(street.substring(street.indexOf(' ') + 1));
            address.setLocality("Springfield");
            address.setAdminArea("NY");
            address.setPostalCode("10001");
            address.setLatitude(lat);
            address.setLongitude(lng);
            return address;
        }
    }

    /** Opens the search view in the Sites screen's action bar, as a tap on its search item does, and types the text. */
    static CustomSiteSearchView typeInSearch(AppDriver app, String text) {
        shown(app);
        ActionMenuItemView item = find(app.current.getWindow().getDecorView(), ActionMenuItemView.class);
        assertNotNull("no search item in the action bar", item);
        assertEquals(R.id.site_search_item, item.getItemData().getItemId());
        app.tap(item);
        CustomSiteSearchView searchView = find(app.current.getWindow().getDecorView(), CustomSiteSearchView.class);
        assertNotNull("no search view in the action bar", searchView);
        EditText field = searchView.findViewById(R.id.search_src_text);
        assertTrue("search field not shown", field.isShown());
        app.type(field, text);
        app.settle();
        return searchView;
    }

    /** Submits the typed text as the keyboard's search key does. */
    static void submit(AppDriver app, CustomSiteSearchView searchView) {
        ((EditText) searchView.findViewById(R.id.search_src_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Job 9: search by address or keyword. The Sites screen's action bar holds the search view; the address typed
     * there is geocoded into the dropdown, its row is tapped, and the sites near it are listed below the bar, nearest
     * first.
     */
    @Test
    @Config(shadows = KnownPlaces.class)
    public void searchSitesByAddress() {
        deviceAt(40.7128, -74.0060);
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
        SiteSearchFragment search = app.fragment(SiteSearchFragment.class);
        KnownPlaces.places.put("25 River Road", KnownPlaces.place("25 River Road", 40.7306, -73.9866));

        typeInSearch(app, "25 River Road");
        ListView dropdown = search.getView().findViewById(R.id.view_geocode_dropdown_lv);
        assertEquals(1, dropdown.getCount());
        app.tap(dropdown.getChildAt(0));
        assertEquals(1, search.getAddresses().size());
        List<NoloNearbySite> sites = search.getSiteSearchState().getLastKnowNearbySites();
        assertEquals(2, sites.get(0).getSiteId());
        assertEquals(40.7306, search.getSiteSearchState().getLastKnowCenterCoordinates().latitude, 1e-6);
        // The listed sites are drawn below the action bar.
        shown(app);
        RecyclerView rows = search.getView().findViewById(R.id.view_site_search_list_rv);
        assertTrue("no site rows drawn", rows.getChildCount() > 1 && rows.getChildAt(1).getBottom() <= rows.getHeight());
        assertTrue(app.texts().toString(), app.texts().contains("Demo Kitchen Riverside"));
        Toolbar actionBar = find(app.current.getWindow().getDecorView(), Toolbar.class);
        int[] bar = new int[2];
        int[] content = new int[2];
        actionBar.getLocationInWindow(bar);
        search.getView().getLocationInWindow(content);
        assertTrue("content under the action bar", content[1] >= bar[1] + actionBar.getHeight());
    }

    /** Job 9, no match: an address the geocoder cannot place gives the no-results notice and loads no sites. */
    @Test
    @Config(shadows = KnownPlaces.class)
    public void searchWithNoMatchShowsTheNotice() {
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
        SiteSearchFragment search = app.fragment(SiteSearchFragment.class);
        submit(app, typeInSearch(app, "Nowhere Lane"));
        NotificationMessageDialogFragment notice = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), notice);
        assertEquals(app.current.getString(R.string.Site_Search_No_Results), notice.body);
        assertTrue(search.getAddresses().isEmpty());
    }

    /** Job 9, the geocoding service failing on the submitted address: the no-results notice, as for no match. */
    @Test
    @Config(shadows = KnownPlaces.class)
    public void searchWhenTheGeocoderFailsShowsTheNotice() {
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
        SiteSearchFragment search = app.fragment(SiteSearchFragment.class);
        KnownPlaces.failsOn = "Broken Road";
        try {
            submit(app, typeInSearch(app, "Broken Road"));
        } finally {
            KnownPlaces.failsOn = null;
        }
        NotificationMessageDialogFragment notice = app.fragment(NotificationMessageDialogFragment.class);
        assertNotNull(app.fragments().toString(), notice);
        assertEquals(app.current.getString(R.string.Site_Search_No_Results), notice.body);
        assertTrue(search.getAddresses().isEmpty());
    }

    /** Job 10: site details. The info icon of a listed site opens its details: address, phone, hours and attributes. */
    @Test
    public void siteDetails() {
        deviceAt(40.7128, -74.0060);
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
        SiteSearchFragment search = app.fragment(SiteSearchFragment.class);
        SiteSearchListAdapter list = search.getVSiteSearchList().getSiteSearchListAdapter();
        list.getOnInfoClickListener().invoke(list.getNearbySitesById().get(0));
        app.settle();
        assertTrue("reached " + app.current, app.current instanceof SitesActivity);
        assertNotNull(app.fragments().toString(), app.fragment(SiteDetailsFragment.class));
        List<String> texts = shown(app);
        assertTrue(texts.toString(), texts.contains("Demo Kitchen Downtown"));
        assertTrue(texts.toString(), String.join("|", texts).contains("100 Main Street") && texts.contains("5550100"));
        // The attributes' rows (view type 4) come last, below the hours.
        ListAdapter rows = ((ListView) app.fragment(SiteDetailsFragment.class).getView().findViewById(R.id.frag_site_details_lv)).getAdapter();
        int attributeRows = 0;
        for (int i = 0; i < rows.getCount(); i++) {
            attributeRows += rows.getItemViewType(i) == 4 ? 1 : 0;
        }
        assertEquals(2, attributeRows);
        // The week's hours and the site's attributes, from the server's data, are drawn on an opaque page.
        String allDay = app.current.getString(R.string.SiteHours_OpenAllDay);
        ListView drawn = app.fragment(SiteDetailsFragment.class).getView().findViewById(R.id.frag_site_details_lv);
        int allDayRows = 0;
        for (int i = 0; i < drawn.getChildCount(); i++) {
            TextView hours = drawn.getChildAt(i).findViewById(R.id.view_site_details_hours_item_hours_line1_tv);
            allDayRows += hours != null && hours.isShown() && allDay.equals(hours.getText().toString()) ? 1 : 0;
        }
        assertEquals(7, allDayRows);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Sunday", "Saturday", "Drive Thru", "Wi-Fi")));
        assertNotNull(app.fragment(SiteDetailsFragment.class).getView().getBackground());
    }

    /** Opens the first listed site's details through its row's info icon, and returns the details' drawn main row. */
    private View openFirstSiteDetails() {
        deviceAt(40.7128, -74.0060);
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
        RecyclerView rows = app.fragment(SiteSearchFragment.class).getView().findViewById(R.id.view_site_search_list_rv);
        View info = null;
        for (int i = 0; info == null && i < rows.getChildCount(); i++) {
            info = rows.getChildAt(i).findViewById(R.id.view_site_search_list_item_item_site_info_iv);
        }
        app.tap(info);
        ListView details = app.fragment(SiteDetailsFragment.class).getView().findViewById(R.id.frag_site_details_lv);
        return details.getChildAt(0);
    }

    /** Job 10: in a site's details the call icon starts the dial action with its phone, the directions icon the map action with its address. */
    @Test
    public void siteDetailsCallAndDirections() {
        View main = openFirstSiteDetails();
        app.tap(main.findViewById(R.id.view_site_details_main_item_call_now_icon_iv));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());
        app.tap(main.findViewById(R.id.view_site_details_main_item_get_direction_icon_iv));
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getDataString(), Uri.decode(map.getDataString()).contains("100 Main Street"));
    }

    /** Job 10 with the company's call button off: the hidden call group's phone number and icon are not drawn. */
    @Test
    public void siteDetailsWithoutCallButtonHideTheCallViews() throws Exception {
        app.stop();
        app = AppDriver.startServer();
        app.server.state().setSetting("CallButtonEnabled", "false");
        app.launchApp();
        View main = openFirstSiteDetails();
        assertTrue(main.findViewById(R.id.view_site_details_main_item_site_address_line1_tv).isShown());
        assertFalse(main.findViewById(R.id.view_site_details_main_item_site_phone_number_tv).isShown());
        assertFalse(main.findViewById(R.id.view_site_details_main_item_call_now_icon_iv).isShown());
    }

    /** Draws the screen and counts the pixels of the view that are near the colour (like) or clearly unlike it. */
    public static int pixels(AppDriver app, View view, int color, boolean like) {
        View root = app.current.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int count = 0;
        for (int x = Math.max(at[0], 0); x < Math.min(at[0] + view.getWidth(), shot.getWidth()); x++) {
            for (int y = Math.max(at[1], 0); y < Math.min(at[1] + view.getHeight(), shot.getHeight()); y++) {
                int p = shot.getPixel(x, y);
                int off = Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color));
                count += (off < 24) == like ? 1 : 0;
            }
        }
        return count;
    }

    /** Job 8: on Locations the selected tab's label is drawn in a colour that stands out from the tab bar's. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selectedTabLabelIsSeen() {
        deviceAt(40.7128, -74.0060);
        NavigationDrawer.pick(app, NavEvent.ROOT_SITE_SEARCH_SELECTED);
        TabLayout tabs = app.fragment(SiteSearchFragment.class).tlSiteSearch;
        TextView label = find(tabs.getTabAt(tabs.getSelectedTabPosition()).view, TextView.class);
        assertEquals(app.current.getString(R.string.Site_Search_List_Tab_Label), label.getText().toString());
        int bar = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideColorsManagerProvider.get().getThemeColor(R.color.primary);
        assertTrue(pixels(app, label, bar, false) > 50);
    }
}
