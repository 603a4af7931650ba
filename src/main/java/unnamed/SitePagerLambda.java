/*
 * Supplies the site actions of the nearby-sites map view as one-argument functions on a site. Mode
 * 0 opens site details through the site selection fragment, while modes 1 and 2 scroll the view
 * pager to the page holding the site. Mode 1 first sets the view's ignore-page-change flag so its
 * own scroll is not handled as a page change. Mode 2 leaves that flag alone, so page-change
 * handling runs as usual.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import app.navigation.NavEvent;
import app.navigation.args.SiteDetailsArgs;
import app.site.details.NearbySitesPagerAdapter;
import app.sitesearch.map.NearbySitesMapView;
import app.site.search.SiteSelectionBaseFragment;

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SitePagerLambda extends Lambda<Unit> implements Function1<NoloNearbySite, Unit> {
    // Selects which site action of the map view is run.
    public final int mode;
    public final Object owner;

    public SitePagerLambda(int mode, Object owner) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(NoloNearbySite noloNearbySite) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                NoloNearbySite infoSite = noloNearbySite;
                Intrinsics.checkParameterIsNotNull(infoSite, "nearbySite");
                // The fragment is late-initialized on the view, so invoking before it is set
                // throws UninitializedPropertyAccessException.
                SiteSelectionBaseFragment siteSelectionBaseFragment = ((NearbySitesMapView) this.owner).siteSearchMainFragment;
                if (siteSelectionBaseFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("siteSearchMainFragment");
                    throw null;
                }
                Intrinsics.checkParameterIsNotNull(infoSite, "nearbySite");
                // This is the same navigation as the list view's info action: the site plus the
                // current order-setup flag, sent with SITE_INFO_ICON_PRESSED.
                siteSelectionBaseFragment.navigateToTargetFromInitiator(NavEvent.SITE_INFO_ICON_PRESSED, new SiteDetailsArgs(infoSite, Boolean.valueOf(siteSelectionBaseFragment.getOrderSetupInProgress())));
                return unit;
            case 1:
                NoloNearbySite markerSite = noloNearbySite;
                Intrinsics.checkParameterIsNotNull(markerSite, "nearbySite");
                NearbySitesMapView nearbySitesMapView = (NearbySitesMapView) this.owner;
                // Suppress the page-change handling triggered by this programmatic scroll.
                nearbySitesMapView.setIgnorePageChange(true);
                ViewPager viewPager = nearbySitesMapView.getViewPager();
                // The adapter is read at call time, so the page index comes from the adapter as it
                // is now.
                NearbySitesPagerAdapter nearbySitesPagerAdapter = nearbySitesMapView.getPagerAdapter();
                if (nearbySitesPagerAdapter != null) {
                    // The scroll is animated; getItemPosition maps the site to its pager page.
                    viewPager.setCurrentItem(nearbySitesPagerAdapter.getItemPosition(markerSite), true);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            case 2:
                NoloNearbySite selectedSite = noloNearbySite;
                Intrinsics.checkParameterIsNotNull(selectedSite, "nearbySite");
                NearbySitesMapView mapView = (NearbySitesMapView) this.owner;
                ViewPager pager = mapView.getViewPager();
                NearbySitesPagerAdapter pagerAdapter = mapView.getPagerAdapter();
                if (pagerAdapter != null) {
                    // For example, if getItemPosition returns 3 for the site, the pager animates
                    // to page 3. Because the ignore flag is not set here, page-change handling
                    // runs for that page.
                    pager.setCurrentItem(pagerAdapter.getItemPosition(selectedSite), true);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            default:
                // Any other mode throws NullPointerException.
                throw null;
        }
    }
}
