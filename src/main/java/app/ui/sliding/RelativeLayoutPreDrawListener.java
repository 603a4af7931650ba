/*
 * On the sliding relative layout's pre-draw pass, it removes the layout's stored listener and
 * reapplies the saved x fraction, returning true so drawing goes ahead.
 */
package app.ui.sliding;

import android.view.ViewTreeObserver;

import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingRelativeLayout;

public final class RelativeLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  public final SlidingRelativeLayout layout;

  public RelativeLayoutPreDrawListener(SlidingRelativeLayout layout) {
    this.layout = layout;
  }

  @Override
  public final boolean onPreDraw() {
    layout.getViewTreeObserver().removeOnPreDrawListener(layout.preDrawListener);
    layout.setXFraction(layout.xFraction);
    return true;
  }
}
