package app.orderhistory.card;

import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import java.util.List;

import app.checkout.contract.PaymentSelector;

/**
 * Callback to handle callback when the payments have been queried and either returned or failed to return valid
 * payment instruments.
 */
public class PaymentLoadListener implements PaymentSelector.PaymentCallback {

    public final OrderHistoryCardViewHolder viewHolder;

    public PaymentLoadListener(OrderHistoryCardViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onPaymentSelected(NoloCustomerPayment activePayment,
                                 List<NoloCustomerPayment> payments,
                                 boolean useCachedPayment) {
        // A loaded active payment makes quick order usable, so the buttons are recomputed for the
        // current page.
        if (viewHolder.settingsButler.isQuickOrderEnabled() && activePayment != null) {
            viewHolder.payInStore = true;
            viewHolder.updateForPosition(viewHolder.pager.getCurrentItem());
        }
    }

    @Override
    public void onFailure() {
        // Don't care...
    }
}
