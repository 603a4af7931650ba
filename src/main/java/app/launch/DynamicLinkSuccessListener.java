/*
 * Handles a successful dynamic link fetch for DeepLinkActivity, passing either the dynamic link or
 * the intent's data URI to handleDeepLink.
 */
package app.launch;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.norsarel.ao.core.ui.launch.DeepLinkActivity;

public final class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
  public final DeepLinkActivity deepLinkActivity;
  public final Intent intent;

  public DynamicLinkSuccessListener(DeepLinkActivity deepLinkActivity, Intent intent) {
    this.deepLinkActivity = deepLinkActivity;
    this.intent = intent;
  }

  @Override
  public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
    if (pendingDynamicLinkData != null) {
      // A pending dynamic link without a deep link yields a null Uri
      deepLinkActivity.handleDeepLink(pendingDynamicLinkData.getLink());
    } else {
      // A null result means no dynamic link was pending, so the intent's own URI is used, as on
      // failure.
      deepLinkActivity.handleDeepLink(intent.getData());
    }
  }
}
