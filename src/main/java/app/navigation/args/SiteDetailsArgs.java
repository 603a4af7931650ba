/*
 * Passes a nearby site as Gson JSON, plus a boolean stored under the key order_setup_in_progress.
 */
package app.navigation.args;

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;

import app.navigation.args.base.BaseArgs;

public class SiteDetailsArgs extends BaseArgs {

    public SiteDetailsArgs(NoloNearbySite nearbySite, Boolean siteHasBeenSet) {
        super();
        String siteAsString = gson.toJson(nearbySite);
        bundle.putString("site_for_site_details", siteAsString);
        // The Boolean is unboxed here, so a null siteHasBeenSet throws NullPointerException.
        bundle.putBoolean("order_setup_in_progress", siteHasBeenSet);
    }
}
