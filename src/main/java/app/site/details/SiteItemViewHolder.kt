/*
 * Caches the child views of one site row in the site search list so binding does not repeat view
 * lookups. Each view is found by id once, when the holder is built, through default constructor
 * arguments, so passing only the row view is enough. The list adapter then fills in name, address,
 * distance, hours, delivery hours, the favorite box, the map and info icons and the order mode
 * widget.
 */
package app.site.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.ao.core.ui.custom.widget.button.CustomCheckBox
import com.norsarel.ao.core.ui.custom.widget.ordering.OrderModeWidget
import com.unionjoints.engage.R

internal class SiteItemViewHolder(
    view: View,
    val siteNameView: CustomTextView = view.findViewById(R.id.view_site_search_list_item_item_site_name_tv),
    val siteAddressView: CustomTextView = view.findViewById(R.id.view_site_search_list_item_item_site_address_tv),
    val distanceView: CustomTextView = view.findViewById(R.id.view_site_search_list_item_item_site_distance_tv),
    val hoursView: CustomTextView = view.findViewById(R.id.view_site_search_list_item_item_site_hour_tv),
    val deliveryHoursView: CustomTextView = view.findViewById(R.id.view_site_search_list_item_item_site_delivery_hour_tv),
    val favoriteCheckBox: CustomCheckBox = view.findViewById(R.id.view_site_search_list_item_item_favorite_site_cb),
    val mapLocationIcon: CustomImageView = view.findViewById(R.id.view_site_search_list_item_item_map_location_iv),
    val siteInfoIcon: CustomImageView = view.findViewById(R.id.view_site_search_list_item_item_site_info_iv),
    val orderModeWidget: OrderModeWidget = view.findViewById(R.id.view_site_search_list_item_order_mode_w)
) : RecyclerView.ViewHolder(view)
