/*
 * Runs just before the sliding constraint layout draws. It unregisters the layout's stored
 * pre-draw listener, reapplies the saved x fraction once layout has run, and returns true so the
 * frame still draws.
 */
package app.ui.sliding;

import android.view.ViewTreeObserver;

import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingConstraintLayout;

public final class ConstraintLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final SlidingConstraintLayout layout;

  public ConstraintLayoutPreDrawListener(SlidingConstraintLayout layout) {
    this.layout = layout;
  }

  @Override
  public final boolean onPreDraw() {
    layout.getViewTreeObserver().removeOnPreDrawListener(layout.preDrawListener);
    layout.setXFraction(layout.xFraction);
    return true;
  }
}
