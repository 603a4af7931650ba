/*
 * Handles the result of a location lookup for order check-in. When the found point is farther from
 * the site than radius, it gives onOutsideRadius an option pop-up whose three actions are
 * NotificationAction objects pointing back at this callback. Otherwise, including when no location
 * was found, it checks the order in through host.
 */
package app.checkin.payment

import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.control.butler.ILocationButler
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.unionjoints.engage.R
import app.di.distanceBetween

class LocationCheckinCallback(
        val radius: Double,
        val host: OrderCheckInTasker,
        val pendingOrder: PendingOrder,
        val onProceed: () -> Unit,
        val onOutsideRadius: (notification: Notification) -> Unit,
        val site: NoloSite,
        val onDismiss: () -> Unit) : ILocationButler.LocationCallback {

    override fun onLocationFound(lng: LatLng?) {
        when {
            lng == null -> host.checkIn(pendingOrder, onProceed, onOutsideRadius)
            // Distance runs from the site's latitude and longitude to the found point and is
            // compared with radius, so a distance exactly equal to radius still checks in.
            distanceBetween(LatLng(site.latitude, site.longitude), lng, true) > radius -> onOutsideRadius(Notification.Builder(R.string.OrderPlaced_CheckinRestrictionRadiusAlert_Body).apply {
                    displayType = Notification.DisplayType.OPTION_POP_UP
                    headerStringResource = R.string.OrderPlaced_CheckinRestrictionRadiusAlert_Header
                    confirmStringResource = R.string.OrderPlaced_CheckinRestrictionRadiusAlert_CancelButton
                    cancelStringResource = R.string.OrderPlaced_CheckinRestrictionRadiusAlert_HereButton
                    // The indices 0 to 2 choose what NotificationAction does: dismiss and confirm
                    // both end in onDismiss, while cancel checks in anyway.
                    actionOnDismiss = NotificationAction(0, this@LocationCheckinCallback)
                    actionOnConfirm = NotificationAction(1, this@LocationCheckinCallback)
                    actionOnCancel = NotificationAction(2, this@LocationCheckinCallback)
                }.build())
            else -> host.checkIn(pendingOrder, onProceed, onOutsideRadius)
        }
    }
}
