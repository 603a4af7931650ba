/*
 * Holds one hours row's day-name view and two hours-line views, each found by id at construction;
 * all three stay null if the view is null.
 */
package app.site.details

import android.view.View
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R

class HoursItemHolder(
        view: View?,
        val dayName: CustomTextView? = view?.findViewById(R.id.view_site_details_hours_item_name_of_day_tv),
        val hoursLine1: CustomTextView? = view?.findViewById(R.id.view_site_details_hours_item_hours_line1_tv),
        val hoursLine2: CustomTextView? = view?.findViewById(R.id.view_site_details_hours_item_hours_line2_tv))
