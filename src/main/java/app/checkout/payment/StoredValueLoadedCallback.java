/*
 * When the stored value card loads, hands it to the amounts widget, sets usesStoredValue to false,
 * then redraws the payment view.
 */
package app.checkout.payment;

import com.norsarel.engage.api.nolo.model.storedvalue.SvCard;
import com.norsarel.ao.core.control.tasker.storedvalue.ILoadStoredValueTasker;

public final class StoredValueLoadedCallback implements ILoadStoredValueTasker.LoadStoredValueCallback {

    public final PaymentFragment fragment;

    public StoredValueLoadedCallback(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded(SvCard card) {
        this.fragment.amountsWidget.setSvCard(card);
        // Both the card and the flag are set before updatePaymentView runs.
        this.fragment.usesStoredValue = false;
        this.fragment.updatePaymentView();


    }

}
