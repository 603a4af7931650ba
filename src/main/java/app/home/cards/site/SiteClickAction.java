package app.home.cards.site;

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

/**
 * Links a site page back to its adapter and site.
 */
public class SiteClickAction implements SiteCardHost {

    // The adapter that created the page.
    public final SiteCardAdapter adapter;

    // The site shown on the page.
    public final NoloNearbySite site;

    /**
     * Pages keep the adapter, so a click can reach the adapter's callbacks and welcome-dialog
     * state.
     */
    public SiteClickAction(SiteCardAdapter adapter, NoloNearbySite site) {
        this.adapter = adapter;
        this.site = site;
    }
}
