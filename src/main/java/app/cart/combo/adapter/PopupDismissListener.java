/*
 * Closes the quick action bubble's popup window when the view it is attached to is tapped.
 */
package app.cart.combo.adapter;

import android.view.View;

import ui.quickaction.QuickActionBubble;

public final class PopupDismissListener implements View.OnClickListener {
  public final QuickActionBubble popup;

  public PopupDismissListener(QuickActionBubble popup) {
    this.popup = popup;
  }

  @Override
  public final void onClick(View v) {popup.popupWindow.dismiss();}
}
