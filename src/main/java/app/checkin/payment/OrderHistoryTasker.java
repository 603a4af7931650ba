/*
 * Loads the customer's order history for a list, caching it in the order-history butler. When the
 * cache is stale, recent and favorite orders are requested together into one shared
 * OrderHistoryBatch. loadOrderHistorySites does nothing until both loaded flags are set, then
 * requests each distinct site. OrderSiteLoadCallback counts the site answers down, and at zero
 * deliverHistoricalOrders sorts the orders, caches them and hands them to the listener. A failed
 * site load still counts as an answer, so one bad site does not hold back delivery.
 */
package app.checkin.payment;

import api.EngageApiDirector;
import app.di.AppUtilsKt;
import app.checkout.contract.OrderListLoader;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICustomerButler;
import com.norsarel.ao.core.control.butler.IOrderHistoryButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.orderhistory.IGetFavoriteOrdersTasker;
import com.norsarel.ao.core.control.tasker.orderhistory.IGetRecentOrdersTasker;
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;
import com.unionjoints.engage.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OrderHistoryTasker extends BaseTasker implements OrderListLoader {

    @Inject public IGetFavoriteOrdersTasker favoriteOrdersTasker;
    @Inject public IGetRecentOrdersTasker recentOrdersTasker;
    @Inject public ILoadSitesTasker loadSitesTasker;
    @Inject public ICustomerButler customerButler;
    @Inject public IOrderHistoryButler orderHistoryButler;

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();

        customerButler = injector.provideCustomerButlerProvider.get();
        favoriteOrdersTasker = injector.provideFavoriteOrdersTaskerProvider.get();
        recentOrdersTasker = injector.provideRecentOrdersTaskerProvider.get();
        loadSitesTasker = injector.provideLoadSitesTaskerProvider.get();
        orderHistoryButler = injector.provideOrderHistoryButlerProvider.get();
    }

    @Override
    public void loadOrders(final OrderListCallback callback) {
        // Without a customer, no request is made; a snackbar error is returned instead.
        if (customerButler.getCustomer() == null) {
            Notification.Builder builder =
                    new Notification.Builder(R.string.Error_Customer_Get_Recent_Order_Failure_Body);
            builder.displayType = Notification.DisplayType.SNACKBAR;
            callback.onFailure(builder.build());
            return;
        }
        if (orderHistoryButler.isHistoricalOrderDataStale()) {
            // Both order requests share this batch, so their results end up in one list and each
            // sets its own loaded flag.
            OrderHistoryBatch batch = new OrderHistoryBatch();
            recentOrdersTasker.getRecentOrders(new RecentOrdersCallback(this, batch, callback));
            favoriteOrdersTasker
                    .getFavoriteOrders(new FavoriteOrdersCallback(this, batch, callback));
        } else {
            // While the cache is fresh, the cached list is returned at once with no network call.
            List<HistoricalOrder> orders = orderHistoryButler.getHistoricalOrderList();
            callback.onSuccess(orders);
        }
    }

    public static void loadOrderHistorySites(OrderHistoryTasker instance, OrderHistoryBatch batch,
                                             OrderListCallback orderListener) {
        // wait until both order requests have answered
        if (!batch.favoriteOrdersLoaded || !batch.recentOrdersLoaded) {
            return;
        }
        // If both requests returned no orders, the empty list is cached and delivered without
        // loading any sites.
        if (batch.orders.isEmpty()) {
            instance.deliverHistoricalOrders(batch, orderListener);
            return;
        }
        // A single callback serves every site load, and its constructor counts the distinct site
        // ids. For example, orders at sites 5, 5 and 9 give a count of 2.
        OrderHistoryTasker.OrderSiteLoadCallback loadCallback =
                instance.new OrderSiteLoadCallback(batch, orderListener, null);
        Stream<HistoricalOrder> pipeline = Stream.of(batch.orders);
        Stream<Integer> siteIds = pipeline.map(HistoricalOrder::getSiteId).distinct();
        // Each distinct site id triggers one loadSite call that reports to the shared callback.
        while (siteIds.iterator().hasNext()) {
            Integer siteId = siteIds.iterator().next();
            instance.loadSitesTasker.loadSite(siteId, loadCallback);
        }
    }

    public static void reportRecentOrderFailure(OrderHistoryTasker instance,
                                                OrderListCallback orderListCallback) {
        // A null callback means the failure is dropped silently.
        if (orderListCallback != null) {
            Notification.Builder builder =
                    new Notification.Builder(R.string.Error_Customer_Get_Recent_Order_Failure_Body);
            builder.displayType = Notification.DisplayType.SNACKBAR;
            orderListCallback.onFailure(builder.build());
        }
    }

    public final void deliverHistoricalOrders(OrderHistoryBatch batch, OrderListCallback orderListener) {
        Stream<HistoricalOrder> pipeline = Stream.of(batch.orders);
        // Orders are sorted by HistoricalOrder's own compareTo before caching.
        List<HistoricalOrder> orders =
                pipeline.sorted(HistoricalOrder::compareTo).collect(Collectors.toList());
        // The sorted list is cached even when there is no listener to receive it.
        orderHistoryButler.setHistoricalOrderList(orders);
        if (orderListener != null) {
            orderListener.onSuccess(orders);
        }
    }

    /**
     * Holds one load's state: the orders gathered from both requests, plus a flag per request.
     */
    public class OrderHistoryBatch {
        public List<HistoricalOrder> orders;
        public boolean recentOrdersLoaded;
        public boolean favoriteOrdersLoaded;

        public OrderHistoryBatch() {
            orders = new ArrayList<>();
            recentOrdersLoaded = false;
            favoriteOrdersLoaded = false;
        }
    }

    public class OrderSiteLoadCallback implements ILoadSitesTasker.OnSiteLoadedCallback {
        public OrderHistoryBatch batch;
        public OrderListCallback listener;
        /**
         * Site answers still outstanding; delivery happens when it reaches zero.
         */
        public int pendingSiteCount;

        public OrderSiteLoadCallback(OrderHistoryBatch aBatch, OrderListCallback aListener, RecentOrdersCallback o) {
            batch = aBatch;
            listener = aListener;
            Stream<HistoricalOrder> pipeline = Stream.of(batch.orders);
            Stream<Integer> siteIds = pipeline.map(HistoricalOrder::getSiteId).distinct();
            pendingSiteCount = (int) siteIds.count();
        }

        @Override
        public void onLoadFailed(Notification notification) {
            onLoadSucceeded(null);
        }

        @Override
        public void onLoadSucceeded(NoloSiteResult siteResult) {
            // The count drops first, so every answer counts even when nothing is attached to the
            // orders.
            pendingSiteCount--;
            if (siteResult != null) {
                NoloSite site = siteResult.getSite();
                if (site != null) {
                    Stream<HistoricalOrder> pipeline = Stream.of(batch.orders);
                    // Every order that SiteOrderFilter selects for this site gets the loaded site
                    // result.
                    Stream<HistoricalOrder> ordersForSite = pipeline.filter(new SiteOrderFilter(site));
                    while (ordersForSite.iterator().hasNext()) {
                        ordersForSite.iterator().next().setSiteResult(siteResult);
                    }
                }
            }
            // With a count of 2, the first answer leaves 1 and the second reaches 0 and delivers
            // the list.
            if (pendingSiteCount == 0) {
                deliverHistoricalOrders(batch, listener);
            }
        }
    }
}
