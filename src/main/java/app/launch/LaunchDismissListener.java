/*
 * Handles the permission priming dialog closing: depth zero closes LaunchActivity; any other depth
 * clears permissionDialogShown and resumes startup.
 */
package app.launch;

import app.permission.priming.PermissionPrimingDialog;

import com.norsarel.ao.core.ui.launch.LaunchActivity;

public final class LaunchDismissListener implements PermissionPrimingDialog.DismissListener {
  public final LaunchActivity launchActivity;

  public LaunchDismissListener(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public void onDismiss(int depth) {
    if (depth == 0) {
      launchActivity.finish();
    } else {
      // Cleared before continuing, so the startup check sees the dialog as gone.
      launchActivity.permissionDialogShown = false;
      launchActivity.continueStartupIfReady();
    }
  }
}
