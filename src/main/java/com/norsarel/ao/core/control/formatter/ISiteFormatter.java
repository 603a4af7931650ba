/*
 * Contract for store text: today's hours as a kotlin Pair of strings, opening times, hour strings
 * for each site and delivery, weekday names, special event text, and a phone Uri.
 */
package com.norsarel.ao.core.control.formatter;

import android.net.Uri;

import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteHours;
import com.norsarel.engage.api.nolo.model.site.NoloSiteSpecialEvent;

import kotlin.Pair;

public interface ISiteFormatter {
    Pair<String, String> getCurrentDayHoursText(NoloSite noloSite);
    Uri getPhoneUri(NoloSite site);
    String getTodayOpeningTimeText(NoloSite noloSite);
    String getHourStringForSiteHour(NoloSite site, NoloSiteHours siteHour);
    /**
     * Both delivery variants take only an hours entry, with no site.
     */
    String getHourStringForDelivery1 (NoloSiteHours siteHour);
    String getHourStringForDelivery2 (NoloSiteHours siteHour);
    String getDayOfWeekAsString(NoloSiteHours hour);
    String getTodayStoreHours(NoloSite site);
    String getSpecialEventDayString(NoloSiteSpecialEvent event);
    String getSpecialEventHoursString(NoloSiteSpecialEvent event);
    String getCurrentDeliveryText(NoloSite site);
}
