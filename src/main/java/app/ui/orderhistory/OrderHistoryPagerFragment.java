/*
 * Hosts the order history pages in a swipeable pager with tabs, for signed-in users only. Each
 * resume shows the progress bar and asks OrderListLoader for orders; success hands the list to
 * populatePager, and failure shows the error notification and hands it an empty list.
 * populatePager builds the pager adapter on the first load, links the tabs to the pager and hides
 * the progress bar, while a later successful load swaps in a fresh adapter on the same tab.
 * pagingListener, given to each adapter, locks swiping and tabs between onBegin and onComplete.
 */
package app.ui.orderhistory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.material.tabs.TabLayout;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.model.order.HistoricalOrder;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.custom.layout.viewpager.LockableViewPager;
import com.unionjoints.engage.R;

import app.di.AppUtilsKt;
import app.checkout.contract.OrderListLoader;
import orderhistory.adapter.OrderHistoryPagerAdapter;
import app.orders.history.ReorderListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment that hosts the order history pages in a tabbed view pager.
 */
public class OrderHistoryPagerFragment extends BasePageFragment {

    /**
     * Assigned in inject() from the component's historical-orders coordinator provider.
     */
    @Inject public OrderListLoader orderListLoader;

    public LockableViewPager ordersPager;
    public TabLayout tabLayout;
    public ProgressBar loadingBar;

    /**
     * onBegin turns off swiping and tab taps, and onComplete turns both back on; the same instance
     * is given to every pager adapter built here.
     */
    public ReorderListener pagingListener = new ReorderListener() {

        @Override
        public void onBegin() {
            ordersPager.setPagingEnabled(false);
            tabLayout.setEnabled(false);
        }

        @Override
        public void onComplete() {
            ordersPager.setPagingEnabled(true);
            tabLayout.setEnabled(true);
        }
    };

    //////////////////////////////////////////////////////////////////////////
    // Base Override Methods

    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.ORDERHISTORY;
    }

    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.History_NavBarTitle);
    }

    @Override
    public String getAnalyticsLabel() {
        return getTextValue(R.string.analytics_page_order_history_view_pager);
    }

    @Override
    public RequiredInfo getRequiredInfo() {
        // The page is only shown to an authenticated user.
        return RequiredInfo.AUTHENTICATION;
    }

    @Override
    public void inject() {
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

        // Besides the base-class services, only the order loader is taken from the component here.
        orderListLoader = daggerEngageComponent.provideHistoricalOrdersCoordinatorProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_order_history_view_pager, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is shown and the pager and tabs hidden until a callback reaches populatePager.
        setLoading(true);

        orderListLoader.loadOrders(new OrderListLoader.OrderListCallback() {
            @Override
            public void onSuccess(List<HistoricalOrder> orderList) {
                // A later load's list goes to a new adapter, on the tab shown before. It is set
                // once the fragment manager is done with this resume (a cached list is answered
                // within it), as the new pages are fragments the adapter adds.
                if (ordersPager.getAdapter() != null) {
                    ordersPager.post(() -> {
                        int page = ordersPager.getCurrentItem();
                        ordersPager.setAdapter(new OrderHistoryPagerAdapter(getBaseActivity().getSupportFragmentManager(), orderList, pagingListener));
                        // The tab shown before the swap is restored without a scroll animation.
                        ordersPager.setCurrentItem(page, false);
                    });
                }
                populatePager(OrderHistoryPagerFragment.this, orderList);
            }

            @Override
            public void onFailure(Notification errorMessage) {
                // After the error is shown, an empty list still runs populatePager, so the
                // progress bar is hidden and paging re-enabled even when loading fails.
                showNotification(errorMessage, false, null, false);
                populatePager(OrderHistoryPagerFragment.this, new ArrayList<>());
            }
        });
    }

    @Override
    public void onViewCreated(final View view, final Bundle state) {
        super.onViewCreated(view, state);
        loadingBar = view.findViewById(R.id.frag_order_history_pb);
        ordersPager = view.findViewById(R.id.frag_order_history_vp);
        tabLayout = view.findViewById(R.id.frag_order_history_tabs);

        // The progress bar and tab strip take their colors from the colors manager, the tab
        // indicator using the secondary color.
        colorsManager.tintProgressBar(loadingBar, R.color.orderHistoryProgress);
        tabLayout.setBackgroundColor(colorsManager.getColor(R.color.orderHistoryTabBackground));
        tabLayout.setSelectedTabIndicatorColor(colorsManager.getColor(R.color.secondary));
    }

    //////////////////////////////////////////////////////////////////////////

    public static void populatePager(OrderHistoryPagerFragment fragment, List<HistoricalOrder> orderList) {
        // The adapter is made here on the first load only; a later successful load replaces it in
        // onResume's callback.
        if (fragment.ordersPager.getAdapter() == null) {
            // Only the first load builds an adapter here; when one already exists the list is
            // ignored in this method.
            fragment.ordersPager.setAdapter(new OrderHistoryPagerAdapter(fragment.getBaseActivity()
                                                                                 .getSupportFragmentManager(), orderList, fragment.pagingListener));
            // The pager saves and restores no state of its own.
            fragment.ordersPager.setSaveEnabled(false);
        }

        // These steps run on every load: paging is turned back on, the tabs are linked to the
        // pager's current adapter, and the progress bar gives way to the pager.
        fragment.ordersPager.setPagingEnabled(true);
        fragment.tabLayout.setupWithViewPager(fragment.ordersPager);
        fragment.setLoading(false);
    }

    /**
     * Shows either the progress bar or the pager with its tabs, never both: true gives bar VISIBLE
     * with pager and tabs GONE, false the reverse.
     */
    public final void setLoading(boolean loading) {
        loadingBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        ordersPager.setVisibility(loading ? View.GONE : View.VISIBLE);
        tabLayout.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
