/*
 * Hooks the sliding linear layout's first pre-draw pass. It drops the layout's stored listener,
 * sets the x fraction from the saved value, and lets drawing continue.
 */
package app.ui.sliding;

import android.view.ViewTreeObserver;

import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingLinearLayout;

public final class LinearLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final SlidingLinearLayout layout;

  public LinearLayoutPreDrawListener(SlidingLinearLayout layout) {
    this.layout = layout;
  }

  @Override
  public final boolean onPreDraw() {
    layout.getViewTreeObserver().removeOnPreDrawListener(layout.preDrawListener);
    layout.setXFraction(layout.xFraction);
    return true;
  }
}
