/*
 * Notification cancel listener that restores the auto-select sections, passing its stored flag to
 * choose which sections show.
 */
package app.delivery.selection.callbacks

import com.norsarel.ao.core.ui.base.popup.Notification

class AutoSelectCancelAction(private val viewModel: DeliverySelectionViewModel, private val autoSelect: Boolean) : Notification.OnActionListener{
    override fun onAction() {
        DeliverySelectionViewModel.showAutoSelectSections(viewModel, autoSelect)
    }
}
