/*
 * Runnable that reads the fragment's menu list each time it runs and sets footerLayout's elevation
 * to either 0 or the nav_drawer_footer_layout_elevation dimension.
 */
package app.navigation.listeners;

import android.view.View;

import com.unionjoints.engage.R;

// Drops the footer shadow once the last menu item is fully visible.
public final class FooterElevationUpdater implements Runnable {
    public final NavigationMenuFragment    fragment;

    public FooterElevationUpdater(NavigationMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.menuListView == null) return;
        int lastVisible = fragment.menuListView.getLastVisiblePosition();
        View bottomChild = fragment.menuListView.getChildAt(lastVisible);
        // atBottom needs three things: a child view to exist, the last visible position to be the
        // final adapter item, and that child's bottom to lie within the list height.
        boolean atBottom = (bottomChild != null)
                && fragment.menuListView.getLastVisiblePosition() == fragment.menuListView.getCount() - 1
                && bottomChild.getBottom() <= fragment.menuListView.getHeight();

        // getResources is reached only while the fragment is attached, since calling it on a
        // detached fragment throws IllegalStateException.
        if (fragment.isAdded()) {
            if (atBottom) {
                fragment.footerLayout.setElevation(0);
            } else {
                fragment.footerLayout.setElevation(fragment.getResources().getDimensionPixelSize(R.dimen.nav_drawer_footer_layout_elevation));
            }
        }

    }
}
