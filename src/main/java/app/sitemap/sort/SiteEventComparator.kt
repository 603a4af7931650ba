package app.sitemap.sort

import com.norsarel.engage.api.nolo.model.site.NoloSiteSpecialEvent

/**
 * Sorts special events by ascending start date,
 * then by ascending end date.
 */
class SiteEventComparator : Comparator<NoloSiteSpecialEvent> {

    /**
     * Returns a negative value when lhs starts earlier; equal start dates fall back to comparing
     * end dates.
     */
    override fun compare(lhs: NoloSiteSpecialEvent, rhs: NoloSiteSpecialEvent): Int {
        val sortFields = lhs.startDate.compareTo(rhs.startDate)
        return  if (sortFields == 0) {
            lhs.endDate.compareTo(rhs.endDate)
        }else{
            sortFields
        }
    }
}
