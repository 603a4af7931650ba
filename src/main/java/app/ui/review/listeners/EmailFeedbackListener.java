/*
 * Notification action that records that the user gave feedback and opens an email composer
 * addressed to the configured feedback address. It resets the session counter and sets the
 * feedback flag on appSessionButler before building the intent, so both updates stand even if the
 * user cancels the chooser.
 */
package app.ui.review.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norsarel.ao.core.control.tasker.launch.impl.AppReviewTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class EmailFeedbackListener implements Notification.OnActionListener {
    public final AppReviewTasker tasker;

    @Override
    public final void onAction() {
        AppReviewTasker tasker = this.tasker;
        tasker.appSessionButler.resetSessionCounter();
        tasker.appSessionButler.setUserHasGivenFeedback(true);
        // SENDTO with a bare mailto: URI limits the choice to email apps. The recipients, subject
        // and body all come from the tasker's emailFormatter.
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", tasker.emailFormatter.getEmailRecipients(tasker.settingsButler.getMobileFeedbackEmail()));
        intent.putExtra("android.intent.extra.SUBJECT", tasker.emailFormatter.getEmailSubject());
        intent.putExtra("android.intent.extra.TEXT", tasker.emailFormatter.getEmailMessage());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity. The flag goes on the chooser intent because that is the intent
        // actually started.
        Intent addFlags = Intent.createChooser(intent, "Send Email").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = tasker.context;
        context.startActivity(addFlags);
    }

    public EmailFeedbackListener(AppReviewTasker tasker) {
        this.tasker = tasker;
    }
}
