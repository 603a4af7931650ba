/*
 * Posts a notification inviting the user to give order feedback when its broadcast arrives, after
 * flagging through the feedback order butler that feedback should be shown. Tapping the
 * notification opens FeedbackActivity with router extras and a started-from-notification flag.
 */
package com.norsarel.ao.core.control.message.local.customervoice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.di.AppUtilsKt;
import app.navigation.ActivityRouter;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IFeedbackOrderButler;
import com.norsarel.ao.core.ui.feedback.FeedbackActivity;
import com.unionjoints.engage.R;

import java.util.Random;

import javax.inject.Inject;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class CustomerVoiceAlarmReceiver extends BroadcastReceiver {

    /**
     * These fields are assigned at the start of onReceive from the shared component and module,
     * not before.
     */
    @Inject public CoreConfiguration coreConfiguration;

    @Inject public IFeedbackOrderButler feedbackOrderButler;

    @Inject public Context context;

    @Inject public NotificationManager notificationManager;
    @Inject public NotificationManagerCompat notificationManagerCompat;

    @Inject public IStringsManager stringsManager;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        coreConfiguration = injector.provideCoreConfigurationProvider.get();
        feedbackOrderButler = injector.provideFeedbackOrderButlerProvider.get();
        // The context field is replaced with the module's context, and that context, not the
        // onReceive parameter, builds the notification and the intent.
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        notificationManager = AppUtilsKt.provideNotificationManager(injector.engageModule);
        notificationManagerCompat = AppUtilsKt.provideNotificationManagerCompat(injector.engageModule);
        stringsManager = injector.provideStringsManagerProvider.get();

        // The flag is set before the notification is built, so it is recorded even if a later step
        // throws.
        feedbackOrderButler.setFeedbackShouldShow(true);

        // On Android O and later the notification is only shown if a channel with this id exists.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "Order Feedback Channel");

        builder.setChannelId("Order Feedback Channel");

        builder.setContentTitle(stringsManager.get(R.string.Engage_CustomerVoice_Title));
        builder.setContentText(stringsManager.get(R.string.Engage_CustomerVoice_Description));
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ao_notification_small);
        // No initial delay, then 250 ms of vibration.
        builder.setVibrate(new long[]{0L, 250L});
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ao_launcher));

        final ActivityRouter routeToShowFragment = new ActivityRouter(14, "FeedbackFragment");
        final Intent routeIntent = new Intent(this.context, FeedbackActivity.class);
        // The router's extras are copied into the intent, and StartedFromNotification is added
        // alongside them. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
        // non-activity context.
        routeIntent.putExtras(routeToShowFragment.extras);
        routeIntent.putExtra("StartedFromNotification", true);
        routeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A random request code keeps this PendingIntent apart from earlier ones built from the
        // same intent; if one does match, FLAG_UPDATE_CURRENT replaces its extras.
        final PendingIntent pIntent = PendingIntent.getActivity(this.context, new Random().nextInt(), routeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pIntent);

        final Notification finalNotification = builder.build();

        // Both branches post with the fixed id 999999 and no tag, so a new alarm replaces a
        // still-visible earlier notification instead of adding another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.notify(999999, finalNotification);
        } else {
            notificationManagerCompat.notify(null, 999999, finalNotification);
        }
    }
}
