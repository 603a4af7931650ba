/*
 * Shows each notification posted to the view model on the order page fragment. It then clears the
 * value to null so that re-observing does not show it again.
 */
package app.ordering.selection

import androidx.lifecycle.Observer
import com.norsarel.ao.core.ui.base.model.BaseViewModel
import com.norsarel.ao.core.ui.base.popup.Notification

class NotificationObserver(private val mFragment: OrderPageFragment, private val mViewModel: BaseViewModel) : Observer<Notification> {
    override fun onChanged(notification: Notification?) {
        if (notification != null) {
            mFragment.showNotification(notification, false, null, false)

            mViewModel.notification.value = null
        }
    }
}
