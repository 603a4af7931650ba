/*
 * Dismisses the popup window of a QuickActionBase when the window reports a touch outside it, and
 * lets other touches pass.
 */
package ui.quickaction;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public final class PopupDismissTouchListener implements View.OnTouchListener {
  public final QuickActionBase popup;

  public PopupDismissTouchListener(QuickActionBase popup) {
    this.popup = popup;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    QuickActionBase target = this.popup;
    Objects.requireNonNull(target);
    // Only a touch outside the popup (ACTION_OUTSIDE) dismisses it.
    if (motionEvent.getAction() != 4) {
      // False leaves the event to the popup's normal handling.
      return false;
    }
    target.popupWindow.dismiss();
    // True consumes the outside touch once the popup is dismissed.
    return true;
  }
}
