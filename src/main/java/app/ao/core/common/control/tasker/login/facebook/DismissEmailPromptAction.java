/*
 * When the prompt is dismissed, onAction clears the tasker's held login result before having the
 * tasker's helper log out of Facebook, so the tasker keeps no result from that login.
 */
package app.ao.core.common.control.tasker.login.facebook;

import com.norsarel.ao.core.control.tasker.alternatelogin.impl.FacebookLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;

/** Dismiss action of the Facebook email prompt: drops the login result and logs out of Facebook. */
public class DismissEmailPromptAction implements Notification.OnActionListener {

    private final FacebookLoginTasker tasker;

    public DismissEmailPromptAction(FacebookLoginTasker tasker) {
        this.tasker = tasker;
    }

    @Override
    public void onAction() {
        tasker.loginResult = null;
        tasker.facebookLoginHelper.logOutOfFacebook();
    }
}
