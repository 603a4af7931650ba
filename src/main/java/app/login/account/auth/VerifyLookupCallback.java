/*
 * Note callback created by verifyLookup that ties a lookup verification request to its lookup
 * fragment, which the abort action uses to navigate.
 */
package app.login.account.auth;

import app.checkout.contract.OrderNoteSender;

public class VerifyLookupCallback implements OrderNoteSender.NoteCallback {
    public final LoyaltyLookupFragment loyaltyLookup;

    public VerifyLookupCallback(LoyaltyLookupFragment loyaltyLookup) {
        this.loyaltyLookup = loyaltyLookup;
    }
}
