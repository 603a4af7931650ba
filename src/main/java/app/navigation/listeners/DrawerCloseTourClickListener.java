/*
 * Click handler that asks the fragment's base activity to close the navigation drawer, passing a
 * TourLinkNavigationListener built around the same fragment as the close listener.
 */
package app.navigation.listeners;

import android.view.View;

public final class DrawerCloseTourClickListener implements View.OnClickListener {
    public final NavigationMenuFragment        fragment;

    public DrawerCloseTourClickListener(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getBaseActivity().closeNavigationDrawer(new TourLinkNavigationListener(fragment));
    }
}
