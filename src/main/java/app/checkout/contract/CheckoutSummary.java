/*
 * Declares showing an order's financial summary, validating a code, and confirming checkout for a
 * site and payment. SummaryCallback has the same four outcomes as CheckoutFlow.CheckoutCallback,
 * except that success carries the submitted order id.
 */
package app.checkout.contract;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.norsarel.engage.api.nolo.model.site.NoloSite;

public interface CheckoutSummary {
    void showSummary(NoloOrder order, NoloFinancialSummary financialSummary);

    void validateCode(String code, SummaryCallback callback);

    void confirmCheckout(NoloSite site, NoloPayment payment, SummaryCallback callback);

    interface SummaryCallback {
        void onOrderSubmitted(int orderId);

        void onFailure();

        void onNotify(Notification notification, boolean actionable);

        void onOrderAlreadyPlaced();
    }
}
