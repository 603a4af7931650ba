package app.navigation.listeners;

import app.navigation.NavEvent;
import app.navigation.request.NavigationRequest;

import com.norsarel.ao.core.ui.base.activity.BaseDrawerManager;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;

// Opens the clicked item's target once the drawer has closed.
public final class ItemClickNavigator implements BaseDrawerManager.NavigationDrawerCloseListener {
    public final NavigationMenuFragment.ItemClickListener listener;
    public final NavigationRequest                        item;

    public ItemClickNavigator(NavigationMenuFragment.ItemClickListener listener, NavigationRequest item) {
        this.listener = listener;
        this.item = item;
    }

    /**
     * Runs after the drawer closes and passes no link arguments, with the final flag false; the
     * menu state read here is not used.
     */
    @Override
    public final void navigate() {
        BaseFragment fragment = listener.fragment;
        NavEvent navEvent = item.navEvent;
        int menuState = NavigationMenuFragment.menuState;
        fragment.navigateToTargetFromInitiator(navEvent, null, false);
    }
}
