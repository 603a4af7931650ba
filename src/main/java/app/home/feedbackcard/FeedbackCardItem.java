/*
 * Feedback card content holding a marker listener that the click handlers cast back to
 * FeedbackCardHost.
 */
package app.home.feedbackcard;

import app.home.cards.CardContent;

public class FeedbackCardItem extends CardContent {
    public Listener listener;

    public FeedbackCardItem(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
    }
}
