/*
 * Receives Firebase Cloud Messaging pushes and routes each one by its data payload. A payload with
 * a "message" key becomes a local notification that opens LaunchActivity; otherwise the payload
 * goes to FlyBuy or Urban Airship when the settings enable them, and anything else is dropped. The
 * constructor fills every dependency field from the Dagger component before any callback runs. A
 * token change clears the stored FCM id and starts PushRegistrationService, which then requests a
 * fresh token.
 */
package com.norsarel.ao.core.control.message.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.di.AppUtilsKt;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.butler.IDeviceButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import com.radiusnetworks.flybuy.sdk.FlyBuy;
import com.unionjoints.engage.R;
import com.urbanairship.UAirship;
import com.urbanairship.push.fcm.AirshipFirebaseIntegration;

import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Main service for push notifications, receives remote messages and reacts to it.
 */
public class FcmMessagingService extends FirebaseMessagingService {

	@Inject public Context                 context;
	@Inject public NotificationManager     notificationManager;
	@Inject public NotificationManagerCompat notificationManagerCompat;
	@Inject public IDeviceButler           deviceButler;
	@Inject public ISettingsButler         settingsButler;
	@Inject public CoreConfiguration       coreConfiguration;
	@Inject public EngageLogger logger;

	/**
	 * Each field is assigned by hand from the shared component, so that component must already be
	 * set up when the system creates this service.
	 */
	public FcmMessagingService() {
		DaggerEngageComponent engageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
		coreConfiguration = engageComponent.provideCoreConfigurationProvider.get();
		context = AppUtilsKt.provideContext(engageComponent.engageModule);
		deviceButler = engageComponent.provideDeviceButlerProvider.get();
		logger = engageComponent.provideEngageLoggerProvider.get();
		notificationManager = AppUtilsKt.provideNotificationManager(engageComponent.engageModule);
		notificationManagerCompat = AppUtilsKt.provideNotificationManagerCompat(engageComponent.engageModule);
		settingsButler = engageComponent.provideSettingsButlerProvider.get();
	}

	// Called for every received remote message.
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// Remote message information is contained inside data part and not inside of message.
		final Map<String, String> data = remoteMessage.getData();

		// The branches are tried in order, so a payload with a "message" key always becomes a
		// local notification, even when FlyBuy or Airship is enabled.
		if (data.containsKey("message")) {
			logger.d("AO push", "Sent from " + remoteMessage.getFrom());

			String message = "";

			if (data.containsKey("message")) {
				message = data.get("message"); // message from push notification (required)
			}

			final String title = getResources().getString(R.string.app_name);

			final boolean isOreoPlus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
			final String AO_NOTIFICATION_CHANNEL_ID = "Order Status Channel";

			// From Android 8.0 on, a notification must name a channel, so that branch passes the
			// channel id; earlier versions ignore the channel and get null.
			NotificationCompat.Builder notificationBuilder = isOreoPlus ?
				new NotificationCompat.Builder(context, AO_NOTIFICATION_CHANNEL_ID) : new NotificationCompat.Builder(context, null);

			notificationBuilder.setContentTitle(title);
			notificationBuilder.setContentText(message);

			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.bigText(message);

			notificationBuilder.setStyle(bigTextStyle);
			notificationBuilder.setSmallIcon(coreConfiguration.getNotificationIconId());
			notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), coreConfiguration.getAppIconId()));
			notificationBuilder.setAutoCancel(true);
			// The pattern is wait 0 ms, vibrate 200 ms, pause 200 ms, vibrate 200 ms; the light
			// blinks 800 ms on and 3000 ms off.
			notificationBuilder.setVibrate(new long[] {0, 200, 200, 200});
			notificationBuilder.setLights(context.getColor(R.color.pushNotificationLightColor), 800, 3000);


			// Create an intent to open the front activity.
			Intent intentToResume = new Intent(this, LaunchActivity.class);
			Random randomGenerator = new Random();
			// A random request code keeps each notification's PendingIntent separate instead of
			// matching and reusing an earlier one.
			PendingIntent mainIntent = PendingIntent.getActivity(context, randomGenerator.nextInt(), intentToResume, 0);
			notificationBuilder.setContentIntent(mainIntent);


			Notification notification = notificationBuilder.build();

			// A random notification id means a new push is normally shown beside earlier ones
			// instead of replacing them.
			Random notificationIdGenerator = new java.util.Random();

			if (isOreoPlus) {
				notificationManager.notify(notificationIdGenerator.nextInt(), notification);
			} else {
				notificationManagerCompat.notify(null, notificationIdGenerator.nextInt(), notification);
			}
		} else if(settingsButler.isAldeTorEnabled() && data.containsValue("aldetor")){
			FlyBuy.onMessageReceived(data, null);
		} else if(settingsButler.isUrbanAirshipEnabled() && UAirship.isFlying()) {
			AirshipFirebaseIntegration.processMessageSync(context, remoteMessage);
			logger.d("UrbanAirship", "Sent from " + remoteMessage.getFrom() + " (FCM Sender ID)");
		}
	}

	// Called when the push token changes; the device is registered again.
	@Override
	public void onNewToken(String s) {
		// Clearing the stored id first makes PushRegistrationService request the new token; if the
		// old id were kept, the service would only update the device.
		deviceButler.setFcmId(null);
		startService(new Intent(this, PushRegistrationService.class));
	}
}
