/*
 * Forwards a click on a nearby-site list row to one of two site callbacks on the
 * SiteSearchListAdapter held in the fragment field. Mode 0 uses the map-location callback and mode
 * 1 the info callback, and each passes the site captured at construction.
 */
package unnamed;

import android.view.View;

import app.site.details.SiteSearchListAdapter;

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NearbySiteClickListener implements View.OnClickListener {
    // Selects which site listener of the adapter is invoked.
    public final int mode;
    public final Object owner;
    public final Object fragment;
    public final Object site;

    public NearbySiteClickListener(int mode, Object owner, Object fragment, Object site) {
        this.mode = mode;
        this.owner = owner;
        this.fragment = fragment;
        this.site = site;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The callback is read when the click happens, so a callback replaced on the
                // adapter after binding still takes effect.
                Function1<? super NoloNearbySite, Unit> mapListener = ((SiteSearchListAdapter) this.fragment).onMapLocationClickListener;
                // Both callbacks are late-initialized. A click before the matching callback is set
                // raises UninitializedPropertyAccessException, which names that property.
                if (mapListener != null) {
                    mapListener.invoke((NoloNearbySite) this.site);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onMapLocationClickListener");
                    throw null;
                }
            case 1:
                Function1<? super NoloNearbySite, Unit> infoListener = ((SiteSearchListAdapter) this.fragment).onInfoClickListener;
                if (infoListener != null) {
                    infoListener.invoke((NoloNearbySite) this.site);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("onInfoClickListener");
                    throw null;
                }
            default:
                // Any mode other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }
}
