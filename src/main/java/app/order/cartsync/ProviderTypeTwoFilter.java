/*
 * Shared, stateless predicate that keeps customer payments whose provider type equals 2; INSTANCE
 * serves every caller since nothing is stored.
 */
package app.order.cartsync;

import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import com.annimon.stream.function.Predicate;

public final class ProviderTypeTwoFilter implements Predicate {

    public static final ProviderTypeTwoFilter INSTANCE = new ProviderTypeTwoFilter();

    @Override
    public final boolean test(Object item) {
        NoloCustomerPayment payment = (NoloCustomerPayment) item;
        return payment.getProviderType() == 2;
    }
}
