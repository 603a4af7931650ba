/*
 * Packs a notification's body text into the inherited navigation bundle under
 * deep_link_site_closed_message.
 */
package app.navigation.args

import app.navigation.args.base.BaseArgs
import com.norsarel.ao.core.ui.base.popup.Notification

class DeepLinkClosedArgs(notification: Notification) : BaseArgs() {

    init {
        bundle.putString("deep_link_site_closed_message", notification.bodyText)
    }

}
