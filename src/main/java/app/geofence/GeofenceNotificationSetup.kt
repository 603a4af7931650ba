/*
 * On construction, registers the notification channel used for geofence alerts, on platform
 * versions that support channels.
 */
package app.geofence

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.google.android.gms.location.LocationServices
import com.unionjoints.engage.R

class GeofenceNotificationSetup(context: Context) {
  init {
    LocationServices.getGeofencingClient(context.applicationContext)
    with(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
      // Notification channels exist only from API 26, so older versions register nothing.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel(
            "notification_channel_aldetor_geofence",
            context.getString(R.string.notif_aldetor_notify_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT).apply {
          // Badges are turned off before registration because the channel is created with the
          // settings it has when createNotificationChannel is called.
          setShowBadge(false)
          createNotificationChannel(this)
        }
      }
    }
  }
}
