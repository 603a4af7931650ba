/*
 * Starts launch work: requests server time, prunes old cache entries, fetches the CDN URL, records
 * whether usable strings exist, and force-reloads settings.
 */
package app.launch;

import com.norsarel.ao.core.ui.launch.LaunchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchInitializer implements Function0<Unit> {
  public final LaunchActivity launchActivity;

  public LaunchInitializer(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public Unit invoke() {
    launchActivity.getServerTimeTasker.getServerTime();
    launchActivity.contentButler.cleanOldCacheEntries();
    launchActivity.getCdnUrlTasker.getCdnUrl(new CdnUrlReadyCallback(launchActivity));

    // True only when strings are loaded and not stale; loaded but stale gives false, so
    // CdnUrlReadyCallback would pass a completion callback.
    launchActivity.stringsLoadAttempted =
        launchActivity.stringsManager.hasLoadedStrings()
            && !launchActivity.stringsManager.areStringsStale();

    launchActivity.loadSettingsTasker.forceReloadSettings(launchActivity.loadSettingsCallback);
    return Unit.INSTANCE;
  }
}
