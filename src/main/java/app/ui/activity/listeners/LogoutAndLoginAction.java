/*
 * Action that logs the user out when authenticated and then always routes to the login landing
 * target; unauthenticated users skip the logout but still navigate.
 */
package app.ui.activity.listeners;

import app.navigation.ActivityRouter;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class LogoutAndLoginAction implements Notification.OnActionListener {

    public final BaseActivity activity;

    public LogoutAndLoginAction(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        BaseActivity baseActivity = this.activity;
        // Checking authentication first means logout is not called when there is no signed-in
        // user.
        if(baseActivity.customerButler.isUserAuthenticated()) {
           baseActivity.logoutTasker.logout();
        }

        // Routes to target 9 named LoginLandingFragment.
        baseActivity.navigationManager.navigateToTarget(baseActivity, new ActivityRouter(9, "LoginLandingFragment"), false);
    }
}
