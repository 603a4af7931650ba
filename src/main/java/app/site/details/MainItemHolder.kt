/*
 * Holds nullable references to the views of the site summary row. The views are looked up once
 * when the row is inflated, so the adapter can rebind a recycled row without searching the layout
 * again. The adapter stores the holder as the view's tag and reads these fields in getView for
 * view type 0.
 */
package app.site.details

import android.view.View
import androidx.constraintlayout.widget.Group
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox
import com.unionjoints.engage.R

/**
 * Each default argument calls findViewById on the given view. A null view, or a layout that lacks
 * an ID, leaves that field null, and the adapter's binding code skips null fields through safe
 * calls.
 */
class MainItemHolder(view: View?,
                     val nameView: CustomTextView? = view?.findViewById<CustomTextView>(R.id.view_site_details_main_item_site_name_tv),
                     val favoriteCheckBox: CustomCheckBox? = view?.findViewById<CustomCheckBox>(R.id.view_site_details_main_item_favorite_site_cb),
                     val addressLine1View: CustomTextView? = view?.findViewById<CustomTextView>(R.id.view_site_details_main_item_site_address_line1_tv),
                     val addressLine2View: CustomTextView? = view?.findViewById<CustomTextView>(R.id.view_site_details_main_item_site_address_line2_tv),
                     val distanceView: CustomTextView? = view?.findViewById<CustomTextView>(R.id.view_site_details_main_item_distance_tv),
                     val directionsGroup: Group? = view?.findViewById<Group>(R.id.view_site_details_main_item_get_direction_g),
                     val directionsIcon: CustomImageView? = view?.findViewById<CustomImageView>(R.id.view_site_details_main_item_get_direction_icon_iv),
                     val phoneView: CustomTextView? = view?.findViewById<CustomTextView>(R.id.view_site_details_main_item_site_phone_number_tv),
                     val callIcon: CustomImageView? = view?.findViewById<CustomImageView>(R.id.view_site_details_main_item_call_now_icon_iv),
                     val callNowGroup: Group? = view?.findViewById<Group>(R.id.view_site_details_main_item_call_now_g),
                     val callGroup: Group? = view?.findViewById<Group>(R.id.view_site_details_main_item_call_g))
