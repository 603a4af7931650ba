/*
 * Handles completion of the available-files lookup during launch: sets startupDone on the shared
 * LaunchActivity, starts a prioritized background image load, then lets the activity re-check
 * whether startup can proceed.
 */
package app.launch;

import com.norsarel.ao.core.control.tasker.content.IGetAvailableFilesTasker;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import com.unionjoints.engage.R;

public final class AvailableFilesReadyCallback implements IGetAvailableFilesTasker.GetAvailableFilesCallback {
  public final LaunchActivity launchActivity;

  public AvailableFilesReadyCallback(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public void onCompletion() {
    launchActivity.startupDone = true;
    // Falls back to the global background image name, and shows the splash drawable as a
    // placeholder until an image arrives.
    launchActivity.imageLoader.load(
        ImageLoadConfig.newBuilder()
            .setImageName(launchActivity.getString(R.string.image_name_home_background))
            .setBackupImageName(
                launchActivity.getResources().getString(R.string.image_name_global_background))
            .setPlaceholderDrawableResourceId(R.drawable.splash_background)
            .prioritize()
            .build());
    launchActivity.continueStartupIfReady();
  }
}
