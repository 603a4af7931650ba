/*
 * Records which NavEvent started the navigation, as its ordinal, and whether the user is in the
 * order flow.
 */
package app.navigation.args;

import app.navigation.NavEvent;
import app.navigation.args.base.BaseArgs;

public class NavigationArgs extends BaseArgs {
    public NavigationArgs(NavEvent event, boolean isInOrderFlow) {
        super();
        // A null event leaves source_navigation_initiator absent instead of storing a sentinel
        // value.
        if (event != null) {
            bundle.putInt("source_navigation_initiator", event.ordinal());
        }
        bundle.putBoolean("in_order_flow", isInOrderFlow);
    }

}
