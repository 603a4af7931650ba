/*
 * Predicate that keeps customer addresses whose state is non-null and is not ZZ in any letter
 * case. INSTANCE is one shared instance, which works because the predicate holds no state.
 */
package app.ui.address.filters;

import com.annimon.stream.function.Predicate;

import com.norsarel.ao.core.model.customer.CustomerAddress;

public final class ValidStateFilter implements Predicate<CustomerAddress> {
    public static final ValidStateFilter INSTANCE = new ValidStateFilter();

    @Override
    public final boolean test(CustomerAddress obj) {
        String state = obj.getState();
        return state != null && !state.equalsIgnoreCase("ZZ");
    }
}
