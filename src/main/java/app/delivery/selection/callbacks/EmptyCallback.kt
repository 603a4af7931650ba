/*
 * An address-picker callback whose completion does nothing.
 */
package app.delivery.selection.callbacks

import app.checkout.contract.AddressPicker

object EmptyCallback : AddressPicker.AddressCallback {
    override fun onComplete() {
        // No implementation
    }
}
