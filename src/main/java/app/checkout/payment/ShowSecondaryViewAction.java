/*
 * Action that ends the coupon entry view's loading look by hiding its progress bar and showing the
 * apply button again, reaching the view through the callback's fragment.
 */
package app.checkout.payment;

import android.view.View;

import app.ui.payment.AddCouponView;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class ShowSecondaryViewAction implements Notification.OnActionListener {
    public final AddCouponCallback host;

    public ShowSecondaryViewAction(AddCouponCallback host) {
        this.host = host;
    }

    public void onAction() {
        AddCouponView couponView = this.host.fragment.couponEntryView;

        couponView.progressBar.setVisibility(View.GONE);
        couponView.applyButton.setVisibility(View.VISIBLE);
    }

}
