/*
 * Stores a customer address as JSON, via the inherited gson, in the inherited bundle under
 * manage_address.
 */
package app.navigation.args

import app.navigation.args.base.BaseArgs
import com.norsarel.ao.core.model.customer.CustomerAddress

class ManageAddressArgs(customerAddress: CustomerAddress) : BaseArgs() {

    init {
        bundle.putString("manage_address", gson.toJson(customerAddress))
    }
}
