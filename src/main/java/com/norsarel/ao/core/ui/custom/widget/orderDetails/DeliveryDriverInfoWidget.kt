/*
 * Fills a delivery-driver card for one pending order: setupDeliveryDriverInfo looks up the order's
 * delivery status through the order butler, writes the courier's name or a pending message, and
 * shows either the contact controls or a no-contact label depending on whether a phone number is
 * known. It loads the message and call icons through the image loader and binds four click targets
 * to a small dispatcher, which forwards to the onMessageClick or onPhoneClick lambdas stored on
 * the widget. Those lambdas launch the SMS or dialer app and, if no app accepts the intent, post a
 * snackbar notification on the event bus.
 */
package com.norsarel.ao.core.ui.custom.widget.orderDetails

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.cache.ImageLoader
import app.cart.alert.NotificationHolder
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.IOrderButler
import com.norsarel.ao.core.control.formatter.impl.IOrderDetailsFormatter
import com.norsarel.ao.core.model.images.ImageLoadConfig
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.ao.core.ui.custom.layout.CustomImageView
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.engage.api.nolo.model.order.NoloCourier
import com.squareup.otto.Bus
import com.unionjoints.engage.R
import javax.inject.Inject

class DeliveryDriverInfoWidget(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    @Inject lateinit var bus: Bus
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var stringsManager: IStringsManager
    @Inject lateinit var orderButler: IOrderButler
    @Inject lateinit var orderDetailsFormatter: IOrderDetailsFormatter

    /**
     * Both lambdas are replaced on every setupDeliveryDriverInfo call, and the dispatchers read
     * them at click time, so a click always runs the lambda from the latest setup.
     */
    lateinit var onPhoneClick: (String) -> Unit
    lateinit var onMessageClick: (String) -> Unit

    private val driverNameView: CustomTextView
    private val contactGroup: Group
    private val messageIconView: CustomImageView
    private val messageLabelView: CustomTextView
    private val callIconView: CustomImageView
    private val callLabelView: CustomTextView
    private val noContactView: CustomTextView

    init {
        // The injected fields are filled straight from the component's providers here, and every
        // one must be set because setupDeliveryDriverInfo uses them.
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        bus = injector.provideBusProvider.get()
        imageLoader = injector.provideImageLoaderProvider.get()
        stringsManager = injector.provideStringsManagerProvider.get()
        orderButler = injector.provideOrderButlerProvider.get()
        orderDetailsFormatter = injector.provideOrderDetailsFormatterProvider.get()
        ViewGroup.inflate(context, R.layout.widget_delivery_driver_info, this)

        findViewById<ConstraintLayout>(R.id.view_delivery_driver_info_cl)
        driverNameView = findViewById(R.id.view_delivery_driver_info_item_name_tv)
        contactGroup = findViewById(R.id.view_delivery_driver_contact_g)
        messageIconView = findViewById(R.id.view_delivery_driver_info_item_text_message_icon_iv)
        messageLabelView = findViewById(R.id.view_delivery_driver_info_item_text_message_icon_label_tv)
        callIconView = findViewById(R.id.view_delivery_driver_info_item_call_phone_icon_iv)
        callLabelView = findViewById(R.id.view_delivery_driver_info_item_call_phone_icon_label_tv)
        noContactView = findViewById(R.id.view_delivery_driver_info_item_no_contact_tv)
    }

    fun setupDeliveryDriverInfo(pendingOrder: PendingOrder) {
        // The delivery status may be null, as may its status or courier; a null anywhere in the
        // chain leaves courier null and drives the pending and no-contact branches below.
        val deliveryStatusData = orderButler.getDeliveryStatus(pendingOrder.orderId)
        val courier: NoloCourier? = deliveryStatusData?.deliveryStatus?.courier

        // Driver name
        // Shows the courier's name when one is known, otherwise the driver pending message.
        courier?.let {
            // A courier whose first and last names are both empty leaves the name view's text
            // unchanged; the pending message is used only when there is no courier at all.
            if (it.firstName.isNotEmpty() || it.lastName.isNotEmpty()) {
                driverNameView.text = orderDetailsFormatter.getDeliveryDriverName(it.firstName, it.lastName)
            }
        } ?: run {
            driverNameView.text = stringsManager[R.string.Order_Details_Delivery_Driver_Pending]
        }

        // Contact group
        val phone = courier?.phone ?: ""
        // A missing courier or phone gives an empty string, which hides the contact group and
        // shows the no-contact label; that empty string is still handed to the click dispatchers.
        if (phone.isNotEmpty()) {
            contactGroup.visibility = View.VISIBLE
            noContactView.visibility = View.GONE
        } else {
            contactGroup.visibility = View.GONE
            noContactView.visibility = View.VISIBLE
        }

        // Contact text details
        imageLoader.loadImage(ImageLoadConfig.newBuilder(messageIconView)
            .setImageName(context.getString(R.string.image_name_icon_text_message))
            .setPlaceholderDrawableResourceId(R.drawable.ic_message_center)
            .setPlaceholderDrawableTintResourceId(R.color.secondary)
            .build())
        // Indexes 0 and 1 route to the message action and 2 and 3 to the call action, so the icon
        // and its label behave the same.
        messageIconView.setOnClickListener(ClickDispatcher(0, this, phone))
        messageLabelView.setOnClickListener(ClickDispatcher(1, this, phone))
        // The SMS body is the site name formatted into a localized string plus a newline; for a
        // phone of 5550100 the URI becomes smsto:5550100.
        onMessageClick = {
            val smsBody = "${stringsManager[R.string.Order_Details_Delivery_Driver_Text_Message_Site_Location_Text, pendingOrder.site.name]}\n"
            var launched = false
            try {
                val smsUri = Uri.parse("smsto:$phone")
                val messagingIntent = Intent(Intent.ACTION_SENDTO, smsUri).apply {
                    putExtra("sms_body", smsBody)
                    // NEW_TASK lets startActivity succeed even when the view's context is not an
                    // Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // startActivity throws ActivityNotFoundException when no app handles the intent;
                // the catch leaves launched false so the fallback below runs.
                context.startActivity(messagingIntent)
                launched = true
            } catch (e: Exception) {
                // No SMS client available on this device.
            }
            if (!launched) {
                // The failure is reported by posting a snackbar notification on the bus; the
                // widget itself draws nothing for it.
                bus.post(NotificationHolder(Notification.Builder(R.string.error_no_messaging_app).apply {
                    displayType = Notification.DisplayType.SNACKBAR
                }.build()))
            }
        }

        // Contact call details
        imageLoader.loadImage(ImageLoadConfig.newBuilder(callIconView)
            .setImageName(context.getString(R.string.image_name_icon_phone))
            .setPlaceholderDrawableResourceId(R.drawable.ic_phone_white_24dp)
            .setPlaceholderDrawableTintResourceId(R.color.secondary)
            .build())
        callIconView.setOnClickListener(ClickDispatcher(2, this, phone))
        callLabelView.setOnClickListener(ClickDispatcher(3, this, phone))
        // Same launch-or-notify pattern as the message action, using ACTION_DIAL, which opens the
        // dialer with the number filled in without placing the call.
        onPhoneClick = {
            var launched = false
            try {
                val phoneUri = Uri.parse("tel:$phone")
                val dialerIntent = Intent(Intent.ACTION_DIAL, phoneUri).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(dialerIntent)
                launched = true
            } catch (e: Exception) {
                // No dialer available on this device.
            }
            if (!launched) {
                bus.post(NotificationHolder(Notification.Builder(R.string.error_no_phone_app).apply {
                    displayType = Notification.DisplayType.SNACKBAR
                }.build()))
            }
        }
    }

    /**
     * Maps a fixed index to one of the widget's two actions; an index outside 0 to 3 does nothing.
     */
    private class ClickDispatcher(
        private val index: Int, private val widget: DeliveryDriverInfoWidget, private val phone: String
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            when (index) {
                0, 1 -> widget.onMessageClick(phone)
                2, 3 -> widget.onPhoneClick(phone)
            }
        }
    }
}
