package app.checkout.payment;

import app.ui.payment.AddCouponView;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Resets the coupon entry view after a notification action by hiding progress and showing apply.
 */
public final class ShowSecondaryViewAction implements Notification.OnActionListener {
    public final AddCouponCallback host;

    public ShowSecondaryViewAction(AddCouponCallback host) {
        this.host = host;
    }

    public void onAction() {
        AddCouponView couponView = this.host.fragment.couponEntryView;

        // 8 is View.GONE and 0 is View.VISIBLE.
        couponView.progressBar.setVisibility(8);
        couponView.applyButton.setVisibility(0);
    }

}
