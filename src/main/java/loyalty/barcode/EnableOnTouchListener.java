/*
 * Touch listener that turns the fragment's pull-to-refresh layout back on for any touch on the
 * view it is set on.
 */
package loyalty.barcode;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class EnableOnTouchListener implements View.OnTouchListener {
  public final BarcodeFragment fragment;

  public EnableOnTouchListener(BarcodeFragment fragment) {
    this.fragment = fragment;
  }

  @SuppressLint("ClickableViewAccessibility") @Override public final boolean onTouch(View v, MotionEvent event) {
    this.fragment.refreshLayout.setEnabled(true);
    // Returning true consumes the event, so the view's own touch handling does not run.
    return true;
  }

}
