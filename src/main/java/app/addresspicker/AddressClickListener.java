/*
 * Click handler for one address search row: it keeps the adapter and that row's address, and a
 * click hands the address to the adapter's selection listener.
 */
package app.addresspicker;

import android.view.View;

import com.norsarel.ao.core.model.customer.CustomerAddress;

public final class AddressClickListener implements View.OnClickListener {
    public final AddressSearchAdapter owner;
    public final CustomerAddress address;

    public AddressClickListener(AddressSearchAdapter paramAddressSearchAdapter, CustomerAddress paramCustomerAddress) {
        this.owner = paramAddressSearchAdapter;
        this.address = paramCustomerAddress;
    }

    public final void onClick(View view) {
        AddressSearchAdapter owner = this.owner;
        CustomerAddress address = this.address;
        // The listener is looked up on the adapter at click time, not captured when the row was
        // bound.
        owner.listener.onAddressSelected(address);
    }
}
