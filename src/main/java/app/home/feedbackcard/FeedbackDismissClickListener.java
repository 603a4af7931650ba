/*
 * Dismisses the feedback card. It clears the presenter's content and the show flag, cancels the
 * feedback notification, removes the card through the callback, then shows a snackbar whose undo
 * action can restore all of it.
 */
package app.home.feedbackcard;

import android.os.Build;
import android.view.View;

import app.home.cards.CardContent;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

public final class FeedbackDismissClickListener implements View.OnClickListener {

    public final FeedbackCardItem.Listener listener;

    public FeedbackDismissClickListener(FeedbackCardItem.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            FeedbackCardPresenter presenter;
            FeedbackCardPresenter.FeedbackCardHost host = (FeedbackCardPresenter.FeedbackCardHost) listener;
            CardContent item;

            presenter = host.presenter;
            // The content is saved before it is cleared so that FeedbackDismissUndoAction can put
            // back the same item.
            item = presenter.content;

            presenter.content = null;
            // With the flag off and no content, a later load only reports ready and does not
            // rebuild the card.
            presenter.feedbackOrderButler.setFeedbackShouldShow(false);

            // Clear the feedback push notification as well
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // NotificationManager is used on Android O and later, and the compat manager below
                // that; both cancel the same id.
                host.presenter.notificationManager.cancel(999999);
            } else {
                host.presenter.notificationManagerCompat.cancel(999999);
            }

            ((CardEventHandler) host.callback).removeCard(host.presenter);

            Notification.Builder builder = new Notification.Builder(R.string.Notification_Feedback_Dismissed);
            builder.displayType = Notification.DisplayType.SNACKBAR;
            builder.confirmStringResource = R.string.Notification_Action_Undo;
            // The undo action gets the host, the saved item and the callback, so it can restore
            // the card without this listener.
            builder.actionOnConfirm = new FeedbackDismissUndoAction(host, item, host.callback);
            Notification notification = builder.build();

            ((CardEventHandler) host.callback).showNotification(notification);
        }
    }
}
