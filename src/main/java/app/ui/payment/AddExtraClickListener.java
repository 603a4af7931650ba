/*
 * Expands an AddPaymentExtraWidget on click by making its expanded container and its extra view
 * visible, then calls the widget's open listener when one is set.
 */
package app.ui.payment;

import android.view.View;

import com.norsarel.ao.core.ui.custom.widget.payment.AddPaymentExtraWidget;

public final class AddExtraClickListener implements View.OnClickListener {

    public final AddPaymentExtraWidget widget;

    @Override
    public final void onClick(View it) {
        AddPaymentExtraWidget widget = this.widget;
        widget.expandedContainer.setVisibility(View.VISIBLE);
        widget.extraView.setVisibility(View.VISIBLE);
        // The listener is read once into a local so the null check and the call use the same
        // value.
        AddPaymentExtraWidget.OpenContainerListener openListener = widget.openListener;
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    public AddExtraClickListener(AddPaymentExtraWidget widget) {
        this.widget = widget;
    }
}
