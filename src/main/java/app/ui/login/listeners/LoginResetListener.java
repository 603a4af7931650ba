/*
 * Notification action that resets a Facebook login. It first drops the tasker's stored
 * loginResult, then logs out through the tasker's Facebook helper.
 */
package app.ui.login.listeners;

import com.norsarel.ao.core.control.tasker.alternatelogin.impl.FacebookLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class LoginResetListener implements Notification.OnActionListener {
    public final FacebookLoginTasker tasker;

    @Override
    public final void onAction() {
        FacebookLoginTasker tasker = this.tasker;
        tasker.loginResult = null;
        tasker.facebookLoginHelper.logOutOfFacebook();
    }

    public LoginResetListener(FacebookLoginTasker tasker) {
        this.tasker = tasker;
    }
}
