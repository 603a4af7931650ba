/*
 * Finishes CmiCardPresenter.load once the loyalty profile configuration arrives. It shows the card
 * only when a field the customer is missing is one the configuration uses or requires, and
 * otherwise removes the card's content.
 */
package app.home.cmicard;

import app.home.cards.Card;

import com.norsarel.ao.core.control.tasker.loyalty.IGetLoyaltyProfileConfigTasker;

public final class ProfileConfigCallback implements IGetLoyaltyProfileConfigTasker.GetProfileConfigCallback {
    public final CmiCardPresenter presenter;
    public final boolean checkBirthday;
    public final boolean checkPostalCode;
    public final Card.CardCallback callback;

    public ProfileConfigCallback(
            CmiCardPresenter presenter,
            boolean checkBirthday, boolean checkPostalCode, Card.CardCallback callback) {
        this.presenter = presenter;
        this.checkBirthday = checkBirthday;
        this.checkPostalCode = checkPostalCode;
        this.callback = callback;
    }

    @Override
    public void onResult() {
        // Example: birthday missing (checkBirthday true) but birthday unused, and postal code
        // present, gives false for both values, so the content is removed.
        boolean birthday = presenter.loyaltyProfileConfigButler.isBirthdayUsed() && checkBirthday;
        boolean postalCode = presenter.loyaltyProfileConfigButler.isPostalCodeRequired()
                && checkPostalCode;

        if (birthday || postalCode) {
            presenter.showCard(callback);
        } else {
            presenter.removeContent(callback);
        }
    }
}
