/*
 * Notification action that makes the activity holding the handler's fragment handle a back press,
 * just as a tap on the back key would.
 */
package app.ordering.selection;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class BackPressActionListener implements Notification.OnActionListener {

  public final ErrorHandler fragment;

  public BackPressActionListener(ErrorHandler fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAction() {
    fragment.fragment.getBaseActivity().onBackPressed();
  }
}
