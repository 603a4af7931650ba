/*
 * Fires before the sliding coordinator layout draws, removes the listener stored on that layout,
 * then reapplies its saved x fraction; returning true lets that frame draw.
 */
package app.ui.sliding;

import android.view.ViewTreeObserver;

import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingCoordinatorLayout;

public final class CoordinatorLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final SlidingCoordinatorLayout layout;

  public CoordinatorLayoutPreDrawListener(SlidingCoordinatorLayout layout) {
    this.layout = layout;
  }

  @Override
  public final boolean onPreDraw() {
    layout.getViewTreeObserver().removeOnPreDrawListener(layout.preDrawListener);
    layout.setXFraction(layout.xFraction);
    return true;
  }
}
