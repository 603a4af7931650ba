/*
 * Notification action that shows the review flow's second dialog by calling showSecondDialog(true)
 * on the AppReviewTasker passed to its constructor.
 */
package app.ui.review.listeners;

import com.norsarel.ao.core.control.tasker.launch.impl.AppReviewTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class ShowSecondDialogListener implements Notification.OnActionListener {
    public final AppReviewTasker tasker;

    @Override
    public final void onAction() {
        this.tasker.showSecondDialog(true);
    }

    public ShowSecondDialogListener(AppReviewTasker tasker) {
        this.tasker = tasker;
    }
}
