package app.launch;

import com.norsarel.ao.core.control.tasker.launch.ILoadStringsTasker;
import com.norsarel.ao.core.ui.launch.LaunchActivity$1;

/**
 * Marks strings as attempted before re-checking startup readiness, so the check sees the new
 * state.
 */
public final class StringsLoadedCallback implements ILoadStringsTasker.LoadStringsCallback {

  public final LaunchActivity$1 launchActivityCallback;

  public StringsLoadedCallback(LaunchActivity$1 outerLaunchActivity) {
    this.launchActivityCallback = outerLaunchActivity;
  }

  @Override
  public void onComplete() {
    // Set true even on failure; startup waits for an attempt, not for success.
    launchActivityCallback.this$0.stringsLoadAttempted = true;
    launchActivityCallback.this$0.continueStartupIfReady();
  }
}
