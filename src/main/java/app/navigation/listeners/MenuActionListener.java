/*
 * Callback passed to the order-setup flow when the drawer's order row is tapped. Both onNavigate
 * and onCancel reset the row's clearBackStack flag, which the fragment sets before starting the
 * flow, and redraw the list. onNavigate also closes the drawer and routes the activity to the
 * destination built from the event and args.
 */
package app.navigation.listeners;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;

import app.navigation.ActivityRouter;
import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;
import app.navigation.request.NavigationRequest;
import app.order.delivery.FlowStep;

public class MenuActionListener implements FlowStep.NavListener {
    public final NavigationMenuFragment navigationMenu;
    public final NavigationRequest menuItem;

    public MenuActionListener(NavigationMenuFragment navigationMenu,
                       NavigationRequest menuItem) {
        this.navigationMenu = navigationMenu;
        this.menuItem = menuItem;
    }

    /**
     * Closing with a null navigator only closes the drawer. The route comes from the fragment's
     * navigationMapper, and navigation is skipped when getBaseActivity returns null.
     */
    @Override public void onNavigate(final NavEvent event, final BaseArgs args) {
        menuItem.clearBackStack = false;
        navigationMenu.drawerAdapter.notifyDataSetChanged();
        if (navigationMenu.getBaseActivity() != null) {
            navigationMenu.getBaseActivity().closeNavigationDrawer(null);
        }
        BaseFragment fragment = navigationMenu;
        ActivityRouter activityRouter = fragment.navigationMapper.buildDestination(event, args);
        BaseActivity activity = fragment.getBaseActivity();
        if (activity != null) {
            activity.navigationManager.navigateToTarget(activity, activityRouter, false);
        }
    }

    @Override public void onNotify(Notification notification) {
        navigationMenu.showNotification(notification, false, null, false);
    }

    /**
     * Resets the flag and redraws the list without closing the drawer or navigating.
     */
    @Override public void onCancel() {
        menuItem.clearBackStack = false;
        navigationMenu.drawerAdapter.notifyDataSetChanged();
    }
}
