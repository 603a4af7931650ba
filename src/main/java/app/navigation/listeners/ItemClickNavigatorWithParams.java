package app.navigation.listeners;

import app.navigation.NavEvent;
import app.navigation.args.LinkDynamicArgs;
import app.navigation.request.NavigationRequest;

import com.norsarel.ao.core.ui.base.activity.BaseDrawerManager;
import com.norsarel.ao.core.ui.base.fragment.BaseFragment;

// Opens the clicked item's target with its link arguments once the drawer has closed.
public final class ItemClickNavigatorWithParams implements BaseDrawerManager.NavigationDrawerCloseListener {
    public final NavigationMenuFragment.ItemClickListener listener;
    public final NavigationRequest                        item;

    public ItemClickNavigatorWithParams(NavigationMenuFragment.ItemClickListener listener, NavigationRequest item) {
        this.listener = listener;
        this.item = item;
    }

    /**
     * Same as the plain navigator, but forwards the item's link arguments, which may be null if
     * the item has none.
     */
    @Override
    public final void navigate() {
        BaseFragment fragment = listener.fragment;
        NavEvent navEvent = item.navEvent;
        LinkDynamicArgs linkArgs = item.linkArgs;
        int menuState = NavigationMenuFragment.menuState;
        fragment.navigateToTargetFromInitiator(navEvent, linkArgs, false);
    }
}
