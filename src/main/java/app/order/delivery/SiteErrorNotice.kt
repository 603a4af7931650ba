/*
 * Builds one shared site-failure notification, reused by the site loading error paths.
 */
package app.order.delivery

import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R

object SiteErrorNotice {
    val failureNotification = Notification.Builder(R.string.Error_Site_Failure_Body).build()
}
