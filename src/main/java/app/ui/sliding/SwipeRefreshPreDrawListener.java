/*
 * Before the sliding swipe-refresh layout draws, it unregisters the stored pre-draw listener,
 * restores the saved x fraction through setXFraction, and returns true to keep the frame.
 */
package app.ui.sliding;

import android.view.ViewTreeObserver;

import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingSwipeRefreshLayout;

public final class SwipeRefreshPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final SlidingSwipeRefreshLayout layout;

  public SwipeRefreshPreDrawListener(SlidingSwipeRefreshLayout layout) {
    this.layout = layout;
  }

  @Override
  public final boolean onPreDraw() {
    layout.getViewTreeObserver().removeOnPreDrawListener(layout.preDrawListener);
    layout.setXFraction(layout.xFraction);
    return true;
  }
}
