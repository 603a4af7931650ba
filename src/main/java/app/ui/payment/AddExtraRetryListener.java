/*
 * Collapses the given AddPaymentExtraWidget on click, whichever view was clicked.
 */
package app.ui.payment;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.payment.AddPaymentExtraWidget;

public final class AddExtraRetryListener implements View.OnClickListener {

    public final AddPaymentExtraWidget widget;

    @Override
    public final void onClick(View it) {
        widget.collapse();
    }

    public AddExtraRetryListener(AddPaymentExtraWidget widget) {
        this.widget = widget;
    }
}
