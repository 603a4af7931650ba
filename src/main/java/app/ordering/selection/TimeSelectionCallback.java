/*
 * Flow listener for the time selection screen. On cancel or navigation it returns the continue
 * button to state 0. It shows notifications through the fragment and leaves the button at state 2
 * while they show. A navigation event is mapped to a router and handed to the activity's
 * navigation manager.
 */
package app.ordering.selection;

import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.base.popup.Notification;

import app.navigation.ActivityRouter;
import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;
import app.order.delivery.FlowStep;

public class TimeSelectionCallback implements FlowStep.NavListener {

    public final TimeSelectionFragment fragment;


    public TimeSelectionCallback(TimeSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        fragment.continueButton.setButtonRightState(0);
    }

    @Override
    public void onNotify(Notification notification) {
        fragment.showNotification(notification, false, null, false);
    }

    @Override
    public void onNavigate(NavEvent targetEvent, BaseArgs args) {
        fragment.continueButton.setButtonRightState(0);

        ActivityRouter router = fragment.navigationMapper.mapToRouter(targetEvent, args);

        BaseActivity activity = fragment.getBaseActivity();

        // getBaseActivity can return null once the fragment is no longer attached. The router is
        // then built but not used, and the button has already been reset.
        if (activity != null) {
            activity.navigationManager.navigateToTarget(activity, router, false);
        }
    }
}
