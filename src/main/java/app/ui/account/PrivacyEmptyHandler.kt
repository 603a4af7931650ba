/*
 * Hides the progress bar when invoked, ignores the notification builder it receives, and shows the
 * no-content message only to unauthenticated users.
 */
package app.ui.account

import android.view.View
import com.norsarel.ao.core.ui.base.popup.Notification

class PrivacyEmptyHandler(
    private val fragment: PrivacyPolicyFragment
) : Function1<Notification.Builder, Unit> {
    override fun invoke(builder: Notification.Builder) {
        fragment.progressBar.visibility = View.GONE
        if (!fragment.customerButler.isUserAuthenticated) {
            fragment.noContentTextView.visibility = View.VISIBLE
        }
    }
}
