package app.ui.address.filters;

import c.c.a.t.h;

import com.norsarel.ao.core.model.customer.CustomerAddress;

public final class ValidStateFilter implements h {
    public static final ValidStateFilter INSTANCE = new ValidStateFilter();

    @Override
    public final boolean test(Object obj) {
        String state = ((CustomerAddress) obj).getState();
        return state != null && !state.equalsIgnoreCase("ZZ");
    }
}
