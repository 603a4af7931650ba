/*
 * Touch listener that enables pull-to-refresh only while the scroll view sits at its top.
 */
package loyalty.barcode;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {
  public final BarcodeFragment fragment;

  public ScrollTouchListener(BarcodeFragment fragment) {
    this.fragment = fragment;
  }

  @SuppressLint("ClickableViewAccessibility") @Override public final boolean onTouch(View v, MotionEvent event) {
    this.fragment.refreshLayout.setEnabled(this.fragment.scrollView.getScrollY() == 0);
    // Returns false, so the touch still reaches the view's normal handling, such as scrolling.
    return false;
  }
}
