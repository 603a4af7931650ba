/*
 * Action for a launch notification: in dev builds it opens the dev settings screen, otherwise it
 * closes LaunchActivity.
 */
package app.launch;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.launch.LaunchActivity;

public final class DevBuildActionListener implements Notification.OnActionListener {
  public final LaunchActivity launchActivity;

  public DevBuildActionListener(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public void onAction() {
    // The branch is chosen on each call from coreConfiguration, not when the listener is built.
    if (launchActivity.coreConfiguration.isDevBuild()) {
      launchActivity.navigationManager.navigateToTarget(
          launchActivity,
          launchActivity.navigationMapper.getDestination(NavEvent.ROOT_DEV_SETTINGS_SELECTED),
          true);
    } else {
      launchActivity.finish();
    }
  }
}
