package app.navigation.listeners;

import app.navigation.NavEvent;
import app.navigation.request.NavigationRequest;

import com.norsarel.ao.core.ui.base.activity.BaseDrawerManager;

// Opens the clicked item's target once the drawer has closed.
public final class ItemClickNavigator implements BaseDrawerManager.NavigationDrawerCloseListener {
    public final NavigationMenuFragment fragment;
    public final NavigationRequest      item;

    public ItemClickNavigator(NavigationMenuFragment fragment, NavigationRequest item) {
        this.fragment = fragment;
        this.item = item;
    }

    /**
     * Runs after the drawer closes and passes no link arguments, with the final flag false.
     */
    @Override
    public final void navigate() {
        NavEvent navEvent = item.target;
        fragment.navigateToTargetFromInitiator(navEvent, null, false);
    }
}
