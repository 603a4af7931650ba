/*
 * Turns a tap on the feedback button into a FEEDBACK_CARD_BUTTON_PRESSED navigation event, sent
 * through the host's card callback with no extra data.
 */
package app.home.feedbackcard;

import android.view.View;

import app.home.cards.CardEventHandler;
import app.navigation.NavEvent;

public final class FeedbackClickListener implements View.OnClickListener {

    public final FeedbackCardItem.Listener listener;

    public FeedbackClickListener(FeedbackCardItem.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The listener must be a FeedbackCardHost. A null listener or a null callback makes
            // the tap do nothing.
            FeedbackCardPresenter.FeedbackCardHost host = (FeedbackCardPresenter.FeedbackCardHost) listener;

            if (host.callback != null) {
                ((CardEventHandler) host.callback).navigate(NavEvent.FEEDBACK_CARD_BUTTON_PRESSED, null);
            }
        }
    }
}
