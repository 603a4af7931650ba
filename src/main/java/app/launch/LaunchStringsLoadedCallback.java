/*
 * Completion callback for a string load, passed by CdnUrlReadyCallback: it marks strings as
 * attempted on LaunchActivity, then re-runs continueStartupIfReady.
 */
package app.launch;

import com.norsarel.ao.core.control.tasker.launch.ILoadStringsTasker;
import com.norsarel.ao.core.ui.launch.LaunchActivity;

public final class LaunchStringsLoadedCallback implements ILoadStringsTasker.LoadStringsCallback {
  public final LaunchActivity launchActivity;

  public LaunchStringsLoadedCallback(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public void onComplete() {
    launchActivity.stringsLoadAttempted = true;
    launchActivity.continueStartupIfReady();
  }
}
