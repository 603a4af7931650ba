/*
 * Marks strings as attempted on LaunchActivity and re-runs continueStartupIfReady when a string
 * load completes; its body matches LaunchStringsLoadedCallback's.
 */
package app.launch;

import com.norsarel.ao.core.control.tasker.launch.ILoadStringsTasker;
import com.norsarel.ao.core.ui.launch.LaunchActivity;

public final class StringsLoadedCallback implements ILoadStringsTasker.LoadStringsCallback {

  public final LaunchActivity launchActivity;

  public StringsLoadedCallback(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public void onComplete() {
    launchActivity.stringsLoadAttempted = true;
    launchActivity.continueStartupIfReady();
  }
}
