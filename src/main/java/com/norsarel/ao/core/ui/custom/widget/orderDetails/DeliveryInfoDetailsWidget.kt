/*
 * Shows a delivery address and its instructions: setupDeliveryInfoDetails formats the address
 * through the injected address formatter into two or three text lines, depending on whether the
 * address has a favorite name, and shows the instructions group only when instructions are
 * present. A null address leaves every view as it was.
 */
package com.norsarel.ao.core.ui.custom.widget.orderDetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.unionjoints.engage.R
import javax.inject.Inject

class DeliveryInfoDetailsWidget(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    @Inject
    lateinit var addressFormatter: IAddressFormatter

    private val siteAddressLine1View: CustomTextView
    private val siteAddressLine2View: CustomTextView
    private val siteAddressLine3View: CustomTextView
    private val instructionsGroup: Group
    private val instructionsView: CustomTextView

    init {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        // Set from the component provider in init so the formatter is ready before
        // setupDeliveryInfoDetails runs.
        addressFormatter = injector.provideAddressFormatterProvider.get()
        ViewGroup.inflate(context, R.layout.widget_delivery_info_details, this)
        findViewById<ConstraintLayout>(R.id.view_delivery_info_details_cl)
        siteAddressLine1View = findViewById(R.id.view_delivery_info_details_item_site_address_line1_tv)
        siteAddressLine2View = findViewById(R.id.view_delivery_info_details_item_site_address_line2_tv)
        siteAddressLine3View = findViewById(R.id.view_delivery_info_details_item_site_address_line3_tv)
        instructionsGroup = findViewById(R.id.view_delivery_info_details_instructions_group)
        instructionsView = findViewById(R.id.view_delivery_info_details_item_instructions_tv)
    }

    fun setupDeliveryInfoDetails(address: CustomerAddress?) {
        address?.run {
            if (favoriteAddressName.isNullOrEmpty()) {
                siteAddressLine1View.text = addressFormatter.getCustomerStreetAddress(this)
                siteAddressLine2View.text = addressFormatter.getFormattedCityStateAndPostal(this)
            } else {
                // With a favorite name such as Home the lines read Home, then the street, then
                // city, state and postal code, each forced visible.
                siteAddressLine1View.text = favoriteAddressName
                siteAddressLine1View.visibility = View.VISIBLE
                siteAddressLine2View.text = addressFormatter.getCustomerStreetAddress(this)
                siteAddressLine2View.visibility = View.VISIBLE
                siteAddressLine3View.text = addressFormatter.getFormattedCityStateAndPostal(this)
                siteAddressLine3View.visibility = View.VISIBLE
            }

            instructionsView.text = deliveryInstructions
            // Checks the view's text rather than the raw field; a null set on a TextView reads
            // back as empty, so null and empty instructions both hide the group.
            instructionsGroup.visibility = if (instructionsView.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
