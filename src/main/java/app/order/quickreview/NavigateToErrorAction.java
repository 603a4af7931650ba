/*
 * Notification action that navigates the review fragment to the ERROR_STARTING_ORDER target
 * through its initiator-based navigation, passing null and true.
 */
package app.order.quickreview;

import app.navigation.NavEvent;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class NavigateToErrorAction implements Notification.OnActionListener {
    public final QuickOrderReviewFragment fragment;

    public NavigateToErrorAction(QuickOrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        fragment.navigateToTargetFromInitiator(NavEvent.ERROR_STARTING_ORDER, null, true);
    }
}
