/*
 * Notification action that starts a Facebook login asking only for the email read permission. It
 * uses the Activity and FacebookLoginTasker given to its constructor, and keeps both in final
 * fields.
 */
package app.ui.login.listeners;

import android.app.Activity;

import app.locator.FacebookHandler;

import com.norsarel.ao.core.control.tasker.alternatelogin.impl.FacebookLoginTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;

import java.util.Collections;
import java.util.List;

import com.facebook.login.LoginManager;

public final class FacebookLoginListener implements Notification.OnActionListener {
    public final Activity activity;
    public final FacebookLoginTasker tasker;

    @Override
    public final void onAction() {
        FacebookLoginTasker tasker = this.tasker;
        Activity activity = this.activity;
        FacebookHandler facebookLoginHelper = tasker.facebookLoginHelper;
        List permissions = Collections.singletonList("email");
        // When the tasker's core configuration has Facebook disabled, the tap does nothing.
        // Otherwise LoginManager starts the login from the stored Activity.
        if (facebookLoginHelper.coreConfiguration.isFacebookEnabled()) {
            LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
        }
    }

    public FacebookLoginListener(FacebookLoginTasker tasker, Activity activity) {
        this.tasker = tasker;
        this.activity = activity;
    }
}
