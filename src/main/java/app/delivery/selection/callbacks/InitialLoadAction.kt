/*
 * Sets up the first load: clears the address list, hides section 1 and shows sections 0 and 2.
 */
package app.delivery.selection.callbacks

class InitialLoadAction(private val presenter: DeliverySelectionViewModel): () -> Unit {
    override fun invoke() {
        presenter.addressesLiveData.postValue(listOf())
        presenter.setSectionVisible(1, shouldBeVisible = false)
        presenter.setSectionsVisible(listOf(0, 2))
    }
}
