/*
 * Sets isAppReady before calling continueStartupIfReady so the check sees it, following the other
 * launch callbacks that set a flag and then re-check.
 */
package app.launch;

import com.norsarel.ao.core.ui.launch.LaunchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Marks LaunchActivity as ready and continues startup. */
public final class LaunchStateReadyAction implements Function0<Unit> {

  public final LaunchActivity launchActivity;

  public LaunchStateReadyAction(LaunchActivity launchActivity) {
    this.launchActivity = launchActivity;
  }

  @Override
  public Unit invoke() {
    launchActivity.isAppReady = true;
    launchActivity.continueStartupIfReady();
    return Unit.INSTANCE;
  }
}
