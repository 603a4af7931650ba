/*
 * Schedules a one-shot alarm that later broadcasts to CustomerVoiceAlarmReceiver to ask for
 * feedback, and cancels the feedback notification. Site, order and timing settings come from the
 * feedback order and settings butlers. The alarm time starts at now, or at the order's promise
 * time when the mobile ordering type is 1. It is then shifted back by the site's adjusted offset
 * and forward by the feedback delay.
 */
package app.feedback;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IFeedbackOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ISiteFormatter;
import com.norsarel.ao.core.control.message.local.customervoice.CustomerVoiceAlarmReceiver;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

import java.util.Calendar;
import java.util.Random;

import javax.inject.Inject;
import javax.inject.Singleton;

import androidx.core.app.NotificationManagerCompat;

@Singleton
public class AlarmFeedbackNotifier implements FeedbackNotifier {

    @Inject public Context context;
    @Inject public IFeedbackOrderButler feedbackOrderButler;
    @Inject public NotificationManager notificationManager;
    @Inject public NotificationManagerCompat notificationManagerCompat;
    @Inject public ISettingsButler settingsButler;
    @Inject public ISiteFormatter siteFormatter;

    /**
     * Chosen once per class load; reusing it with FLAG_CANCEL_CURRENT cancels the previous pending
     * broadcast on each schedule, so only the latest alarm stays armed.
     */
    public static int requestCode = new Random().nextInt();

    public AlarmFeedbackNotifier() {
        // Dependencies are read directly from the shared component, not injected; provideApp runs
        // first and its result is not kept.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        AppUtilsKt.provideApp(injector.engageModule);
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.feedbackOrderButler = injector.provideFeedbackOrderButlerProvider.get();
        this.notificationManager = AppUtilsKt.provideNotificationManager(injector.engageModule);
        this.notificationManagerCompat = AppUtilsKt.provideNotificationManagerCompat(injector.engageModule);
        this.settingsButler = injector.provideSettingsButlerProvider.get();
        this.siteFormatter = injector.provideSiteFormatterProvider.get();
    }

    @Override
    public void scheduleFeedback() {
        NoloSite site = feedbackOrderButler.getSiteForFeedback();
        // Nothing is scheduled without a site or with a store identifier of zero or less.
        if (site != null && site.getStoreIdentifier() > 0) {
            Calendar notifyTime = Calendar.getInstance();

            if (settingsButler.getMobileOrderingType() == 1) {
                NoloOrder order = feedbackOrderButler.getOrderForFeedback();
                if (order != null) {
                    Calendar now = Calendar.getInstance();
                    // Moves the base from now to the promise time: a promise 30 minutes ahead adds
                    // 1,800,000 ms.
                    notifyTime.add(Calendar.MILLISECOND, (int) (order.getPromiseDateTime().getTimeInMillis() - now.getTimeInMillis()));

                    int timezoneOffset = AppUtilsKt.adjustOffsetMinutes(site.getTimeOffsetMinutes(), now.getTimeInMillis());
                    // The site offset, adjusted for the current instant, is subtracted, so an
                    // offset of 60 moves the time back one hour.
                    notifyTime.add(Calendar.MINUTE, timezoneOffset * -1);  // Reverse the timezone offset
                }
            }

            int delayMinutes = settingsButler.getMobileFeedbackTimeInMinutes(); // Get delay number
            // Example: promise 12:30, now 12:00, offset 0 and delay 15 give an alarm at 12:45.
            notifyTime.add(Calendar.MINUTE, delayMinutes);  // Add minutes on

            Intent intent = new Intent(context, CustomerVoiceAlarmReceiver.class); // Intent receiver
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); // Alarm Manager

            if (alarmManager != null) {
                // RTC is wall-clock time and does not wake the device; with no alarm service
                // nothing is scheduled.
                alarmManager.set(AlarmManager.RTC, notifyTime.getTimeInMillis(), PendingIntent.getBroadcast(context,
                        requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT));
            }
        }
    }

    @Override
    public void cancelNotification() {
        // Cancels only while a feedback order is stored, through the framework manager from
        // Android O and the compat manager before it.
        if (feedbackOrderButler.getOrderForFeedback() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.cancel(999999);
            } else {
                notificationManagerCompat.cancel(null, 999999);
            }
        }
    }
}
