package app.delivery.selection.callbacks

/**
 * Shows section 1 while searching and hides it otherwise.
 */
class SelectionToggleHandler(private val presenter: DeliverySelectionViewModel) : (Boolean) -> Unit {
    override fun invoke(isSearch: Boolean) {
        presenter.setSectionVisible(1, isSearch)
    }
}
