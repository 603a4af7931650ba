package app.launch;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.launch.LaunchActivity$3;

/**
 * Clears the waiting state before navigating to the launch-finished destination.
 */
public final class LaunchFinishedAction implements Notification.OnActionListener {
  public final LaunchActivity$3 launchActivityCallback;

  public LaunchFinishedAction(LaunchActivity$3 launchActivityCallback) {
    this.launchActivityCallback = launchActivityCallback;
  }

  @Override
  public void onAction() {
    // Reset first so the order waiting flag is already off once navigation starts.
    launchActivityCallback.this$0.orderButler.setWaitingForResponseState(false);
    launchActivityCallback.this$0.navigationManager.navigateToTarget(
        launchActivityCallback.this$0,
        launchActivityCallback.this$0.navigationMapper.getDestination(
            NavEvent.LAUNCH_FINISHED),
        true);
  }
}
