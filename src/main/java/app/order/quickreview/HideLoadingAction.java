/*
 * Notification action that turns off the review fragment's loading state, reaching the fragment
 * through the callback it was built with.
 */
package app.order.quickreview;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class HideLoadingAction implements Notification.OnActionListener {
    public final QuickOrderReviewCallback actions;

    public HideLoadingAction(QuickOrderReviewCallback actions) {
        this.actions = actions;
    }

    @Override
    public void onAction() {
        actions.fragment.setLoading(false);
    }
}
