/*
 * Publishes each batch of search results to the view model's address LiveData; postValue allows
 * calls from any thread.
 */
package app.delivery.selection.callbacks

import com.norsarel.ao.core.model.customer.CustomerAddress

class SearchResultsHandler(private val presenter: DeliverySelectionViewModel) : (List<CustomerAddress>) -> Unit {
    override fun invoke(searchedAddresses: List<CustomerAddress>) {
        presenter.addressesLiveData.postValue(searchedAddresses)
    }
}
