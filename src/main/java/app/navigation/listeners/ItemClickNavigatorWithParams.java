/*
 * Drawer close listener that holds the fragment and the clicked NavigationRequest, and on navigate
 * sends the request's target and screenSpec to the fragment with the last flag false.
 */
package app.navigation.listeners;

import app.navigation.NavEvent;
import app.navigation.args.LinkDynamicArgs;
import app.navigation.request.NavigationRequest;

import com.norsarel.ao.core.ui.base.activity.BaseDrawerManager;

// Opens the clicked item's target with its link arguments once the drawer has closed.
public final class ItemClickNavigatorWithParams implements BaseDrawerManager.NavigationDrawerCloseListener {
    public final NavigationMenuFragment fragment;
    public final NavigationRequest      item;

    public ItemClickNavigatorWithParams(NavigationMenuFragment fragment, NavigationRequest item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void navigate() {
        NavEvent navEvent = item.target;
        LinkDynamicArgs linkArgs = item.screenSpec;
        // Unlike ItemClickNavigator, which passes null here, this call forwards the item's
        // screenSpec as the link arguments.
        fragment.navigateToTargetFromInitiator(navEvent, linkArgs, false);
    }
}
