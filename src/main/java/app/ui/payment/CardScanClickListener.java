/*
 * Starts card scanning on click from a payment entry widget. It casts the widget's context to
 * BaseActivity and hands it the widget's scanning result listener. It then asks for the camera
 * permission with request code 10, or runs the scan at once when the permission is already held.
 */
package app.ui.payment;

import android.view.View;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.custom.widget.payment.PaymentEntryWidget;

import app.di.AppUtilsKt;

public final class CardScanClickListener implements View.OnClickListener {

    public final PaymentEntryWidget widget;

    @Override
    public final void onClick(View it) {
        PaymentEntryWidget widget = this.widget;
        // The null check only covers a null context; a non-null context that is not a BaseActivity
        // makes this cast throw.
        BaseActivity activity = (BaseActivity) widget.getContext();
        if (activity != null) {
            // The listener is stored on the activity before either branch runs.
            activity.mCardScanningResultListener = widget.cardScanningResultListener;
            if (!AppUtilsKt.hasPermission(activity, "android.permission.CAMERA")) {
                activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 10);
            } else {
                activity.executeCardScanning();
            }

        }
    }

    public CardScanClickListener(PaymentEntryWidget widget) {
        this.widget = widget;
    }
}
