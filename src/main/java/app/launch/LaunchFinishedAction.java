/*
 * Notification action that ends the launch flow: it clears the order waiting-for-response state,
 * then navigates to the launch-finished destination.
 */
package app.launch;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.launch.LaunchActivity;

public final class LaunchFinishedAction implements Notification.OnActionListener {
  public final LaunchActivity launchActivity;

  public LaunchFinishedAction(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public void onAction() {
    // The waiting state is reset first, so it is already false when navigation begins.
    launchActivity.orderButler.setWaitingForResponseState(false);
    launchActivity.navigationManager.navigateToTarget(
        launchActivity,
        launchActivity.navigationMapper.getDestination(
            NavEvent.LAUNCH_FINISHED),
        true);
  }
}
