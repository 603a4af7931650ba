/*
 * Counts app sessions and, once a configured number is reached, shows a pop-up asking the user to
 * review the app, followed by a second pop-up. solicitAppReviewIfNecessary increments the counter
 * held by appSessionButler and stores the listener in mListener, which showSecondDialog later uses
 * to reach the activity's notification manager. The first pop-up's confirm and cancel handlers are
 * built with this tasker. showSecondDialog then shows a rating prompt or an email prompt, or marks
 * feedback as given when no feedback email is set. The injected fields are filled by inject from
 * the Dagger component.
 */
package com.norsarel.ao.core.control.tasker.launch.impl;

import android.content.Context;

import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.ui.review.listeners.EmailFeedbackListener;
import app.ui.review.listeners.HideSecondDialogListener;
import app.ui.review.listeners.RateAppListener;
import app.ui.review.listeners.ShowSecondDialogListener;
import app.ui.activity.listeners.AppReviewSolicitListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.butler.IAppSessionButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.IEmailFormatter;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.launch.IAppReviewTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import java.util.Objects;

import javax.inject.Inject;

public class AppReviewTasker extends BaseTasker implements IAppReviewTasker {

    @Inject
    public IAppSessionButler appSessionButler;

    @Inject
    public Context context;

    @Inject
    public IEmailFormatter emailFormatter;

    @Inject
    public EngageLogger engageLogger;

    @Inject
    public ISettingsButler settingsButler;

    /**
     * Holds the listener from the most recent solicit call made while feedback was not yet given.
     * It is cast to AppReviewSolicitListener to reach the activity, and both dialog methods show
     * nothing while it is null.
     */
    public OnSolicitAppReviewListener mListener;

    @Override
    public void inject() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = component.provideAnalyticsHelperProvider.get();
        bus = component.provideBusProvider.get();
        super.context = AppUtilsKt.provideContext(component.engageModule);
        Objects.requireNonNull(component.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = component.provideStringsManagerProvider.get();

        appSessionButler = component.provideAppSessionButlerProvider.get();
        // This class declares its own context field, which hides the inherited one, so the same
        // provided context is assigned to both.
        context = AppUtilsKt.provideContext(component.engageModule);
        emailFormatter = component.provideEmailFormatterProvider.get();
        engageLogger = component.provideEngageLoggerProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
    }

    @Override
    public void resetAppFeedback() {
        // Clearing the counter and the given-feedback flag makes the next solicit call count again
        // from one.
        appSessionButler.resetSessionCounter();
        appSessionButler.setUserHasGivenFeedback(false);
    }

    @Override
    public void solicitAppReviewIfNecessary(OnSolicitAppReviewListener listener) {
        // Once feedback is marked as given, the counter is no longer incremented and no dialog is
        // shown.
        if (!appSessionButler.getUserHasGivenFeedback()) {
            mListener = listener;

            appSessionButler.incrementSessionCounter();

            int sessionVal = appSessionButler.getSessionCounter();
            engageLogger.d("AppSession", "" + sessionVal);
            int promptCount = settingsButler.getMobileAppReviewFeedbackPromptCount();
            // A prompt count of zero or less disables the prompt. With a count of 3, the first two
            // calls only increment the counter. The third call reads 3, resets the counter and
            // shows the dialog.
            if (promptCount > 0 && sessionVal >= promptCount) {
                // The counter is reset before the listener check, so a call with a null listener
                // still restarts the count without showing anything.
                appSessionButler.resetSessionCounter();

                if (mListener != null) {
                    Notification.Builder notificationBuilder =
                            Notification.buildFromStringResource(R.string.FeedbackReview_GeneralPromptForReview_Body, context.getString(R.string.app_name));
                    notificationBuilder.displayType = Notification.DisplayType.OPTION_POP_UP;
                    notificationBuilder.confirmStringResource = R.string.FeedbackReview_GeneralPromptForReview_PositiveResponse;
                    notificationBuilder.cancelStringResource = R.string.FeedbackReview_GeneralPromptForReview_NegativeResponse;
                    notificationBuilder.actionOnConfirm = new ShowSecondDialogListener(this);
                    notificationBuilder.actionOnCancel = new HideSecondDialogListener(this);
                    // Dismissing the pop-up resets the counter but leaves the feedback flag
                    // unchanged, so the prompt returns after another full count.
                    notificationBuilder.actionOnDismiss = appSessionButler::resetSessionCounter;

                    Notification notification = notificationBuilder.build();
                    ((AppReviewSolicitListener) mListener).activity.mErrorNotificationManager.showPopUpNotification(notification, true);
                }
            }
        }
    }

    /**
     * Shows the follow-up dialog based upon the first dialog choice. If shouldRateApp is set, the rating prompt
     * is displayed; otherwise feedback is requested via email, or, if no feedback email address is configured,
     * the session counter is reset and the feedback is marked as given.
     *
     * @param shouldRateApp Whether the rating prompt should be shown.
     */
    public final void showSecondDialog(boolean shouldRateApp) {
        if (mListener != null) {
            if (shouldRateApp) {
                Notification.Builder notificationBuilder =
                        new Notification.Builder(R.string.FeedbackReview_RatingPromptForReview_Body);
                notificationBuilder.displayType = Notification.DisplayType.OPTION_POP_UP;
                notificationBuilder.confirmStringResource = R.string.FeedbackReview_RatingPromptForReview_PositiveResponse;
                notificationBuilder.cancelStringResource = R.string.FeedbackReview_RatingPromptForReview_NeutralResponse;
                notificationBuilder.actionOnConfirm = new RateAppListener(this);
                // No cancel action is set for the rating prompt, and dismissing it only restarts
                // the counter.
                notificationBuilder.actionOnDismiss = appSessionButler::resetSessionCounter;

                Notification notification = notificationBuilder.build();
                ((AppReviewSolicitListener) mListener).activity.mErrorNotificationManager.showPopUpNotification(notification, true);
            } else if (settingsButler.getMobileFeedbackEmail() != null && !settingsButler.getMobileFeedbackEmail().isEmpty()) {
                Notification.Builder notificationBuilder =
                        new Notification.Builder(R.string.FeedbackReview_EmailPromptForReview_Body);
                notificationBuilder.displayType = Notification.DisplayType.OPTION_POP_UP;
                notificationBuilder.confirmStringResource = R.string.FeedbackReview_EmailPromptForReview_PositiveResponse;
                notificationBuilder.cancelStringResource = R.string.FeedbackReview_EmailPromptForReview_NegativeResponse;
                notificationBuilder.actionOnConfirm = new EmailFeedbackListener(this);
                notificationBuilder.actionOnDismiss = appSessionButler::resetSessionCounter;

                Notification notification = notificationBuilder.build();
                ((AppReviewSolicitListener) mListener).activity.mErrorNotificationManager.showPopUpNotification(notification, true);
            } else {
                // With no email available, the flow ends by marking feedback as given, so later
                // solicit calls return at once until resetAppFeedback is called.
                appSessionButler.resetSessionCounter();
                appSessionButler.setUserHasGivenFeedback(true);
            }
        }
    }
}
