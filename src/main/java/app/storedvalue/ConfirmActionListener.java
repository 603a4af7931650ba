/*
 * Runs when the add-value confirmation is accepted. It marks the transfer button busy, then either
 * tokenizes a new card first (option 10 with connected payments) or adds the value at once with
 * the widget's current payment method.
 */
package app.storedvalue;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class ConfirmActionListener implements Notification.OnActionListener {
    public final StoredValueFragment fragment;

    public ConfirmActionListener(StoredValueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        // If tokenizing fails, NoloPaymentListener puts the button back to state 0.
        fragment.setTransferButtonBusy(true);

        // With connected payments, payment option 10 is resolved by the payment widget
        // before the value is added
        if ((10 == fragment.paymentWidget.getSelectedPaymentOption()) &&
                fragment.settingsButler.companyUsesConnectedPayments()) {
            fragment.paymentWidget.tokenizeNewCard(new NoloPaymentListener(fragment));
        } else {
            fragment.addValueWithPayment(fragment.paymentWidget.getPaymentMethod());
        }
    }
}
