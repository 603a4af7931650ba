/*
 * Holds a section header row's views for the site search list: a header view whose visibility the
 * adapter toggles and the header text.
 */
package app.site.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R

internal class SectionHeaderViewHolder(
    view: View,
    val headerView: View = view.findViewById(R.id.view_site_search_list_section_header_v),
    val headerTextView: CustomTextView = view.findViewById(R.id.view_site_search_list_section_header_tv)
) : RecyclerView.ViewHolder(view)
