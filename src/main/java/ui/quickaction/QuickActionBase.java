/*
 * Holds the popup window, anchor view and window manager for quick-action popups; the constructor
 * makes outside touches dismiss the window.
 */
package ui.quickaction;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class QuickActionBase {
  public View anchorView;
  public PopupWindow popupWindow;
  public WindowManager windowManager;

  public QuickActionBase(Context context) {
    PopupWindow window = new PopupWindow(context);
    this.popupWindow = window;
    window.setTouchInterceptor(new PopupDismissTouchListener(this));
    // "window" is the value of Context.WINDOW_SERVICE.
    this.windowManager = (WindowManager) context.getSystemService("window");
  }
}
