package app.jobs.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import app.jobs.home.CardButtonsContrastTest;
import app.jobs.home.NavigationDrawer;
import app.jobs.sites.HomeSiteCardJobTest;
import app.navigation.NavEvent;
import app.checkout.tip.OrderReviewFragment;
import app.home.HomeFragment;
import app.jobs.checkout.Orders;
import app.order.quickreview.QuickOrderReviewFragment;
import app.orderhistory.card.OrderHistoryCardPresenter;
import app.orderhistory.card.OrderHistoryCardViewHolder;
import app.ordering.selection.TimeSelectionFragment;
import app.start.AppDriver;
import app.ui.orderhistory.FavoriteOrdersFragment;
import app.ui.orderhistory.OrderHistoryDetailsFragment;
import app.ui.orderhistory.OrderHistoryListFragment;
import app.ui.orderhistory.OrderHistoryPagerFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.unionjoints.engage.R;
import com.norsarel.ao.core.ui.base.activity.BaseActivity;
import com.norsarel.ao.core.ui.orderhistory.OrderHistoryActivity;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;

/** Section I: order history, order detail, reorder, quick order, favourites. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = AppDriver.startApp();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Sends one request to the stand-in server, as another client would, and gives its JSON answer. */
    private static String call(AppDriver app, String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String get(AppDriver app, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A burger order placed at site 1 for the customer, saved as a favourite under the name given; its order id. */
    public static int placeOrder(AppDriver app, String customerId, String favouriteName) throws Exception {
        return placeOrder(app, customerId, favouriteName, 1);
    }

    /** The same with the number of burgers given; with no name it is not saved as a favourite. */
    public static int placeOrder(AppDriver app, String customerId, String favouriteName, int burgers) throws Exception {
        JsonObject created = JsonParser.parseString(call(app, "PUT", "v1/Orders/1", "{\"SiteId\":1,\"MenuId\":1,\"OrderMode\":1,"
                + "\"Customer\":{\"CustomerId\":\"" + customerId + "\"},"
                + "\"LineItems\":[{\"ItemLineNumber\":1,\"MenuItemId\":11,\"SalesItemId\":101,\"Quantity\":" + burgers + "}]}")).getAsJsonObject();
        int orderId = created.getAsJsonObject("Order").get("OrderId").getAsInt();
        call(app, "POST", "v1/Orders/1/" + orderId, "{\"FavoriteName\":\"" + favouriteName + "\",\"PaymentMethods\":[]}");
        return orderId;
    }

    /** Job 44: order history (login required) shows the placed order under Recent and the saved one under Favourites. */
    @Test
    public void historyListsRecentAndFavouriteOrders() throws Exception {
        openHistoryWithOneOrder(app);
        assertTrue("reached " + app.current, app.current instanceof OrderHistoryActivity);
        assertNotNull(app.fragments().toString(), app.fragment(OrderHistoryPagerFragment.class));

        OrderHistoryListFragment recent = app.fragment(OrderHistoryListFragment.class);
        FavoriteOrdersFragment favourites = app.fragment(FavoriteOrdersFragment.class);
        assertNotNull(app.fragments().toString(), recent);
        assertEquals(1, recent.orders.size());
        assertNotNull(app.fragments().toString(), favourites);
        assertEquals(1, favourites.orders.size());
        assertEquals("My usual", favourites.orders.get(0).getOrderName());
        app.tap(NavigationDrawer.toggle(app));
        assertTrue("drawer closed", ((BaseActivity) app.current).mDrawerManager.isNavigationDrawerOpen());
    }

    /** Job 44: back on order history after leaving it to place an order, the new order is listed under Recent. */
    @Test
    public void returningToHistoryListsAnOrderPlacedMeanwhile() throws Exception {
        openHistoryWithOneOrder(app);
        Activity history = app.current;
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(history), "controller");
        screen.pause().stop();
        Orders.placeOrder(app);
        app.current = history;
        screen.restart().resume();
        app.settle();
        assertEquals(2, app.fragment(OrderHistoryListFragment.class).orders.size());
    }

    /** Places an order saved as "My usual", logs in and opens order history. */
    public static void openHistoryWithOneOrder(AppDriver app) throws Exception {
        placeOrder(app, "1001", "My usual");
        assertTrue(app.logIn("dana@example.com", "Passw0rd!"));
        // A screen opened after the login (the account) has the drawer of a signed-in customer, with order history.
        NavigationDrawer.pick(app, NavEvent.ROOT_ACCOUNT_SELECTED);
        assertNotNull("no drawer toggle on the account page", NavigationDrawer.toggle(app));
        NavigationDrawer.pick(app, NavEvent.ROOT_ORDER_HISTORY_SELECTED);
    }

    /** Job 45: selecting a recent order opens its detail: number, site and total. */
    @Test
    public void selectingAnOrderOpensItsDetail() throws Exception {
        openHistoryWithOneOrder(app);
        OrderHistoryListFragment recent = app.fragment(OrderHistoryListFragment.class);
        HistoricalOrder order = recent.orders.get(0);
        recent.ordersAdapterListener.onOrderSelected(order);
        app.settle();

        OrderHistoryDetailsFragment detail = app.fragment(OrderHistoryDetailsFragment.class);
        assertNotNull(app.current + " " + app.fragments(), detail);
        assertEquals(order.getId(), detail.order.getId());
        assertTrue(detail.orderIdText.getText().toString(), detail.orderIdText.getText().toString().contains(String.valueOf(order.getOrderNumber())));
        assertEquals("Demo Kitchen Downtown", detail.locationNameText.getText().toString());
        assertTrue(detail.totalAmountText.getText().toString(), detail.totalAmountText.getText().toString().contains("9.7"));
    }

    /** Job 46: adding a past order to the cart sets the order up at its site and fills the cart with its items. */
    @Test
    public void reorderFillsTheCart() throws Exception {
        openHistoryWithOneOrder(app);
        OrderHistoryListFragment recent = app.fragment(OrderHistoryListFragment.class);
        recent.ordersAdapterListener.onAddToOrder(recent.orders.get(0));
        app.settle();
        // The order is set up again at its site: the user takes the first time offered.
        TimeSelectionFragment time = app.fragment(TimeSelectionFragment.class);
        assertNotNull(app.current + " " + app.fragments(), time);
        app.tap(time.continueButton.rightButton.container);

        ICartButler cart = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideCartButlerProvider.get();
        assertEquals(1, cart.getCartSiteId());
        assertEquals(java.util.Collections.singletonList(101), cart.getCartSalesItemIds());
    }

    /**
     * Job 47: Quick order on the Home history card, whose favourite's and recent order's words read on their pages'
     * backgrounds, rebuilds the order for review; placing it submits it on the server.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quickOrderFromHomePlacesTheOrderAgain() throws Exception {
        // An earlier order of two burgers, not saved, is the card's recent order beside the favourite.
        placeOrder(app, "1001", "", 2);
        int first = placeOrder(app, "1001", "My usual");
        assertTrue(app.logIn("dana@example.com", "Passw0rd!"));
        // Back on Home after signing in, its cards are refreshed (as its onResume does).
        HomeFragment home = app.fragment(HomeFragment.class);
        assertNotNull(app.current + " " + app.fragments(), home);
        home.refreshCards();
        app.settle();
        // The user scrolls down to the order history card, which is then laid out on the phone-size screen.
        for (int n = 0; n < home.cardsAdapter.visibleCards.size(); n++) {
            if (home.cardsAdapter.visibleCards.get(n) instanceof OrderHistoryCardPresenter) {
                home.cardRecycler.scrollToPosition(n);
            }
        }
        app.savePng("target/history-card.png");
        app.settle();
        OrderHistoryCardViewHolder card = null;
        for (int n = 0; n < home.cardsAdapter.holders.size(); n++) {
            if (home.cardsAdapter.holders.valueAt(n) instanceof OrderHistoryCardViewHolder) {
                card = (OrderHistoryCardViewHolder) home.cardsAdapter.holders.valueAt(n);
            }
        }
        assertNotNull("history card on Home", card);
        // Its page reads line by line: the order's title, its site, then its items.
        View page = card.pager.getChildAt(card.pager.getCurrentItem());
        HomeSiteCardJobTest.assertReadDownwards(page.findViewById(R.id.view_order_history_card_details_title),
                page.findViewById(R.id.view_order_history_card_details_site_name),
                page.findViewById(R.id.view_order_history_card_details_address),
                page.findViewById(R.id.view_order_history_card_details_item_1), card.addToCartButton);
        // Swiped to each page, the favourite's then the recent order's, its lines read on its own background.
        for (int item = 0; item < card.pager.getAdapter().getCount(); item++) {
            card.pager.setCurrentItem(item);
            app.settle();
            for (int n = 0; n < card.pager.getChildCount(); n++) {
                if (card.pager.getChildAt(n).getLeft() == card.pager.getScrollX()) {
                    page = card.pager.getChildAt(n);
                }
            }
            for (int line : new int[] {R.id.view_order_history_card_details_title, R.id.view_order_history_card_details_site_name,
                    R.id.view_order_history_card_details_address, R.id.view_order_history_card_details_item_1}) {
                CardButtonsContrastTest.assertReadable(app, page.findViewById(line));
            }
        }
        app.tap(card.quickOrderButton);

        QuickOrderReviewFragment review = app.fragment(QuickOrderReviewFragment.class);
        assertNotNull(app.current + " " + app.fragments(), review);
        app.tap(review.loadingFab);

        // The quick order is a new order on the server, placed (status 3).
        assertEquals(3, app.server.state().orderStatus(first + 1));
    }

    /** Job 49: placing an order with "save as favourite" ticked and a name saves it; it shows under Favourites. */
    @Test
    public void placingAnOrderAsFavouriteSavesIt() throws Exception {
        OrderReviewFragment review = Orders.toReview(app);
        review.favoriteCheckBox.setChecked(true);
        app.type(review.favoriteNameField, "Friday lunch");
        Orders.click(app, review.placeOrderButton);

        assertTrue(get(app, "v1/Customers/1001/Order/Saved?offset=0&limit=25").contains("\"OrderName\":\"Friday lunch\""));
    }
}
