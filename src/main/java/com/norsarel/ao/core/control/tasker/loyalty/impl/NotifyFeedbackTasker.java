/*
 * Controls the feedback notification that follows an order, all gated by the settings butler's
 * customer voice flag: when it is off, each public method does nothing. setOrderAndSiteForFeedback
 * records which order and site the feedback is for. publishNotification schedules the
 * notification. cancelNotification cancels it and tells the feedback butler not to show feedback.
 * inject must run first to supply the notifier and both butlers.
 */
package com.norsarel.ao.core.control.tasker.loyalty.impl;

import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.feedback.FeedbackNotifier;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IFeedbackOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.loyalty.INotifyFeedbackTasker;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

import javax.inject.Inject;

public class NotifyFeedbackTasker extends BaseTasker implements INotifyFeedbackTasker {

    public @Inject FeedbackNotifier customerVoiceNotificationManager;
    public @Inject IFeedbackOrderButler feedbackOrderButler;
    public @Inject ISettingsButler settingsButler;

    @Override
    public void cancelNotification() {
        if (settingsButler.usesCustomerVoice()) {
            // The show flag is cleared along with the scheduled notification, so the two pieces of
            // state agree.
            feedbackOrderButler.setFeedbackShouldShow(false);
            customerVoiceNotificationManager.cancelNotification();
        }
    }

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();

        customerVoiceNotificationManager = injector.provideCustomerVoiceNotificationManagerProvider.get();
        feedbackOrderButler = injector.provideFeedbackOrderButlerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
    }

    @Override
    public void publishNotification() {
        if (settingsButler.usesCustomerVoice()) {
            customerVoiceNotificationManager.scheduleFeedback();
        }
    }

    @Override
    public void setOrderAndSiteForFeedback(NoloOrder order, NoloSite site) {
        if (settingsButler.usesCustomerVoice()) {
            // Cancelling first means a notification scheduled earlier does not stay pending once a
            // new order replaces the stored one.
            customerVoiceNotificationManager.cancelNotification();

            feedbackOrderButler.setOrderForFeedback(order, site);

            // Only ordering type 1 schedules right away; for any other value the notification
            // waits for a later publishNotification call.
            if (settingsButler.getMobileOrderingType() == 1) {
                customerVoiceNotificationManager.scheduleFeedback();
            }
        }
    }
}
