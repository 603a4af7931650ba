/*
 * Supplies the site actions of the site search list view as a one-argument function on a nearby
 * site. Mode 0 relays the site to the view's map-location callback, and mode 1 opens site details
 * through the view's site selection fragment. Both modes read their target from the owner view at
 * invoke time, and both reject a null site before acting.
 */
package unnamed;

import app.navigation.NavEvent;
import app.navigation.args.SiteDetailsArgs;
import app.sitesearch.map.SiteSearchListView;
import app.site.search.SiteSelectionBaseFragment;

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NearbySiteLambda extends Lambda<Unit> implements Function1<NoloNearbySite, Unit> {
    // Selects which site action of the list view is run.
    public final int mode;
    public final Object owner;

    public NearbySiteLambda(int mode, Object owner) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(NoloNearbySite noloNearbySite) {
        // Each successful branch returns this shared Unit instance.
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                NoloNearbySite mapSite = noloNearbySite;
                Intrinsics.checkParameterIsNotNull(mapSite, "nearbySite");
                // This callback is late-initialized, so invoking before it is assigned throws
                // UninitializedPropertyAccessException.
                Function1<? super NoloNearbySite, Unit> onMapLocationClick = ((SiteSearchListView) this.owner).onMapLocationClick;
                if (onMapLocationClick != null) {
                    onMapLocationClick.invoke(mapSite);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("onMapLocationClick");
                throw null;
            case 1:
                NoloNearbySite infoSite = noloNearbySite;
                Intrinsics.checkParameterIsNotNull(infoSite, "nearbySite");
                SiteSelectionBaseFragment siteSelectionBaseFragment = ((SiteSearchListView) this.owner).siteSearchMainFragment;
                if (siteSelectionBaseFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("siteSearchMainFragment");
                    throw null;
                }
                Intrinsics.checkParameterIsNotNull(infoSite, "nearbySite");
                // The details args carry the site plus the fragment's current
                // order-setup-in-progress flag, boxed as a Boolean. Navigation goes through the
                // SITE_INFO_ICON_PRESSED event.
                siteSelectionBaseFragment.navigateToTargetFromInitiator(NavEvent.SITE_INFO_ICON_PRESSED, new SiteDetailsArgs(infoSite, Boolean.valueOf(siteSelectionBaseFragment.getOrderSetupInProgress())));
                return unit;
            // Any other mode throws NullPointerException.
            default:
                throw null;
        }
    }
}
