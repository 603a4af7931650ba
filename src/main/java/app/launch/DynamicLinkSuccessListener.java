package app.launch;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.norsarel.ao.core.ui.launch.DeepLinkActivity;

/**
 * Uses the resolved dynamic link when present, otherwise the data Uri of the original intent.
 */
public final class DynamicLinkSuccessListener implements OnSuccessListener<c.h.b.i.b> {
  public final DeepLinkActivity deepLinkActivity;
  public final Intent intent;

  public DynamicLinkSuccessListener(DeepLinkActivity deepLinkActivity, Intent intent) {
    this.deepLinkActivity = deepLinkActivity;
    this.intent = intent;
  }

  @Override
  public void onSuccess(c.h.b.i.b pendingDynamicLinkData) {
    // A null result means no pending dynamic link, so the intent's own data is used.
    if (pendingDynamicLinkData != null) {
      // A pending dynamic link without a deep link yields a null Uri
      c.h.b.i.c.a dynamicLinkData = pendingDynamicLinkData.a;
      Uri deepLink = null;
      if (dynamicLinkData != null) {
        String deepLinkString = dynamicLinkData.f;
        if (deepLinkString != null) {
          deepLink = Uri.parse(deepLinkString);
        }
      }
      deepLinkActivity.handleDeepLink(deepLink);
    } else {
      deepLinkActivity.handleDeepLink(intent.getData());
    }
  }
}
