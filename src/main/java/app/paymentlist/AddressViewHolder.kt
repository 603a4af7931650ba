/*
 * View holder for one address row. It looks up the container and three text lines by id as default
 * constructor values; callers may pass views instead, but the adapter passes only the row view.
 */
package app.paymentlist

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R

class AddressViewHolder(view : View,
                        val clContainer : ConstraintLayout = view.findViewById(R.id.view_list_delivery_saved_address_container_cl),
                        val line1 : CustomTextView = view.findViewById(R.id.view_list_delivery_saved_address_line1_tv),
                        val line2 : CustomTextView = view.findViewById(R.id.view_list_delivery_saved_address_line2_tv),
                        val line3 : CustomTextView = view.findViewById(R.id.view_list_delivery_saved_address_line3_tv)) : RecyclerView.ViewHolder(view)
