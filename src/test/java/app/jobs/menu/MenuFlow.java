/*
 * Shared helpers that take a started app to an open menu, then act on its screens as a user would.
 * openMenu loads site 1 through the sites tasker, fills the order setup butler, runs
 * OrderMenuPresenter.startOrder and hands the navigation event it gives to the driver.
 * serverSettings changes settings on the server and forces a reload, so it belongs before
 * openMenu. Each asynchronous step stores its callback's result in an AtomicReference and calls
 * app.settle before reading it. The view helpers walk the current window's decor view, consider
 * only visible views, and scroll lists by half their height until the text appears.
 */
package app.jobs.menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.cart.drawer.CartDrawerFragment;
import app.cart.summary.CartSummaryViewHolder;
import app.home.HomeFragment;
import app.menu.ui.AbstractMenuFragment;
import app.navigation.NavEvent;
import app.ui.item.customize.ALaCarteItemFragment;
import app.navigation.args.base.BaseArgs;
import app.order.delivery.FlowStep;
import app.order.delivery.OrderMenuPresenter;
import app.start.AppDriver;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IOrderSetupButler;
import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.settings.SettingsSet;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.norsarel.ao.core.ui.launch.LaunchActivity;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.RuntimeEnvironment;

/** Order setup done the way its last steps leave it (site 1, pickup, menu 1, in an hour), then the menu load. */
public final class MenuFlow {

    /**
     * Static helpers only, so no instances.
     */
    private MenuFlow() {
    }

    /**
     * Cast to the generated component, so tests can reach its provider fields directly.
     */
    public static DaggerEngageComponent component() {
        return (DaggerEngageComponent) EngageDaggerManager.getInjector();
    }

    /**
     * Starts the stand-in server and launches the app as ColdStartTest does, with the mock switch that points it at
     * the stand-in (the Application is created before a test's @Before sets the server setting).
     */
    public static AppDriver start() throws Exception {
        return AppDriver.startApp();
    }

    /** Sets company settings on the server (name, value, ...) and has the app load its settings again. */
    public static void serverSettings(AppDriver app, String... nameValues) {
        // Reads name and value pairs two at a time. An odd count leaves the last name without a
        // value and fails with an index exception.
        for (int i = 0; i < nameValues.length; i += 2) {
            app.server.state().setSetting(nameValues[i], nameValues[i + 1]);
        }
        // Holds the SettingsSet on success or the string "failed" on failure, so the assertion
        // message shows which came back. Null means no callback had run by the time settle
        // returned.
        AtomicReference<Object> loaded = new AtomicReference<>();
        component().provideLoadSettingsTaskerProvider.get().forceReloadSettings(new ILoadSettingsTasker.LoadSettingsCallback() {
            @Override
            public void onSuccess(SettingsSet settingsSet) {
                loaded.set(settingsSet);
            }

            @Override
            public void onFailure() {
                loaded.set("failed");
            }
        });
        app.settle();
        assertTrue("settings: " + loaded.get(), loaded.get() instanceof SettingsSet);
    }

    /** Picks site 1, pickup and menu 1 for an hour from now, runs OrderMenuPresenter.startOrder and follows its event. */
    public static void openMenu(AppDriver app) {
        // Order mode 1 with no delivery address is the pickup setup.
        openMenu(app, 1, null);
    }

    /** As {@link #openMenu(AppDriver)}, for the order mode (2 = delivery) and delivery address given. */
    public static void openMenu(AppDriver app, int orderMode, CustomerAddress address) {
        AtomicReference<Object> site = new AtomicReference<>();
        // The callback stores either the site result or the failure notification.
        component().provideLoadSitesTaskerProvider.get().loadSite(1, new ILoadSitesTasker.OnSiteLoadedCallback() {
            @Override
            public void onLoadSucceeded(NoloSiteResult result) {
                site.set(result);
            }

            @Override
            public void onLoadFailed(Notification notification) {
                site.set(notification);
            }
        });
        app.settle();
        // Only null fails here. A failure notification passes this check and then fails on the
        // cast to NoloSiteResult in the next step.
        assertNotNull(site.get());
        IOrderSetupButler setup = component().provideOrderSetupButlerProvider.get();
        setup.setSiteResult((NoloSiteResult) site.get());
        setup.setSelectedSiteId(1);
        setup.setOrderMode(orderMode);
        setup.setDeliveryLocation(address);
        setup.setMenuId(1);
        // 3_600_000 ms is 60 × 60 × 1000, one hour, and the same instant is passed as both order
        // times.
        long time = System.currentTimeMillis() + 3_600_000L;
        setup.setOrderTimes(time, time);
        // Holds {event, args} for navigation or {notification} alone, so the first element tells
        // which callback ran; onCancel leaves it null.
        AtomicReference<Object[]> next = new AtomicReference<>();
        new OrderMenuPresenter().startOrder(new FlowStep.NavListener() {
            @Override
            public void onNavigate(NavEvent navEvent, BaseArgs args) {
                next.set(new Object[] {navEvent, args});
            }

            @Override
            public void onNotify(Notification notification) {
                next.set(new Object[] {notification});
            }

            @Override
            public void onCancel() {
            }
        });
        app.settle();
        Object[] event = next.get();
        assertNotNull("menu load gave no event", event);
        // A notification in place of navigation fails with its own text, before the casts below
        // could fail.
        if (!(event[0] instanceof NavEvent)) {
            throw new AssertionError("menu load notified: " + event[0]);
        }
        // The driver carries out the navigation the presenter asked for, which brings up the menu
        // screen.
        app.navigate((NavEvent) event[0], (BaseArgs) event[1]);
    }

    /** Gives the menu's cart drawer, opened by a tap on the cart counter in the page's action bar unless already open. */
    public static CartDrawerFragment openCartDrawer(AppDriver app) {
        AbstractMenuFragment menu = app.fragment(AbstractMenuFragment.class);
        CartDrawerFragment drawer = app.fragment(CartDrawerFragment.class);
        assertNotNull(app.fragments().toString(), menu);
        // The counter is tapped only while the drawer is closed, so calling this twice leaves the
        // drawer open; the assert after it checks the end state either way.
        if (!drawer.drawerLayout.isDrawerOpen(android.view.Gravity.END)) {
            app.tap(menu.cartMenuItem.getActionView());
        }
        assertTrue("cart drawer not open", drawer.drawerLayout.isDrawerOpen(android.view.Gravity.END));
        return drawer;
    }

    /** The cart card's row on Home, scrolled to as the user does. */
    public static CartSummaryViewHolder cartCard(AppDriver app) {
        HomeFragment home = app.fragment(HomeFragment.class);
        // Keeps the last cart card's position if several are listed; -1 means there is none.
        int position = -1;
        for (int i = 0; i < home.cardsAdapter.visibleCards.size(); i++) {
            if (home.cardsAdapter.visibleCards.get(i) instanceof app.cart.summary.CartSummaryCard) {
                position = i;
            }
        }
        assertTrue("no cart card on Home: " + home.cardsAdapter.visibleCards, position >= 0);
        // Scrolled first because findViewHolderForAdapterPosition gives null for a position that
        // is not laid out.
        home.cardRecycler.scrollToPosition(position);
        app.settle();
        return (CartSummaryViewHolder) home.cardRecycler.findViewHolderForAdapterPosition(position);
    }

    /** Taps the sub-menu's row on the main menu, then the item's row, and gives the item's screen. */
    public static ALaCarteItemFragment openItem(AppDriver app, String subMenu, String menuItem) {
        tap(app, subMenu);
        tap(app, menuItem);
        ALaCarteItemFragment item = app.fragment(ALaCarteItemFragment.class);
        assertNotNull(app.fragments().toString(), item);
        return item;
    }

    /**
     * Taps the row showing the text, as the user does: the page's lists are scrolled to it in the window, and the
     * nearest view with a click listener around the text is tapped; a row of a list without its own listener is
     * tapped through its list.
     */
    public static void tap(AppDriver app, String text) {
        android.view.View shown = scrollTo(app, text);
        assertNotNull("no \"" + text + "\" on " + app.fragments() + ": " + app.texts(), shown);
        android.view.View target = shown;
        // Climbs from the text view to the first ancestor with a click listener. It stops instead
        // at a row whose parent is an AdapterView, because such taps go through the list. It ends
        // at null if the top is passed without finding either.
        while (target != null && !target.hasOnClickListeners() && !(target.getParent() instanceof android.widget.AdapterView)) {
            target = target.getParent() instanceof android.view.View ? (android.view.View) target.getParent() : null;
        }
        assertNotNull("\"" + text + "\" can't be tapped", target);
        app.tap(target);
    }

    /** Taps the view of the id in the list row showing the text (a row's edit button), and settles. */
    public static void tapIn(AppDriver app, String text, int id) {
        // Brings the row into view first; the result is unused because all matches are searched
        // below.
        scrollTo(app, text);
        List<android.view.View> shown = new java.util.ArrayList<>();
        // Gathers every matching shown text, since the same text can sit in several rows and only
        // one may hold a visible view of the id.
        findAll(app.current.getWindow().getDecorView(), text, shown);
        for (android.view.View v : shown) {
            // Climbs to the list row, the child of the AdapterView, so findViewById searches the
            // whole row; outside any list it climbs to the top of the tree.
            while (v.getParent() instanceof android.view.View && !(v.getParent() instanceof android.widget.AdapterView)) {
                v = (android.view.View) v.getParent();
            }
            android.view.View target = v.findViewById(id);
            // Only a visible view is tapped. A row whose edit button is hidden is skipped, and the
            // next match is tried.
            if (target != null && target.getVisibility() == android.view.View.VISIBLE) {
                app.tap(target);
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" with that view on " + app.fragments() + ": " + app.texts());
    }

    private static void findAll(android.view.View v, String text, List<android.view.View> out) {
        // Skips hidden subtrees entirely, so text inside an invisible or gone parent never
        // matches.
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        // The whole text must match exactly, case included.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                findAll(((android.view.ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** The first shown text view under the view whose text is the given one, or null. */
    public static android.view.View find(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        // Depth-first in child index order, so the first match found is returned.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The texts the current screen shows as the user reads it in the window: its lists and pages scrolled down half a
     * window at a time.
     */
    public static java.util.List<String> shownTexts(AppDriver app) {
        android.view.View root = app.current.getWindow().getDecorView();
        List<String> out = new java.util.ArrayList<>(app.texts());
        // Starts from what is already visible, then scrolls down up to 40 times, collecting the
        // texts after each frame. Texts seen on several turns appear more than once in the list.
        for (int turn = 0; turn < 40 && scroll(root, 1); turn++) {
            app.frame();
            out.addAll(app.texts());
        }
        return out;
    }

    /**
     * The shown text view of the text, the page's lists scrolled half a window at a time (down, then up) until it
     * shows, as the user does; or null.
     */
    public static android.view.View scrollTo(AppDriver app, String text) {
        android.view.View root = app.current.getWindow().getDecorView();
        android.view.View found = find(root, text);
        // direction takes 1, then -1: down first, then back up, each for up to 40 turns, stopping
        // as soon as the text is found. Text above the starting position is therefore reached only
        // after the down pass has run out.
        for (int direction = 1; found == null && direction >= -1; direction -= 2) {
            for (int turn = 0; found == null && turn < 40 && scroll(root, direction); turn++) {
                app.frame();
                found = find(root, text);
            }
        }
        return found;
    }

    /** Scrolls the topmost shown view that can scroll that way (1 down, -1 up) by half its height; false if none can. */
    private static boolean scroll(android.view.View v, int direction) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return false;
        }
        // The view scrolls itself when it can; its children are tried only when it can't.
        if (v.canScrollVertically(direction)) {
            // Half the view's height, with a sign. For example, a 600 px list moves 300 down for 1
            // and 300 up for -1.
            int dy = direction * v.getHeight() / 2;
            // Lists are moved with scrollListBy, which scrolls their rows through the adapter,
            // while other views move by scrollBy.
            if (v instanceof android.widget.AbsListView) {
                ((android.widget.AbsListView) v).scrollListBy(dy);
            } else {
                v.scrollBy(0, dy);
            }
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            // Children are tried last to first, because later children draw over earlier ones, so
            // the topmost scrollable view wins.
            for (int i = ((android.view.ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                if (scroll(((android.view.ViewGroup) v).getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
