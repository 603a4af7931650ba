/*
 * Adds nothing to LoyaltyCardPresenter; the column span goes straight to its constructor, so
 * behaviour changes belong there.
 */
package app.loyalty.punchcard;

import app.loyalty.presenter.LoyaltyCardPresenter;

/**
 * The home screen's loyalty punch card: the loyalty card presenter under the name the card list
 * uses for it.
 */
public class LoyaltyPunchCardPresenter extends LoyaltyCardPresenter {

    public LoyaltyPunchCardPresenter(int columnSpan) {
        super(columnSpan);
    }
}
