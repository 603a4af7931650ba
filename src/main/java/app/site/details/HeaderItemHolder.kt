/*
 * Holds a header item's text view, found by id once; null when the view is null.
 */
package app.site.details

import android.view.View
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R

class HeaderItemHolder(
        view: View?,
        val headerText: CustomTextView? = view?.findViewById(R.id.view_site_details_header_item_tv))
