/*
 * Starts applying a typed coupon to the current unplaced order when the apply control is clicked,
 * passing a coupon callback bound to the same fragment.
 */
package app.checkout.payment;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.norsarel.ao.core.model.order.UnplacedOrder;

public final class ApplyCouponClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;

    public ApplyCouponClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Applies the coupon only when the entered code is not blank.
        if(!kotlin.text.StringsKt.isBlank(fragment.couponEntryView.couponCodeField.getText())) {
            // The entry view enters its loading state before the keyboard is hidden and the
            // request is sent.
            fragment.couponEntryView.setLoading(true);
            Activity activity = fragment.getActivity();
            // The activity can be null when the fragment is detached, so the keyboard is hidden
            // only when both the activity and its input method manager exist; the coupon request
            // is sent either way.
            if(activity != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
                if(inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }

            // Site and order ids are read from the unplaced order at click time.
            UnplacedOrder unplacedOrder = fragment.orderButler.getUnplacedOrder();
            fragment.addCouponTasker.addCouponToOrder(unplacedOrder.getSiteId(), unplacedOrder.getOrderId(), fragment.couponEntryView.getCouponAddedText(), new AddCouponCallback(fragment));
        }
    }


}
