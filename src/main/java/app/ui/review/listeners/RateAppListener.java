package app.ui.review.listeners;

import android.content.Intent;
import android.net.Uri;

import com.norsarel.ao.core.control.tasker.launch.impl.AppReviewTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class RateAppListener implements Notification.OnActionListener {
    public final AppReviewTasker tasker;

    @Override
    public final void onAction() {
        AppReviewTasker tasker = this.tasker;
        tasker.appSessionButler.resetSessionCounter();
        tasker.appSessionButler.setUserHasGivenFeedback(true);
        StringBuilder sb = new StringBuilder();
        sb.append("market://details?id=");
        // Every occurrence of .beta in the package name is removed, so a.b.beta links to the
        // listing for a.b.
        sb.append(tasker.context.getPackageName().replace(".beta", ""));
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(sb.toString()));
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        tasker.context.startActivity(intent);
    }

    public RateAppListener(AppReviewTasker tasker) {
        this.tasker = tasker;
    }
}
