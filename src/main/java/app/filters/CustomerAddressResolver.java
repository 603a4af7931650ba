/*
 * Maps an address to the list's own element that equals it, found through indexOf, so the result
 * is the stored element rather than the argument.
 */
package app.filters;

import com.norsarel.ao.core.model.customer.CustomerAddress;

import java.util.List;

import com.annimon.stream.function.Function;

public final class CustomerAddressResolver implements Function {

    public final List<CustomerAddress> addresses;

    public CustomerAddressResolver(List<CustomerAddress> addresses) {
        this.addresses = addresses;
    }

    @Override
    public Object apply(Object address) {
        // If no element equals the argument, indexOf returns -1 and the get call throws
        // IndexOutOfBoundsException.
        int index = addresses.indexOf((CustomerAddress) address);
        return addresses.get(index);
    }
}
