/*
 * Runs when the CDN URL is ready: marks loading as started, loads strings if settings are already
 * loaded, and fetches the base design's available files.
 */
package app.launch;

import com.norsarel.ao.core.control.tasker.content.IGetCdnUrlTasker;
import com.norsarel.ao.core.ui.launch.LaunchActivity;

public final class CdnUrlReadyCallback implements IGetCdnUrlTasker.GetCdnUrlCallback {
  public final LaunchActivity launchActivity;

  public CdnUrlReadyCallback(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public void onCdnUrlReady() {
    launchActivity.hasStartedLoading = true;
    if (launchActivity.settingsLoaded) {
      // When stringsLoadAttempted is already true, null is passed, so no new callback marks
      // completion.
      launchActivity.loadStringsTasker.loadStrings(
          launchActivity.stringsLoadAttempted
              ? null
              : new LaunchStringsLoadedCallback(launchActivity));
    }
    launchActivity.getAvailableFilesTasker.getBaseDesignAvailableFiles(
        true, new AvailableFilesReadyCallback(launchActivity));
  }
}
