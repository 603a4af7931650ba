/*
 * Notification action that confirms checkout with the fragment's site, payment and submit
 * callback, the same call EditTimeClickListener makes when the time is unchanged.
 */
package app.order.quickreview;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class SubmitOrderAction implements Notification.OnActionListener {
    public final QuickOrderReviewCallback actions;

    public SubmitOrderAction(QuickOrderReviewCallback actions) {
        this.actions = actions;
    }

    @Override
    public void onAction() {
        QuickOrderReviewFragment fragment = actions.fragment;
        fragment.submitOrderCoordinator.confirmCheckout(fragment.site, fragment.payment, fragment.submitCallback);
    }
}
