/*
 * Undoes a feedback-card dismissal: it sets the show flag again, restores the saved content on the
 * presenter and re-adds the card through the callback.
 */
package app.home.feedbackcard;

import app.home.cards.Card;
import app.home.cards.CardContent;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class FeedbackDismissUndoAction implements Notification.OnActionListener {

    public final FeedbackCardPresenter.FeedbackCardHost host;
    public final CardContent item;
    public final Card.CardCallback callback;

    public FeedbackDismissUndoAction(
            FeedbackCardPresenter.FeedbackCardHost host,
            CardContent item,
            Card.CardCallback callback) {
        this.host = host;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onAction() {
        FeedbackCardPresenter.FeedbackCardHost host = this.host;
        CardContent item = this.item;
        Card.CardCallback callback = this.callback;
        // The flag goes back on first, so a later load sees both content and flag set and only
        // reports the card ready.
        host.presenter.feedbackOrderButler.setFeedbackShouldShow(true);
        host.presenter.content = item;
        ((CardEventHandler) callback).addCard(host.presenter);
    }
}
