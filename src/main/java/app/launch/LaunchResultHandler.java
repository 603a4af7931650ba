/*
 * Kotlin function used as a result callback for LaunchActivity; both branches end in
 * navigateAndFinish, so LaunchActivity closes whichever destination is chosen.
 */
package app.launch;

import app.navigation.ActivityRouter;
import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.launch.LaunchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Navigates to the given destination if it is non-null; otherwise navigates to the
 * launch-finished destination.
 */
public final class LaunchResultHandler implements Function1<ActivityRouter, Unit> {

  public final LaunchActivity launchActivity;

  public LaunchResultHandler(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public Unit invoke(ActivityRouter destination) {
    if (destination != null) {
      launchActivity.navigateAndFinish(destination);
    } else {
      // A null destination falls back to the plain launch-finished route with no extra arguments,
      // unlike LaunchNotificationHandler, which can attach an error.
      launchActivity.navigateAndFinish(
          launchActivity.navigationMapper.getDestination(NavEvent.LAUNCH_FINISHED));
    }
    return Unit.INSTANCE;
  }
}
