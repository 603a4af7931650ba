package app.ui.payment;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.checkout.CheckoutActivity;
import com.unionjoints.engage.R;

/**
 * Shows the pop-up telling the user that credit card payment is disabled.
 *
 * @property activity the checkout activity used to host the pop-up
 */
public final class CreditCardDisabledRunnable implements Runnable {

    public final CheckoutActivity activity;

    /**
     * @param activity the checkout activity to show the pop-up on
     */
    public CreditCardDisabledRunnable(CheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BaseActivity baseActivity = activity;

        // Non-dismissable pop-up with a single OK button; both false flags are passed to
        // showNotification as they are.
        Notification.Builder builder = new Notification.Builder(R.string.Error_Payment_Method_Credit_Card_Disabled_Body);
        builder.displayType = Notification.DisplayType.POP_UP;
        builder.confirmStringResource = R.string.AlertView_Ok;
        baseActivity.showNotification(builder.build(), false, false);
    }
}
