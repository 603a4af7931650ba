/*
 * Hands a URI from DeepLinkActivity over to LaunchActivity, then closes DeepLinkActivity so only
 * LaunchActivity remains.
 */
package app.launch;

import android.content.Intent;
import android.net.Uri;

import com.norsarel.ao.core.ui.launch.DeepLinkActivity;
import com.norsarel.ao.core.ui.launch.LaunchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Creates LaunchActivity with the given Uri for deep link processing. */
public final class LaunchActivityWithUri implements Function1<Uri, Unit> {

  public final DeepLinkActivity deepLinkActivity;

  public LaunchActivityWithUri(DeepLinkActivity deepLinkActivity) {
    this.deepLinkActivity = deepLinkActivity;
  }

  @Override
  public Unit invoke(Uri uri) {
    Intent launchIntent = new Intent(deepLinkActivity, LaunchActivity.class);
    launchIntent.setData(uri);
    // The no-animation flag suppresses the window transition, so the handoff looks like a single
    // screen.
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

    deepLinkActivity.startActivity(launchIntent);
    // Finishing after the start leaves LaunchActivity as the screen the user sees.
    deepLinkActivity.finish();

    return Unit.INSTANCE;
  }
}
