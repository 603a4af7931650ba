package app.order.cartsync;

import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import c.c.a.t.h;

/**
 * Stateless shared predicate that accepts payments whose provider type is 3 or 0.
 */
public final class ProviderTypeFilter implements h {

    public static final ProviderTypeFilter INSTANCE = new ProviderTypeFilter();

    @Override
    public final boolean test(Object item) {
        int providerType = ((NoloCustomerPayment) item).getProviderType();
        return providerType == 3 || providerType == 0;
    }
}
