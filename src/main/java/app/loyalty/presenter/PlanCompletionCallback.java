/*
 * Finishes a LoyaltyCardPresenter load once the plan request completes. The presenter's content is
 * a StandingsCheckTag holding the standings calendar time. A repeat load with the same time only
 * marks the card ready and unchanged, a new time replaces the content, and a disabled plan removes
 * the card.
 */
package app.loyalty.presenter;

import app.home.cards.Card;
import app.home.cards.CardContent;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker;

public final class PlanCompletionCallback implements ILoyaltyPlanTasker.LoyaltyPlanCallback {
    public final Card.CardCallback callback;
    public final LoyaltyCardPresenter presenter;

    public PlanCompletionCallback(LoyaltyCardPresenter presenter, Card.CardCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onCompletion() {
        LoyaltyCardPresenter presenter = this.presenter;
        Card.CardCallback callback = this.callback;
        if (presenter.loyaltyButler.isEngageLoyaltyPlanEnabled()) {
            long timeInMillis = presenter.loyaltyButler.getExtendedStandingsCalendar().getTimeInMillis();
            CardContent content = presenter.content;
            // The cast assumes the presenter holds only StandingsCheckTag content; null content
            // counts as changed and gets a new tag.
            if ((content != null) && (timeInMillis == ((StandingsCheckTag) content).timeInMillis)) {
                presenter.changed = false;
                presenter.ready = true;

                ((CardEventHandler) callback).onCardLoaded();
            } else {
                presenter.setContent(new StandingsCheckTag(new CardClickListener(callback), timeInMillis), callback);
            }
        } else {
            presenter.removeContent(callback);
        }
    }
}
