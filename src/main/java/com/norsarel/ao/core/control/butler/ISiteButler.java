/*
 * Declares checks made on NoloSite and NoloNearbySite objects rather than on site ids, returning
 * flags, special events and int codes.
 */
package com.norsarel.ao.core.control.butler;

import com.norsarel.engage.api.nolo.model.site.NoloNearbySite;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteSpecialEvent;

import java.util.List;

public interface ISiteButler {

    List<NoloSiteSpecialEvent> getSiteSpecialEvents(NoloSite site);

    /**
     * The target mode is passed as an int code.
     */
    boolean shouldShowErrorForNavigation(NoloSite siteNearby, int orderModeToNavigateTo);

    int getSiteCondition(NoloNearbySite nearbySite);

    boolean doesSiteHasDeliveryHours(NoloSite site);

    boolean doesSiteSupportOrdering(NoloSite site);

    boolean isSiteAvailable(NoloSite site);
}
