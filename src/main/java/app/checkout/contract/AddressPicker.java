/*
 * Declares picking a customer address, with a callback that only signals completion.
 */
package app.checkout.contract;

import com.norsarel.ao.core.model.customer.CustomerAddress;

public interface AddressPicker {
    void pickAddress(CustomerAddress customerAddress, AddressCallback callback);

    interface AddressCallback {
        void onComplete();
    }
}
