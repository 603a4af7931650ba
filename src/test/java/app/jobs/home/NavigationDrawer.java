/*
 * Works the navigation drawer the way a user does. open finds the toolbar's drawer toggle by its
 * content description and taps it, falling back to opening the drawer layout directly. pick opens
 * the drawer, scrolls the menu list to the row whose target matches, and taps that row. Both read
 * AppDriver's current activity and settle after any change made directly in code.
 */
package app.jobs.home;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import androidx.core.view.GravityCompat;
import app.navigation.NavEvent;
import app.navigation.listeners.NavigationMenuFragment;
import app.start.AppDriver;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.unionjoints.engage.R;
import java.util.ArrayList;

/** The navigation drawer as a user works it: opened by its toggle, then a drawn row tapped. */
public final class NavigationDrawer {

    private NavigationDrawer() {
    }

    /**
     * Opens the drawer with the page's drawer toggle; a page without one is opened as the swipe from the screen's
     * edge opens it. The drawer slides open in the frames that follow.
     */
    public static NavigationMenuFragment open(AppDriver app) {
        View toggle = toggle(app);
        if (toggle == null) {
            ((BaseActivity) app.current).mDrawerManager.mDrawerLayout.openDrawer(GravityCompat.START);
            app.settle();
        } else {
            app.tap(toggle);
        }
        return app.fragment(NavigationMenuFragment.class);
    }

    /** The drawer toggle shown in the page's toolbar, or null. */
    public static View toggle(AppDriver app) {
        ArrayList<View> toggles = new ArrayList<>();
        app.current.getWindow().getDecorView().findViewsWithText(toggles,
                app.current.getString(R.string.content_description_open_navigation_menu), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Views that match but are not shown are dropped, so only a visible toggle counts.
        toggles.removeIf(v -> !v.isShown());
        return toggles.isEmpty() ? null : toggles.get(0);
    }

    /** Opens the drawer and taps its row for the target; the app goes there once the drawer has closed. */
    public static Activity pick(AppDriver app, NavEvent target) {
        NavigationMenuFragment drawer = open(app);
        ListView list = drawer.menuListView;
        for (int i = 0; i < drawer.menuItems.size(); i++) {
            if (drawer.menuItems.get(i).target == target) {
                // A row outside the visible range has no child view, so the list is first scrolled
                // to select it.
                if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
                    list.setSelection(i);
                    app.settle();
                }
                // ListView children are numbered from the first visible position. For example, row
                // 7 with first visible position 3 is child 4.
                return app.tap(list.getChildAt(i - list.getFirstVisiblePosition()));
            }
        }
        throw new AssertionError("no drawer row for " + target + " in " + drawer.menuItems);
    }
}
