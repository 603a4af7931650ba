/*
 * When the prompt's confirm button fires, onAction clears the login result the tasker holds. It
 * then starts a Facebook login from the held activity that asks only for the email read
 * permission. The activity stays referenced for as long as this listener lives.
 */
package app.ao.core.common.control.tasker.login.facebook;

import android.app.Activity;

import com.facebook.login.LoginManager;
import com.norsarel.ao.core.control.tasker.alternatelogin.impl.FacebookLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;

import java.util.Collections;

/** Confirm action of the Facebook email prompt: asks again for the email permission that was denied. */
public class ConfirmEmailPromptAction implements Notification.OnActionListener {

    private final FacebookLoginTasker tasker;
    private final Activity activity;

    public ConfirmEmailPromptAction(FacebookLoginTasker tasker, Activity activity) {
        this.tasker = tasker;
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The result callback registered by the tasker's login receives the new result.
        tasker.loginResult = null;
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("email"));
    }
}
