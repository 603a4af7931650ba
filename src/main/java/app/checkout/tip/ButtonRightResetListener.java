/*
 * Notification action listener that, when the user acts on the notification, sets the given
 * payment fragment's submit button right state to 0.
 */
package app.checkout.tip;

import app.checkout.payment.PaymentFragment;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class ButtonRightResetListener implements Notification.OnActionListener {
    public final PaymentFragment fragment;

    public ButtonRightResetListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.submitButton.setButtonRightState(0);
    }

}
