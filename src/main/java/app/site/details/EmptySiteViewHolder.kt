/*
 * Keeps two child views of a list row, a text label and an icon button, which are found by id in
 * the given view when the holder is created.
 */
package app.site.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.IconButton
import com.unionjoints.engage.R

/**
 * The lookups are default argument values, so a caller that passes its own views skips them.
 */
class EmptySiteViewHolder(view: View,
                          val tvLabel: CustomTextView = view.findViewById(R.id.view_site_search_list_empty_item_label_tv),
                          val ibLocationSetting: IconButton = view.findViewById(R.id.view_site_search_list_location_setting_ib)) : RecyclerView.ViewHolder(view)
