/*
 * Lists past orders on top of the base OrderHistoryFragment. Once the base has marked its data
 * loaded, onResume wraps the orders list in an OrderHistoryAdapter and attaches it, with the empty
 * view, to the base's list. The adapter reports back through one listener: choosing an order
 * navigates with SAVED_ORDER_SELECTED, and add-to-order calls the base reorder with the held
 * pagingListener and then redraws the rows. This class reads orders and pagingListener but never
 * assigns them.
 */
package app.ui.orderhistory;

import app.di.AppUtilsKt;
import app.navigation.NavEvent;
import app.navigation.args.OrderHistoryArgs;
import orderhistory.adapter.OrderHistoryAdapter;
import app.orders.history.OrderHistoryFragment;
import app.orders.history.ReorderListener;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.unionjoints.engage.R;

import java.util.List;

/**
 * Fragment that displays a list of past orders that can be reordered.
 */
public class OrderHistoryListFragment extends OrderHistoryFragment {

    public static final int NO_ID = 0;

    public List<HistoricalOrder> orders;
    public ReorderListener pagingListener;
    public OrderHistoryAdapter ordersAdapter;
    /**
     * One listener object is shared by every adapter this fragment builds.
     */
    public OrderHistoryAdapter.OrderActionListener ordersAdapterListener = new OrderHistoryAdapter.OrderActionListener() {
        @Override
        public void onOrderSelected(HistoricalOrder order) {
            // The chosen order is wrapped in OrderHistoryArgs for the navigation target.
            navigateToTargetFromInitiator(NavEvent.SAVED_ORDER_SELECTED, new OrderHistoryArgs(order), false);
        }

        @Override
        public void onAddToOrder(HistoricalOrder order) {
            // The held pagingListener is passed along to reorder, and the rows are redrawn at once
            // so they reflect any change the reorder made.
            OrderHistoryListFragment.this.reorder(order, pagingListener);
            ordersAdapter.notifyDataSetChanged();
        }

        @Override
        public void onRemoveFavorite(long orderId) {
        }
    };

    // relating to displaying the proper fragment content
    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.ORDERHISTORY;
    }

    @Override
    public String getEmptyMessage() {
        return stringsManager.get(R.string.History_No_Recent_Orders);
    }

    // init
    @Override
    public void inject() {
        // The global injector is cast to the generated component; this class adds no services of
        // its own beyond the base-class ones assigned here.
        DaggerEngageComponent daggerEngageComponent = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        app = AppUtilsKt.provideApp(daggerEngageComponent.engageModule);
        analyticsHelper = daggerEngageComponent.provideAnalyticsHelperProvider.get();
        bus = daggerEngageComponent.provideBusProvider.get();
        colorsManager = daggerEngageComponent.provideColorsManagerProvider.get();
        configuration = daggerEngageComponent.provideCoreConfigurationProvider.get();
        engageLogger = daggerEngageComponent.provideEngageLoggerProvider.get();
        navigationMapper = AppUtilsKt.provideNavigationMapper(daggerEngageComponent.engageModule);
        stringsManager = daggerEngageComponent.provideStringsManagerProvider.get();
        appSessionButler = daggerEngageComponent.provideAppSessionButlerProvider.get();
        barcodeTasker = daggerEngageComponent.provideLoyaltyBarcodeTaskerProvider.get();
        cartButler = daggerEngageComponent.provideCartButlerProvider.get();
        context = AppUtilsKt.provideContext(daggerEngageComponent.engageModule);
        customerButler = daggerEngageComponent.provideCustomerButlerProvider.get();
        fontButler = daggerEngageComponent.provideFontButlerProvider.get();
        imageLoader = daggerEngageComponent.provideImageLoaderProvider.get();
        loyaltyButler = daggerEngageComponent.provideLoyaltyButlerProvider.get();
        loyaltyPlanFormatter = daggerEngageComponent.provideLoyaltyPlanFormatterProvider.get();
        messagesButler = daggerEngageComponent.provideMessagesButlerProvider.get();
        settingsButler = daggerEngageComponent.provideSettingsButlerProvider.get();
        orderSetupNavigationCoordinator = AppUtilsKt.provideOrderSetupNavigationCoordinator(daggerEngageComponent.navigationCoordinatorModule);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refresh the adapter's views
        if (ordersAdapter != null) {
            ordersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If this is the first load, populate adapter
        if (loaded) {
            // The adapter is built over the orders field and the base's list; resetting the flag
            // afterwards keeps later resumes on this same adapter until the flag is set again.
            ordersAdapter = new OrderHistoryAdapter(orders, false, ordersAdapterListener);
            ordersList.setEmptyView(emptyView);
            ordersList.setAdapter(ordersAdapter);
            loaded = false;
        }
    }

    @Override
    public String getAnalyticsLabel() {
        return null;
    }
}
