/*
 * Receives a resolved deep link during launch and always leaves LaunchActivity through
 * navigateAndFinish, going to the resolved route or else to the launch-finished destination.
 */
package app.launch;

import app.checkin.payment.DeepLinkHandler;
import app.navigation.ActivityRouter;
import app.navigation.NavEvent;
import app.navigation.args.DeepLinkClosedArgs;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.launch.LaunchActivity;

public final class LaunchNotificationHandler implements DeepLinkHandler.DeepLinkCallback {
  public final LaunchActivity launchActivity;

  public LaunchNotificationHandler(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public void onDeepLinkResolved(ActivityRouter activityRouter, Notification errorNotification) {
    if (activityRouter != null) {
      launchActivity.navigateAndFinish(activityRouter);
    } else {
      // Without a route, an error notification is wrapped in DeepLinkClosedArgs for the
      // launch-finished destination; with no notification, the plain destination is used.
      launchActivity.navigateAndFinish(
          errorNotification != null
              ? launchActivity.navigationMapper.buildDestination(
                  NavEvent.LAUNCH_FINISHED, new DeepLinkClosedArgs(errorNotification))
              : launchActivity.navigationMapper.getDestination(NavEvent.LAUNCH_FINISHED));
    }
  }
}
