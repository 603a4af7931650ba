/*
 * Passes a NoloSite for quick ordering as a Gson JSON string stored under quick_order_site.
 */
package app.navigation.args;

import com.norsarel.engage.api.nolo.model.site.NoloSite;

import app.navigation.args.base.BaseArgs;

public class QuickOrderSiteArgs extends BaseArgs {

    public QuickOrderSiteArgs(NoloSite site) {
        super();
        String siteAsString = gson.toJson(site);
        bundle.putString("quick_order_site", siteAsString);
    }
}
