package app.checkout.tip;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Notification action that puts the payment submit button back into right-state 0.
 */
public final class ButtonRightResetListener implements Notification.OnActionListener {
    public final PaymentMethodFragment fragment;

    public ButtonRightResetListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.submitButton.setButtonRightState(0);
    }

}
