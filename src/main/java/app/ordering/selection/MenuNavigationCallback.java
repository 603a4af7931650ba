/*
 * Flow listener for the menu selection screen. Every outcome first hides the loading widget and
 * shows the list again. A notification is then shown by the fragment, and a cancel only restores
 * the list. A navigation event is mapped to a router and handed to the activity's navigation
 * manager.
 */
package app.ordering.selection;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;

import app.navigation.ActivityRouter;
import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;
import app.order.delivery.FlowStep;

public class MenuNavigationCallback implements FlowStep.NavListener {

    public final MenuSelectionFragment fragment;

    public MenuNavigationCallback(MenuSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotify(Notification notification) {
        fragment.setLoadingVisible(false);
        fragment.showNotification(notification, false, null, false);
    }

    @Override
    public void onCancel() {
        fragment.setLoadingVisible(false);
    }

    @Override
    public void onNavigate(NavEvent navEvent, BaseArgs args) {
        fragment.setLoadingVisible(false);

        ActivityRouter router = fragment.navigationMapper.mapToRouter(navEvent, args);

        BaseActivity activity = fragment.getBaseActivity();

        // getBaseActivity can return null once the fragment is detached. Navigation is then
        // dropped, but the loading state has already been cleared.
        if (activity != null) {
            activity.navigationManager.navigateToTarget(activity, router, false);
        }
    }
}
