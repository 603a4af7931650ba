/*
 * On click, navigates from the payment fragment using the insufficient funds add value button
 * event and a fresh, empty InsufficientFundsArgs.
 */
package app.checkout.payment;

import android.view.View;

import app.navigation.NavEvent;
import app.navigation.args.InsufficientFundsArgs;

public final class NavigateToAddValueClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;

    public NavigateToAddValueClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.navigateToTargetFromInitiator(NavEvent.INSUFFICIENT_ADD_VALUE_BUTTON_PRESSED, new InsufficientFundsArgs(), false);
    }
}
