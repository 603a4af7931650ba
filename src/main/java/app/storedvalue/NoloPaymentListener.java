/*
 * Receives the result of tokenizing a new card. A selected payment goes straight to
 * addValueWithPayment; a failure resets the transfer button and shows the notification the widget
 * supplied.
 */
package app.storedvalue;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentWidget;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;

public class NoloPaymentListener implements PaymentWidget.PaymentCallback {
    public final StoredValueFragment fragment;

    public NoloPaymentListener(StoredValueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPaymentSelected(NoloPayment loyaltyPayment) {
        fragment.addValueWithPayment(loyaltyPayment);

    }

    @Override
    public void onFailure(Notification notification) {
        // State 0 is the same state setTransferButtonBusy(false) sets, so the button is usable
        // again after a failed tokenize.
        fragment.transferButton.setButtonRightState(0);
        fragment.showNotification(notification, false, null, false);
    }
}
