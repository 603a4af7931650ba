/*
 * Kotlin function adapter that forwards a URI to handleDeepLink and returns Unit, so the
 * activity's handler can be passed where a Kotlin lambda is expected.
 */
package app.launch;

import android.net.Uri;

import com.norsarel.ao.core.ui.launch.DeepLinkActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Continues handling deep links using the given URI. */
public final class DeepLinkUriCallback implements Function1<Uri, Unit> {

  public final DeepLinkActivity deepLinkActivity;

  public DeepLinkUriCallback(DeepLinkActivity deepLinkActivity) {
    this.deepLinkActivity = deepLinkActivity;
  }

  @Override
  public Unit invoke(Uri uri) {
    deepLinkActivity.handleDeepLink(uri);
    return Unit.INSTANCE;
  }
}
