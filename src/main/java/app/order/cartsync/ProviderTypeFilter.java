/*
 * Shared, stateless predicate that keeps customer payments whose provider type is 3 or 0; INSTANCE
 * serves every caller since nothing is stored.
 */
package app.order.cartsync;

import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import com.annimon.stream.function.Predicate;

public final class ProviderTypeFilter implements Predicate {

    public static final ProviderTypeFilter INSTANCE = new ProviderTypeFilter();

    @Override
    public final boolean test(Object item) {
        int providerType = ((NoloCustomerPayment) item).getProviderType();
        return providerType == 3 || providerType == 0;
    }
}
