/*
 * When an asynchronous lookup reports failure, falls back to handling the deep link from the
 * intent's own data URI, so a failure does not stop deep link handling.
 */
package app.launch;

import android.content.Intent;

import com.google.android.gms.tasks.OnFailureListener;
import com.norsarel.ao.core.ui.launch.DeepLinkActivity;

public final class DeepLinkFailureListener implements OnFailureListener {
  public final DeepLinkActivity deepLinkActivity;
  public final Intent intent;

  public DeepLinkFailureListener(DeepLinkActivity deepLinkActivity, Intent intent) {
    this.deepLinkActivity = deepLinkActivity;
    this.intent = intent;
  }

  @Override
  public void onFailure(Exception e) {
    deepLinkActivity.handleDeepLink(intent.getData());
  }
}
