/*
 * A (List<CustomerAddress>) -> Unit singleton that ignores the list it receives.
 */
package address.search.listeners

import com.norsarel.ao.core.model.customer.CustomerAddress

object NoOpAddressListLambda : (List<CustomerAddress>) ->  Unit {
    override fun invoke(p1: List<CustomerAddress>) {

    }

}
