/*
 * Stateless predicate over customer payments for stream filtering, shared through the single
 * INSTANCE; test compares each payment's provider type with a fixed value.
 */
package app.checkin.payment;

import com.annimon.stream.function.Predicate;

import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

public final class PaymentTypeFilter implements Predicate<NoloCustomerPayment> {
    public static final PaymentTypeFilter INSTANCE = new PaymentTypeFilter();

    /**
     * Matches customer payments whose provider type is 2.
     */
    @Override
    public final boolean test(NoloCustomerPayment it) {
        return it.getProviderType() == 2;
    }
}
