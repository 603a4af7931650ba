/*
 * Notification action with the same effect as HideLoadingAction: it turns off loading on the
 * fragment held by the given callback.
 */
package app.order.quickreview;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class HideLoadingOnDismissAction implements Notification.OnActionListener {
    public final QuickOrderReviewCallback actions;

    public HideLoadingOnDismissAction(QuickOrderReviewCallback actions) {
        this.actions = actions;
    }

    @Override
    public void onAction() {
        actions.fragment.setLoading(false);
    }
}
