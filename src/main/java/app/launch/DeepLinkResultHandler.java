/*
 * Receives a resolved deep link for DeepLinkActivity, starts the routed activity if an intent can
 * be built, and closes DeepLinkActivity in every case.
 */
package app.launch;

import android.content.Intent;

import app.checkin.payment.DeepLinkHandler;
import app.navigation.ActivityRouter;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.launch.DeepLinkActivity;
import com.unionjoints.engage.R;

public final class DeepLinkResultHandler implements DeepLinkHandler.DeepLinkCallback {
  public final DeepLinkActivity activity;

  public DeepLinkResultHandler(DeepLinkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDeepLinkResolved(ActivityRouter activityRouter, Notification errorNotification) {
    if (activityRouter != null) {
      Intent nextIntent = activityRouter.toIntent(activity);
      // toIntent may return null; then nothing starts but the activity still finishes, as it also
      // does for a null router, where errorNotification goes unused.
      if (nextIntent != null) {
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        nextIntent.putExtras(activityRouter.extras);
        activity.startActivity(nextIntent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      }
    }
    activity.finish();
  }
}
