/*
 * Groups a site's special events, hours and attributes; each list defaults to null, so null means
 * not set rather than empty.
 */
package app.site.details

import com.norsarel.engage.api.nolo.model.site.NoloSiteAttribute
import com.norsarel.engage.api.nolo.model.site.NoloSiteHours
import com.norsarel.engage.api.nolo.model.site.NoloSiteSpecialEvent

data class SiteDetailSection(
        var specialEvents: List<NoloSiteSpecialEvent>? = null,
        var siteHours: List<NoloSiteHours>? = null,
        var attributes: List<NoloSiteAttribute>? = null
)
