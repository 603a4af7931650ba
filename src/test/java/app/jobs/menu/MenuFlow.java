package app.jobs.menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.navigation.NavEvent;
import app.navigation.args.MenuItemArgs;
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
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.RuntimeEnvironment;

/** Order setup done the way its last steps leave it (site 1, pickup, menu 1, in an hour), then the menu load. */
public final class MenuFlow {

    private MenuFlow() {
    }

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
        for (int i = 0; i < nameValues.length; i += 2) {
            app.server.state().setSetting(nameValues[i], nameValues[i + 1]);
        }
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
        openMenu(app, 1, null);
    }

    /** As {@link #openMenu(AppDriver)}, for the order mode (2 = delivery) and delivery address given. */
    public static void openMenu(AppDriver app, int orderMode, CustomerAddress address) {
        AtomicReference<Object> site = new AtomicReference<>();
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
        assertNotNull(site.get());
        IOrderSetupButler setup = component().provideOrderSetupButlerProvider.get();
        setup.setSiteResult((NoloSiteResult) site.get());
        setup.setSelectedSiteId(1);
        setup.setOrderMode(orderMode);
        setup.setDeliveryLocation(address);
        setup.setMenuId(1);
        long time = System.currentTimeMillis() + 3_600_000L;
        setup.setOrderTimes(time, time);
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
        if (!(event[0] instanceof NavEvent)) {
            throw new AssertionError("menu load notified: " + event[0]);
        }
        app.navigate((NavEvent) event[0], (BaseArgs) event[1]);
    }

    /** Fires MENU_ITEM_SELECTED for the item of the sub-menu and gives its screen. */
    public static ALaCarteItemFragment openItem(AppDriver app, int subMenuId, int menuItemId) {
        app.navigate(NavEvent.MENU_ITEM_SELECTED, new MenuItemArgs(subMenuId, menuItemId));
        ALaCarteItemFragment item = app.fragment(ALaCarteItemFragment.class);
        assertNotNull(app.fragments().toString(), item);
        return item;
    }

    /** The texts the current screen shows once laid out at phone width and a long page (lists bind their rows at layout). */
    public static java.util.List<String> shownTexts(AppDriver app) {
        android.view.View root = app.current.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(20000, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return app.texts();
    }
}
