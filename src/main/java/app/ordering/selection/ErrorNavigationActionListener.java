/*
 * Notification action that sends the time selection fragment on to the target for an error
 * starting the order, with no arguments and the flag set to true.
 */
package app.ordering.selection;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class ErrorNavigationActionListener implements Notification.OnActionListener {

  public final TimeSelectionFragment fragment;

  public ErrorNavigationActionListener(TimeSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAction() {
    fragment.navigateToTargetFromInitiator(NavEvent.ERROR_STARTING_ORDER, null, true);
  }
}
