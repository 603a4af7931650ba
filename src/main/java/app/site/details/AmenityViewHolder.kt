/*
 * Caches an amenity row's icon and label views, found by id at construction; both stay null when
 * no view is given.
 */
package app.site.details

import android.view.View
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R

class AmenityViewHolder(
        view: View?,
        val icon: CustomImageView? = view?.findViewById(R.id.view_site_details_amenity_icon_iv),
        val label: CustomTextView? = view?.findViewById(R.id.view_site_details_amenity_label_tv))
