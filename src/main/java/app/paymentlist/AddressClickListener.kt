/*
 * Click listener that passes its bound address to the selection callback, whatever view was
 * clicked.
 */
package app.paymentlist

import android.view.View
import com.norsarel.ao.core.model.customer.CustomerAddress

class AddressClickListener(private val address: CustomerAddress, private val onSelect: (CustomerAddress) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onSelect(address)
    }
}
